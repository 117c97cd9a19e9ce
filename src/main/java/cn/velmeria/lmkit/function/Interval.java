package cn.velmeria.lmkit.function;

import android.os.SystemClock;

/**
 * Lets an action through at most once per interval, e.g. to drop repeated taps.
 */
public class Interval {

    private final long mIntervalMs;
    private long mLastPassTime;
    private boolean mPassed;

    public Interval(long intervalMs) {
        mIntervalMs = intervalMs;
    }

    /**
     * True, and the interval starts again, when at least the interval has passed since the last
     * call that returned true (or on the first call).
     */
    public synchronized boolean check() {
        long now = SystemClock.elapsedRealtime();
        if (!mPassed || now - mLastPassTime >= mIntervalMs) {
            mPassed = true;
            mLastPassTime = now;
            return true;
        }
        return false;
    }
}
