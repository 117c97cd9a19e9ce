package backpack

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * Floating description of a backpack item, shown above the tapped item inside the same parent.
 */
class BackpackDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun withText(text: CharSequence?): BackpackDescriptionView {
        this.text = text
        return this
    }

    /**
     * Centres the view horizontally on the anchor and places it just above it; when there is no
     * room above, it goes below the anchor. It stays inside the parent's width.
     */
    fun showAt(anchor: View) {
        val parentView = parent as? View ?: return
        visibility = VISIBLE
        // Measured after the text is set, so the position fits the new text.
        post {
            val parentLoc = IntArray(2)
            val anchorLoc = IntArray(2)
            parentView.getLocationInWindow(parentLoc)
            anchor.getLocationInWindow(anchorLoc)
            val anchorLeft = anchorLoc[0] - parentLoc[0]
            val anchorTop = anchorLoc[1] - parentLoc[1]
            val maxX = (parentView.width - width).coerceAtLeast(0)
            val x = (anchorLeft + (anchor.width - width) / 2).coerceIn(0, maxX)
            val y = if (anchorTop - height >= 0) anchorTop - height else anchorTop + anchor.height
            translationX = (x - left).toFloat()
            translationY = (y - top).toFloat()
        }
    }

    fun hide() {
        visibility = GONE
    }
}
