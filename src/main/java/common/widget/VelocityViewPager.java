/*
 * Pages horizontally like a ViewPager, but swaps in a page scroller that runs every scroll for one
 * fixed time along an ease-out curve, and can switch paging off. The constructors install that
 * scroller through reflection. setDuration then changes the fixed time, and setCanScroll gates
 * touch handling and horizontal scroll checks.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class VelocityViewPager extends ViewPager {

    private FixedSpeedScroller fixedScroller = null;
    private Field scrollerField = null;

    private boolean canScroll = true;

    public static class FixedSpeedScroller extends Scroller {

        /**
         * Ease-out quint: fast at the start, slow at the end; an input of 0.5 maps to 0.96875.
         */
        private static final Interpolator interpolator = input -> easeOutQuint(input);
        /**
         * Time in milliseconds used for every scroll, whatever duration the caller asks for.
         */
        private int duration = 5000;

        public FixedSpeedScroller(Context context) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is replaced by the fixed one.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        private static float easeOutQuint(float input) {
            input -= 1.0F;
            return input * input * input * input * input + 1.0F;
        }

        public void setDuration2(int mDuration) {
            duration = mDuration;
        }
    }

    public VelocityViewPager(Context context) {
        super(context);
        initScroller();
    }

    public VelocityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {

        try {
            fixedScroller = new FixedSpeedScroller(getContext());
            // Sets the pager's private mScroller field. If the field is not found, the error is
            // printed and the pager keeps its own scroller, so setDuration then has no effect on
            // paging.
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, fixedScroller);

        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return canScroll && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        try {
            // Exceptions from the base handler are swallowed and the event is reported as not
            // handled.
            if (canScroll && super.onTouchEvent(event)) {
                handled = true;
            }
        } catch (Exception e) {
        }

        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canScroll && super.onInterceptTouchEvent(event);
    }

    /**
     * When false, touches are neither intercepted nor handled, and horizontal scroll checks report
     * false.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setDuration(int duration) {
        fixedScroller.setDuration2(duration);
    }
}
