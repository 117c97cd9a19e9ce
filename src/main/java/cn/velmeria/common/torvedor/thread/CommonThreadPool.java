package cn.velmeria.common.torvedor.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shared pool for short background work (disk, database reads, parsing).
 */
public class CommonThreadPool implements ISubmitable {
    private ExecutorService executorService;
    private final Object lock = new Object();

    @Override
    public ExecutorService getExecutorService() {
        if (executorService == null) {
            synchronized (lock) {
                if (executorService == null) {
                    // One thread per core (at least two, at most four), kept alive for a minute
                    // when idle; the queue is unbounded so no task is dropped.
                    int size = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 60, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new YwThreadFactory(getName()));
                    pool.allowCoreThreadTimeOut(true);
                    executorService = pool;
                }
            }
        }
        return executorService;
    }

    @Override
    public void submit(Runnable task) {
        if (task != null) {
            getExecutorService().execute(YwThreadFactory.taskRunnable(task));
        }
    }

    @Override
    public Future submit(Runnable task, long delay, TimeUnit unit) {
        // Delayed and periodic submission belong to ScheduledThreadPool.
        throw new UnsupportedOperationException();
    }

    @Override
    public Future submit(Runnable task, long initialDelay, long delay, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Executor getExecutor() {
        return getExecutorService();
    }

    @Override
    public String getName() {
        return "CommonThreadPool";
    }
}
