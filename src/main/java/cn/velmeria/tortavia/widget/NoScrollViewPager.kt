/*
 * A ViewPager that ignores all touches while noScroll is true, which is the default, so users
 * cannot swipe between pages. Calling setNoScroll(false) brings back normal swiping.
 */
package cn.velmeria.tortavia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

//禁止滑动的ViewPager
class NoScrollViewPager : ViewPager {
    /**
     * A null context throws here because of the non-null assertion.
     */
    constructor(context: Context?, set: AttributeSet?) : super(context!!, set)
    constructor(context: Context?) : super(context!!)

    private var noScroll = true

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false passes the touch on to child views and stops the pager from starting a
        // drag.
        return if (noScroll) false else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (noScroll) false else super.onTouchEvent(ev)
    }
}
