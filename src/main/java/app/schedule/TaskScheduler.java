/*
 * Wraps a single-thread ScheduledThreadPoolExecutor, so scheduled tasks run one at a time on that
 * thread, with every delay and period in milliseconds. The scheduling calls swallow any exception,
 * including the NullPointerException raised once shutdown has cleared the executor, so tasks
 * submitted after shutdown are silently dropped.
 */
package app.schedule;

import java.util.Date;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务调度
 */
public class TaskScheduler {
    /**
     * Cleared by shutdown and never recreated, so an instance cannot be used again afterwards.
     */
    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    public void shutdown() {
        ScheduledThreadPoolExecutor poolExecutor = executor;
        if (poolExecutor != null) {
            try {
                // Discards queued tasks and interrupts a task that is running.
                poolExecutor.shutdownNow();
            } catch (Exception ignored) {
            }
            executor = null;
        }
    }

    public void purge() {
        ThreadPoolExecutor poolExecutor = executor;
        if (poolExecutor != null) {
            try {
                poolExecutor.purge();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 循环定时调度
     *
     * @param task         任务
     * @param initialDelay 首次延迟
     * @param period       间隔周期
     */
    public void scheduleAtFixedRate(Runnable task, long initialDelay, long period) {
        if (initialDelay < 0L) {
            initialDelay = 0L;
        }
        // Negative delays are raised to 0, but a non-positive period throws before the try block
        // and so reaches the caller.
        if (period <= 0L) {
            throw new IllegalArgumentException("Non-positive period.");
        }
        try {
            executor.scheduleAtFixedRate(task, initialDelay, period, TimeUnit.MILLISECONDS);
        } catch (Exception ignored) {
        }
    }

    public void scheduleAtFixedRateAt(Runnable task, Date startTime, long period) {
        // A start time in the past gives a negative delay, which scheduleAtFixedRate raises to 0.
        // For example, a start time 3000 ms ago means the first run starts at once.
        long delay = startTime.getTime() - System.currentTimeMillis();
        scheduleAtFixedRate(task, delay, period);
    }

    /**
     * 调度一次，调度后自动清除
     *
     * @param task  任务
     * @param delay 延迟
     */
    public void scheduleOnce(Runnable task, long delay) {
        try {
            if (delay < 0L) {
                delay = 0;
            }
            executor.schedule(task, delay, TimeUnit.MILLISECONDS);
        } catch (Exception ignored) {
        }
    }
}
