/*
 * Lazily builds one bounded pool of five named threads on first use and runs plain tasks on it.
 * Delayed and periodic submits and getExecutorService are not supported and throw
 * UnsupportedOperationException.
 */
package executors;

import cn.velmeria.common.torvedor.thread.ISubmitable;
import cn.velmeria.common.torvedor.thread.YwThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AvatarExecutor implements ISubmitable {
    private Executor executor;
    private Object lock = new Object();

    @Override
    public Executor getExecutor() {
        // Checked once without the lock and again inside it, so only the first caller builds the
        // pool.
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    // Core and max are both 5, so the pool never grows past five threads. With 28
                    // queue slots, 33 tasks can be held; a 34th pending task makes
                    // DiscardOldestPolicy drop the oldest queued one.
                    executor = new ThreadPoolExecutor(5, 5, 60, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(28),
                            new YwThreadFactory(getName()), new ThreadPoolExecutor.DiscardOldestPolicy());
                }
            }
        }
        return executor;
    }

    @Override
    public void submit(Runnable task) {
        // Null tasks are ignored rather than passed to execute.
        if (task != null) {
            getExecutor().execute(task);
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
    public ExecutorService getExecutorService() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName() {
        return "AvatarThreadPool";
    }
}
