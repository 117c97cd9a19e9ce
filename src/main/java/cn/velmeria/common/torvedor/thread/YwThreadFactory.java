package cn.velmeria.common.torvedor.thread;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.log.Log2;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 【线程池辅助创建类】
 *
 */
public class YwThreadFactory implements ThreadFactory {

    @NonNull
    private final String mThreadName;

    /**
     * Numbering starts at 1, so the first thread is "<name> Thread #1". getAndIncrement keeps
     * numbers unique even when threads are created concurrently.
     */
    private final AtomicInteger mCount = new AtomicInteger(1);

    public YwThreadFactory(@NonNull String threadName) {
        mThreadName = threadName;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        // For example, the name "io" gives "io Thread #1", then "io Thread #2". Locale.ENGLISH
        // keeps the digits ASCII whatever the device locale is.
        return new Thread(runnable,
                String.format(Locale.ENGLISH, "%1$s Thread #%2$d", mThreadName, mCount.getAndIncrement()));
    }

    /**
     * Wrap a {@link Callable} with error handler. An exception thrown by the
     * callable is reported and logged, and {@code null} is returned instead.
     *
     * @param callable Callable
     * @return Same callable but with safeCall
     */
    @NonNull
    public static <T> Callable<T> taskCallable(@NonNull Callable<T> callable) {
        // Only Exception is caught, so Errors still propagate. After a failure the wrapper returns
        // null, so callers must accept a null result.
        return () -> {
            T result = null;
            try {
                result = callable.call(); // Execute
            } catch (Exception throwable) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
                Log2.logException(throwable, "ThreadPoolException", true);
            }
            return result;
        };
    }

    /**
     * Wrap a {@link Runnable} with error handler. An exception thrown by the
     * runnable is reported and logged instead of being rethrown.
     *
     * @param runnable        Runnable
     * @return Same runnable but with safeCall
     */
    @NonNull
    public static Runnable taskRunnable(@NonNull Runnable runnable) {
        // Uses the same handling as taskCallable: exceptions are reported and logged, and Errors
        // still reach the running thread.
        return () -> {
            try {
                runnable.run();
            } catch (Exception throwable) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
                Log2.logException(throwable, "ThreadPoolException", true);
            }
        };
    }

}
