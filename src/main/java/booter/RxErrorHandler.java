/*
 * Installs a global RxJava handler for errors that reach no subscriber. UndeliverableException is
 * unwrapped to its cause. I/O and interrupt errors are dropped. NullPointer, IllegalArgument and
 * IllegalState exceptions are logged, recorded to Crashlytics and passed to the current thread's
 * uncaught-exception handler. Anything else is only logged and recorded.
 */
package booter;

import java.io.IOException;
import java.net.SocketException;

import app.log.Log2;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.UndeliverableException;

public final class RxErrorHandler {

    private static void handleRxError(Throwable e) {
        if (e instanceof UndeliverableException) {
            // Only one level is unwrapped, and the cause is then classified on its own.
            e = e.getCause();
        }

        if (e instanceof IOException || e instanceof SocketException) {
            return;
        }

        if (e instanceof InterruptedException) {
            return;
        }

        if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
            Log2.logException(e, "RxJavaUtils", true);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            // Handing the error to the thread's uncaught handler treats it as if it had been
            // thrown uncaught on this thread.
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        } else if (e instanceof IllegalStateException) {
            Log2.logException(e, "RxJavaUtils", true);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        } else {
            Log2.logException(e, "RxJavaUtils", true);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void install() {
        // Replaces any error handler set earlier on RxJavaPlugins.
        RxJavaPlugins.setErrorHandler(e -> handleRxError(e));
    }

}
