package cn.velmeria.common.torvedor.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A pool for delayed and periodic tasks. Each instance owns its own scheduler, so shutting one
 * down (see PeriodicTaskScheduler) stops only its own tasks.
 */
public class ScheduledThreadPool implements ISubmitable {
    private ScheduledExecutorService executorService;
    private final Object lock = new Object();
    private final String name;

    public ScheduledThreadPool() {
        this("ScheduledThreadPool");
    }

    public ScheduledThreadPool(String name) {
        this.name = name;
    }

    @Override
    public ScheduledExecutorService getExecutorService() {
        if (executorService == null) {
            synchronized (lock) {
                if (executorService == null) {
                    executorService = Executors.newScheduledThreadPool(1, new YwThreadFactory(getName()));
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
        if (task == null) {
            return null;
        }
        return getExecutorService().schedule(YwThreadFactory.taskRunnable(task), delay, unit);
    }

    @Override
    public Future submit(Runnable task, long initialDelay, long delay, TimeUnit unit) {
        if (task == null) {
            return null;
        }
        // Fixed delay: the next run starts "delay" after the previous one ended, so slow runs
        // never pile up.
        return getExecutorService().scheduleWithFixedDelay(YwThreadFactory.taskRunnable(task),
                initialDelay, delay, unit);
    }

    @Override
    public Executor getExecutor() {
        return getExecutorService();
    }

    @Override
    public String getName() {
        return name;
    }
}
