package common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root of a card shown over another screen: touches that no child takes end here, so they never
 * reach the views below.
 */
public class DoNothingLayout extends FrameLayout {

    public DoNothingLayout(Context context) {
        super(context);
    }

    public DoNothingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoNothingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
