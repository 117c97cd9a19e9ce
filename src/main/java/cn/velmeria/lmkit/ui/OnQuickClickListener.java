package cn.velmeria.lmkit.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * 连击监听: fires {@link #onQuickClick} once count clicks have come, each within interval ms of
 * the one before. A slower click starts counting again from one.
 */
public abstract class OnQuickClickListener implements View.OnClickListener {

    private final int interval;
    private final int count;
    private int currentCount;
    private long lastClickTime;

    public OnQuickClickListener(int interval, int count) {
        this.interval = interval;
        this.count = count;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (currentCount > 0 && now - lastClickTime <= interval) {
            currentCount++;
        } else {
            currentCount = 1;
        }
        lastClickTime = now;
        if (currentCount >= count) {
            // getCurrentCount() equals getCount() while onQuickClick runs; counting restarts after.
            onQuickClick(v);
            currentCount = 0;
        }
    }

    /** The number of quick clicks that fires the listener. */
    public int getCount() {
        return count;
    }

    /** Quick clicks counted so far. */
    public int getCurrentCount() {
        return currentCount;
    }

    public abstract void onQuickClick(View v);
}
