/*
 * A frame layout that never intercepts or consumes touches. Its onTouchEvent still runs the parent
 * class handling, but it returns false, so unhandled touches go back up to the parent.
 */
package home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.ruffian.library.widget.RFrameLayout

class TouchInterceptFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RFrameLayout(context, attrs, defStyleAttr) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Each intercept check clears any disallow flag that a child set on the parent, letting
        // the parent intercept again.
        this.parent.requestDisallowInterceptTouchEvent(false)
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        super.onTouchEvent(ev)
        return false
    }
}
