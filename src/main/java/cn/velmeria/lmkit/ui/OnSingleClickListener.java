package cn.velmeria.lmkit.ui;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 防止快速的连续两次触发: the throttled click listener of cn.velmeria.common, plus
 * {@link #wrap} for handing an existing listener through the same throttle.
 */
public abstract class OnSingleClickListener extends cn.velmeria.common.OnSingleClickListener {

    public OnSingleClickListener() {
        super();
    }

    public OnSingleClickListener(int interval) {
        super(interval);
    }

    /** A listener that passes on at most one click per interval (ms) to the given one. */
    public static View.OnClickListener wrap(int interval, @NonNull View.OnClickListener listener) {
        return new OnSingleClickListener(interval) {
            @Override
            public void onSingleClick(@NonNull View v) {
                listener.onClick(v);
            }
        };
    }
}
