/*
 * Lazily creates a fixed pool of ten named threads and runs non-null tasks on it directly, without
 * the taskRunnable wrapper that the single-thread executors use.
 */
package executors;

import cn.velmeria.common.torvedor.thread.ISubmitable;
import cn.velmeria.common.torvedor.thread.YwThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 固定数量
 */
public class UserCardExecutor implements ISubmitable {
    private ExecutorService executorService;
    private final Object lock = new Object();

    @Override
    public ExecutorService getExecutorService() {
        // The pool is built once, under the lock, by the first caller that finds the field null.
        if (executorService == null) {
            synchronized (lock) {
                if (executorService == null) {
                    // newFixedThreadPool uses an unbounded queue, so tasks beyond the ten running
                    // ones wait instead of being discarded.
                    executorService = Executors.newFixedThreadPool(10, new YwThreadFactory(getName()));
                }
            }
        }
        return executorService;
    }

    @Override
    public void submit(Runnable task) {
        if (task != null) {
            getExecutorService().execute(task);
        }
    }

    @Override
    public Future submit(Runnable task, long delay, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Future submit(Runnable task, long initialDelay, long delay, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Executor getExecutor() {
        // Null until getExecutorService or submit has created the pool.
        return executorService;
    }

    @Override
    public String getName() {
        return "UserCardThreadPool";
    }
}
