/*
 * Editable text view that keeps its parent from intercepting touches during a gesture. Down and
 * move ask the parent not to intercept, and up allows it again, so drags reach this view first.
 */
package family.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

class FamilyTextView : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true)
        }

        if (event?.action == MotionEvent.ACTION_MOVE) {
            parent.requestDisallowInterceptTouchEvent(true)
        }

        if (event?.action == MotionEvent.ACTION_UP) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        // Any exception from the base handling is caught, and the event is reported as consumed.
        return try {
            super.onTouchEvent(event)
        } catch (e: Exception) {
            true
        }

    }
}
