/*
 * Horizontal scroll view that keeps its parent from intercepting a drag while it can still scroll
 * in the drag direction, and lets the parent intercept again at either edge. It also reports
 * offset, range and extent to an optional listener each time the horizontal scroll offset is
 * computed.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

/**
 * 横向滑动时阻止父布局拦截触摸事件
 */
public final class YwHorizontalScrollView extends HorizontalScrollView {

    @Nullable

    private OnScrollChangedListener listener;

    public interface OnScrollChangedListener {
        void onScrollChanged(int offset, int range, int extent);
    }

    /**
     * maxScrollX is recomputed on every ACTION_DOWN, so -1 is only its value before the first
     * touch.
     */
    private int lastTouchX, maxScrollX = -1;


    public YwHorizontalScrollView(Context context) {
        super(context);
    }

    public YwHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Forces computeHorizontalScrollOffset to run so that the listener receives the current
     * values; the returned offset is discarded.
     */
    public final void notifyScrollOffset() {
        computeHorizontalScrollOffset();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        int offset = super.computeHorizontalScrollOffset();

        if (listener != null) {
            OnScrollChangedListener listener1 = listener;
            if (listener1 != null)
                listener1.onScrollChanged(
                        offset,
                        computeHorizontalScrollRange(),
                        computeHorizontalScrollExtent()
                );
        }
        return offset;
    }

    public final OnScrollChangedListener getListener() {
        return listener;
    }

    public final void setListener(@Nullable OnScrollChangedListener value) {
        listener = value;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) ev.getRawX();
                View child = getChildAt(0);
                // Example: a child measured at 1200px inside a 400px-wide view gives maxScrollX
                // 800. A child narrower than the view gives a negative value, so leftward drags
                // never keep the parent out.
                maxScrollX = (child != null ? child.getMeasuredWidth() : 0) - getWidth();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getRawX();
                // Dragging right while scrollX is above 0, or left while it is below maxScrollX,
                // means content can still move, so the parent stays blocked. At an edge the parent
                // may intercept, and zero movement keeps the earlier request.
                if (x - lastTouchX > 0 && getScrollX() > 0)
                    getParent().requestDisallowInterceptTouchEvent(true);
                else if (x - lastTouchX < 0 && getScrollX() < maxScrollX)
                    getParent().requestDisallowInterceptTouchEvent(true);
                else if (x - lastTouchX != 0)
                    getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
