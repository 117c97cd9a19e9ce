package cn.velmeria.common.support.transmgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.log.Log2;

/**
 * A timing wheel: ticksPerWheel buckets, one tick every tickDurationMs. A timeout goes into the
 * bucket of the tick at or after its deadline and runs when that tick is processed (so up to one
 * tick late). Ticks are counted from the start time passed to {@link #loop} or
 * {@link #loopSingle}; ticks missed while nobody drove the wheel are caught up.
 */
public class HashedWheelTimer {

    private static final String TAG = "HashedWheelTimer";

    private final List<List<Timeout>> wheel;
    private final long tickDurationMs;
    /** How long the loop thread waits before its first tick. */
    private final long delayMs;
    private final ConcurrentLinkedQueue<Timeout> pending = new ConcurrentLinkedQueue<>();
    private long startMs = -1;
    private long processedTicks;

    public HashedWheelTimer(int ticksPerWheel, long tickDurationMs, long delayMs) {
        if (ticksPerWheel <= 0 || tickDurationMs <= 0) {
            throw new IllegalArgumentException("ticksPerWheel and tickDurationMs must be positive");
        }
        this.wheel = new ArrayList<>(ticksPerWheel);
        for (int i = 0; i < ticksPerWheel; i++) {
            wheel.add(new ArrayList<>());
        }
        this.tickDurationMs = tickDurationMs;
        this.delayMs = delayMs;
    }

    public void newTimeOut(Timeout timeout) {
        if (timeout != null) {
            pending.add(timeout);
        }
    }

    /** Drives the wheel on the calling thread for ever (the thread of TransactionManager). */
    public void loop(long startNowMs) {
        try {
            if (delayMs > 0) {
                Thread.sleep(delayMs);
            }
            while (!Thread.currentThread().isInterrupted()) {
                loopSingle(startNowMs);
                long nextTickAt = startNowMs + (processedTicks + 1) * tickDurationMs;
                long sleep = nextTickAt - System.currentTimeMillis();
                if (sleep > 0) {
                    Thread.sleep(sleep);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Processes every tick that is due now, counting ticks from startNowMs. */
    public synchronized void loopSingle(long startNowMs) {
        if (startMs < 0) {
            startMs = startNowMs;
        }
        long now = System.currentTimeMillis();
        long dueTicks = (now - startMs) / tickDurationMs;
        while (processedTicks <= dueTicks) {
            long tickTime = startMs + processedTicks * tickDurationMs;
            transferPending();
            expireBucket(wheel.get((int) (processedTicks % wheel.size())), tickTime);
            processedTicks++;
        }
    }

    private void transferPending() {
        Timeout timeout;
        while ((timeout = pending.poll()) != null) {
            long ticks = (timeout.getDeadline() - startMs + tickDurationMs - 1) / tickDurationMs;
            // A deadline already passed goes into the bucket being processed now.
            long tick = Math.max(ticks, processedTicks);
            wheel.get((int) (tick % wheel.size())).add(timeout);
        }
    }

    private void expireBucket(List<Timeout> bucket, long tickTime) {
        Iterator<Timeout> it = bucket.iterator();
        while (it.hasNext()) {
            Timeout timeout = it.next();
            // Timeouts more than one round away stay for a later pass of the wheel.
            if (timeout.getDeadline() <= tickTime) {
                it.remove();
                try {
                    timeout.expire();
                } catch (RuntimeException e) {
                    Log2.error(TAG, "timeout task failed: " + e);
                }
            }
        }
    }
}
