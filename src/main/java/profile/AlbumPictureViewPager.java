/*
 * A ViewPager whose intercept and touch handling print and swallow any exception thrown by the
 * parent implementation, so that a failure in one gesture does not propagate out of the view.
 */
package profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 捕获触摸事件处理中偶发的异常
 */
public class AlbumPictureViewPager extends ViewPager {
    public AlbumPictureViewPager(Context context) {
        super(context);
    }
    
    public AlbumPictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Reached only after the parent threw, and returning false leaves the event unclaimed by
        // this pager.
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Same fallback as in onInterceptTouchEvent: a failed touch is reported as unhandled.
        return false;
    }
}
