package cn.velmeria.common.torvedor.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A named thread pool that {@link Dispatcher} can hold and hand tasks to.
 */
public interface ISubmitable {

    /** Runs the task on this pool as soon as a thread is free. */
    void submit(Runnable task);

    /** Runs the task once after the delay. */
    Future submit(Runnable task, long delay, TimeUnit unit);

    /** Runs the task after initialDelay, then again every delay. */
    Future submit(Runnable task, long initialDelay, long delay, TimeUnit unit);

    ExecutorService getExecutorService();

    Executor getExecutor();

    String getName();
}
