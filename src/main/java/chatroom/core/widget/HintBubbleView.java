/*
 * Text bubble that floats up and down while it is shown. showBubble makes it visible, starts an
 * endlessly reversing vertical bob of 10 pixels, and can schedule hideBubble after a given number
 * of milliseconds. hideBubble cancels the animation and removes the view from layout. The animator
 * is created lazily, reused across shows, and discarded on detach.
 */
package chatroom.core.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;

/**
 * <br>Description:悬浮气泡,有上下浮动的动画。
 */

public class HintBubbleView extends AppCompatTextView {
    private ObjectAnimator bubbleAnimator;

    public HintBubbleView(Context context) {
        super(context);
    }

    public HintBubbleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A duration of 0 or less keeps the bubble up until hideBubble or detach; showBubbleDefault
     * passes 8000, which is eight seconds. Every call with a positive duration schedules its own
     * hide, and earlier timers are not cancelled.
     */
    public void showBubble(int duration) {
        setVisibility(VISIBLE);

        if (bubbleAnimator == null) {
            bubbleAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0, -10));
            bubbleAnimator.setInterpolator(new LinearInterpolator());
            bubbleAnimator.setDuration(500);
            bubbleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            bubbleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            bubbleAnimator.start();
        } else {
            bubbleAnimator.start();
        }

        if (duration > 0) {
            Dispatcher.delayRunOnUiThread(this::hideBubble, duration);
        }
    }

    public void showBubbleDefault() {
        showBubble(8000);
    }

    /**
     * Does nothing unless the bubble is visible, so a delayed hide that arrives after the view is
     * already gone has no effect.
     */
    public void hideBubble() {
        if (getVisibility() == VISIBLE) {
            if (bubbleAnimator != null) {
                bubbleAnimator.cancel();
            }
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting the animator to null after cancelling makes the next showBubble build a fresh
        // one.
        if (bubbleAnimator != null) {
            bubbleAnimator.cancel();
            bubbleAnimator = null;
        }
    }
}
