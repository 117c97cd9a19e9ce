/*
 * Computes a child view's rectangle in an ancestor's coordinates. It adds up hit-rect offsets from
 * the child upward, stopping at the ancestor or at the activity's decor view.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 需要使用到控件根据左右上下返回的，封装成了这个工具类，以供其他地方使用
 */

public class ViewRectUtil {

    /**
     * 传入父View，子View,相对位置，并根据这个View获取到相对的位置
     * 也就是传入父类和子类，他们中间的层级，会根据实际的位置计算的到View在父View中的位置
     */
    public static Rect getRelativeRect(View parent, View child) {
        if (child == null || parent == null) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }
        Context ctx = child.getContext();
        View decorView = null;
        if (ctx instanceof Activity) {
            decorView = ((Activity) ctx).getWindow().getDecorView();
        }
        Rect rect = new Rect();
        Rect tRect = new Rect();
        if (child == parent) {
            child.getHitRect(rect);
        } else {
            View frame = child;
            // Each step adds the view's left and top within its own parent, so a child at left 10
            // inside a container at left 20 gives rect.left 30. Views named NoSaveStateFrameLayout
            // add nothing.
            while (frame != decorView && frame != parent) {
                frame.getHitRect(tRect);
                if (!frame.getClass().getSimpleName().equals("NoSaveStateFrameLayout")) {
                    rect.left += tRect.left;
                    rect.top += tRect.top;
                }
                frame = (View) frame.getParent();
                //处理ViewPager中多一层view
                if (frame != null && frame.getParent() != null && frame.getParent() instanceof ViewPager) {
                    // When the next parent is a ViewPager, the page view below it is skipped, so
                    // its offset inside the pager is not added.
                    frame = (View) frame.getParent();
                }
            }
            rect.right = rect.left + child.getMeasuredWidth();
            rect.bottom = rect.top + child.getMeasuredHeight();
        }
        return rect;
    }
}
