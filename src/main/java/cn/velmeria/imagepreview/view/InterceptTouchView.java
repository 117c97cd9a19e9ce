/*
 * A touch-blocking layer: onInterceptTouchEvent returns true so no child ever receives an event,
 * and onTouchEvent returns true so every event is consumed here instead of reaching views behind
 * it. Being enabled means being VISIBLE, and disable sets GONE, which takes the view out of layout
 * and touch dispatch. onLayout places nothing, so any children stay unpositioned.
 */
package cn.velmeria.imagepreview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

public final class InterceptTouchView extends ViewGroup {

    public InterceptTouchView(Context context) {
        super(context);
    }

    public InterceptTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public InterceptTouchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * INVISIBLE also reads as disabled, since only VISIBLE counts.
     */
    public boolean isEnable() {
        return getVisibility() == VISIBLE;
    }

    public void enable() {
        setVisibility(VISIBLE);
    }

    public void disable() {
        setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
