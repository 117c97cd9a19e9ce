/*
 * A ViewPager, built on the RTL-aware library base class, whose swipe paging can be switched off.
 * Both touch hooks defer to the parent only while canScroll is true and otherwise return false, so
 * the pager neither intercepts nor consumes touches.
 */
package friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public class NoScrollViewPager extends RtlViewPager {

    /**
     * Defaults to false, so swiping stays off until setCanScroll(true) is called.
     */
    private boolean canScroll = false;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }
}
