package cn.velmeria.lmkit.ui;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 防止快速的连续两次触发: a click listener that passes on at most one click per interval (ms,
 * 1500 by default) to {@link #onSingleClick}, plus {@link #wrap} for handing an existing listener
 * through the same throttle. The throttle of cn.velmeria.common.OnSingleClickListener, declared in
 * Java so that Kotlin subclasses may take the view as nullable.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private final int interval;
    // State is per instance, so views sharing one listener share one throttle.
    private long lastClickTime;

    public OnSingleClickListener() {
        this(1500);
    }

    public OnSingleClickListener(int interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // A click exactly interval ms later is ignored; rejected clicks do not restart the timer.
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

    /** A listener that passes on at most one click per interval (ms) to the given one. */
    public static View.OnClickListener wrap(int interval, @NonNull View.OnClickListener listener) {
        return new OnSingleClickListener(interval) {
            @Override
            public void onSingleClick(View v) {
                listener.onClick(v);
            }
        };
    }
}
