/*
 * A ViewPager whose touch interception catches IllegalArgumentException from the base class and
 * reports the event as not intercepted, so the gesture is not taken over by the pager.
 */
package cn.velmeria.imagepreview.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class HackyViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            // Any other exception type still propagates to the caller.
            super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            // 忽略ViewPager抛出的IllegalArgumentException，不拦截事件
            false
        }
    }
}
