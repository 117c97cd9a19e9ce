package cn.velmeria.lmkit.ui;

import android.os.SystemClock;

/**
 * 防止重复点击: one shared clock for the whole app.
 */
public final class CheckDoubleClick {

    /** Clicks closer together than this count as a double click. */
    private static final long MIN_INTERVAL_MS = 500L;

    private static long sLastClickTime;

    private CheckDoubleClick() {
    }

    /**
     * True when this click comes within 500 ms of the last accepted one (and should be ignored);
     * otherwise records it and returns false.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
