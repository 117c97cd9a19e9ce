/*
 * Wraps ViewPager so that touch handling can be switched off. IllegalArgumentException or
 * ArrayIndexOutOfBoundsException thrown by the base touch code is printed and swallowed rather
 * than propagated.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 处理 viewpager 与 java层 返回的一些错误
 */

public class RoomViewPager extends ViewPager {

    /**
     * 设置ViewPager是否可以滚动
     */
    private boolean canScrollable = true;

    public RoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off or the base call throws, it reports no interception, so child
        // views keep receiving the touch.
        boolean retValue = false;
        try {
            if (canScrollable) {
                retValue = super.onInterceptTouchEvent(ev);
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            retValue = false;
        }
        return retValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same guard for touches that reach the pager itself; returning false leaves the event
        // unconsumed.
        boolean retValue = false;
        try {
            if (canScrollable) {
                retValue = super.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            retValue = false;
        }
        return retValue;
    }

    public boolean isCanScrollable() {
        return canScrollable;
    }

    /**
     * The flag is read on every touch event, so a change applies from the next event.
     */
    public void setCanScrollable(boolean canScrollable) {
        this.canScrollable = canScrollable;
    }
}
