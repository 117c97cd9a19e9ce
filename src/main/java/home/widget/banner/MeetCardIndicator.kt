/*
 * Draws a vertical column of indicator views, one per page, rebuilt whenever the count changes.
 * The selected indicator is disabled and the others are enabled, so state drawables in the layout
 * can mark the selection. setIndicatorCount must run before setCurrentIndicator, because indices
 * are checked against the list it builds.
 */
package home.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.velmeria.pengpeng.R
import com.ruffian.library.widget.RFrameLayout
import com.ruffian.library.widget.RView

class MeetCardIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RFrameLayout(context, attrs, defStyleAttr) {
    private val indicators = ArrayList<RView>()
    /**
     * Defaults to 1. It is changed only by a count above 1.
     */
    private var indicatorCount: Int = 1
    private var currentIndex: Int = 0

    private fun buildIndicators() {
        indicators.clear()

        val linearLayout = LinearLayout(context)
        linearLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        linearLayout.orientation = LinearLayout.VERTICAL

        // Each pass inflates into the same LinearLayout, so child i is the view for index i. This
        // needs the indicator layout to have a single RView root; otherwise the cast below fails.
        for (i in 0 until indicatorCount) {
            addIndicator(i, linearLayout)
        }

        // The old column is removed only once the new one is complete.
        removeAllViews()

        addView(linearLayout)
    }

    private fun addIndicator(index: Int, viewGroup: LinearLayout) {
        inflate(context, R.layout.view_meet_card_indicator, viewGroup)

        (viewGroup.getChildAt(index) as RView).also {
            // The tag holds the index so a click handler can tell which indicator was tapped.
            it.tag = index
            indicators.add(it)
            it.setOnClickListener(this::onIndicatorClick)
        }
    }

    private fun onIndicatorClick(v: View) {
        v.tag as Int
    }

    fun setCurrentIndicator(index: Int) {
        // Out-of-range indices are ignored, as are all indices when no indicators have been built.
        if (index < 0 || index >= indicators.size) {
            return
        }

        currentIndex = index

        for (i in 0 until indicators.size) {
            // For example, with 3 indicators and index 1, views 0 and 2 are enabled and view 1 is
            // disabled.
            val enable = i != index
            indicators[i].isEnabled = enable
        }
    }

    fun setIndicatorCount(count: Int) {
        // A count of 0 or 1 removes the views but keeps the indicators list and currentIndex as
        // they were.
        if (count <= 1) {
            // count 小于等于 1 时不显示
            removeAllViews()
            return
        }

        indicatorCount = count
        buildIndicators()

        setCurrentIndicator(0)
    }

    fun setOnIndicatorClickListener(listener: OnIndicatorClickListener) {
    }

    interface OnIndicatorClickListener
}
