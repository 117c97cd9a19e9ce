/*
 * A RtlViewPager that catches IllegalArgumentException thrown during touch handling and prints the
 * stack trace instead of letting it propagate.
 */
package common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.duolingo.open.rtlviewpager.RtlViewPager

/**
 * 捕获[RtlViewPager]触摸事件处理中抛出的IllegalArgumentException
 */
class RtlViewPagerFixed @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RtlViewPager(context, attrs) {

    /**
     * When the exception occurs, the event is not intercepted, so child views keep receiving it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }
    /**
     * Returning false reports the event as not handled.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }
}
