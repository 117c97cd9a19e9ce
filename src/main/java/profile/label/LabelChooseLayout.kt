/*
 * Builds a grid of label chips from a list of LabelItem objects. It creates width / 66dp
 * horizontal row layouts and deals the items across them round-robin. Each chip is a TextView
 * whose background and text colour depend on whether its item is enabled, and which carries its
 * item as its tag. Chip clicks go to a listener that is held only weakly. Spacing comes from the
 * standard horizontalSpacing and verticalSpacing attributes.
 */
package profile.label

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.label.LabelItem
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import java.lang.ref.WeakReference

class LabelChooseLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle), View.OnClickListener {

    private val horizontalSpacing: Int
    private val verticalSpacing: Int

    private val rows: MutableList<ViewGroup> = ArrayList()

    private var currentRow: LinearLayout? = null

    private var labelClickListener: WeakReference<LabelClickListener?>? = null

    init {
        // Each index read below is the item's position in spacingAttrs, so the two must stay in
        // the same order; the fallback 13 is in pixels.
        val typedArray = context.obtainStyledAttributes(attrs, spacingAttrs)
        horizontalSpacing = typedArray.getDimensionPixelSize(0, 13)
        verticalSpacing = typedArray.getDimensionPixelSize(1, 13)
        typedArray.recycle()
    }

    /**
     * Each row is added to this layout right away, and the verticalSpacing bottom margin separates
     * it from the next row.
     */
    private fun createRow(): LinearLayout {
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 0, 0, verticalSpacing)
        val layout = LinearLayout(context)
        layout.layoutParams = layoutParams
        layout.orientation = HORIZONTAL
        addView(layout)
        return layout
    }

    fun setLabels(labelItems: List<LabelItem?>?, width: Int) {
        removeAllViews()
        rows.clear()

        // Example: a width equal to 330dp gives 5 rows. A width under 66dp gives 0 rows, and then
        // no chips are added at all.
        val rowCount = width / ViewHelper.dp2px(66f)
        for (i in 0 until rowCount) {
            rows.add(createRow())
        }

        val resources = context.resources

        // Each chip gets half the spacing on both sides, so neighbouring chips end up a full
        // horizontalSpacing apart.
        val marginLeftRight = horizontalSpacing / 2

        if (rows.isNotEmpty() && labelItems != null && labelItems.isNotEmpty()) {
            var index = 0
            for (labelItem in labelItems) {
                val textView = TextView(context)
                val backgroundDrawable = GradientDrawable()
                backgroundDrawable.cornerRadii = LabelManager.cornerRadii(context, 25f)
                backgroundDrawable.setStroke(
                    ViewHelper.dp2px(0.5f), Color.parseColor("#00ffffff")
                )
                // A null element in the list throws here.
                if (labelItem!!.isEnabled) {
                    backgroundDrawable.setColor(labelItem.colorValue)
                } else {
                    backgroundDrawable.setColor(resources.getColor(R.color.background_1))
                }
                textView.text = labelItem.labelName
                textView.setTextSize(14f)
                textView.setLines(1)
                if (labelItem.isEnabled) {
                    // -0x1 is opaque white.
                    textView.setTextColor(-0x1)
                } else {
                    textView.setTextColor(resources.getColor(R.color.title))
                }
                textView.gravity = Gravity.CENTER
                textView.minWidth = ViewHelper.dp2px(context, 45f)
                val horLabelItemPadding = ViewHelper.dp2px(15f)
                val vertLabelItemPadding = ViewHelper.dp2px(8f)
                textView.setPadding(
                    horLabelItemPadding,
                    vertLabelItemPadding,
                    horLabelItemPadding,
                    vertLabelItemPadding
                )
                textView.background = backgroundDrawable
                // onClick reads this tag to recover the item.
                textView.tag = labelItem
                textView.setOnClickListener(this)
                val layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(marginLeftRight, 0, marginLeftRight, 0)
                textView.layoutParams = layoutParams
                // Items are dealt in turn: with 5 rows, items 0–4 fill one per row, then item 5
                // goes back to row 0.
                val rowIndex = index % rows.size
                val row = rows[rowIndex]
                row.addView(textView)
                index++
            }
            requestLayout()
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        currentRow = null
    }

    override fun onClick(v: View?) {
        val listener = labelClickListener?.get()
        // The listener is held weakly, so once it has been collected, clicks are silently dropped.
        listener?.onLabelClick(v?.tag as LabelItem?, v as TextView?)
    }

    fun setOnLabelClickListener(listener: LabelClickListener?) {
        // The caller must keep its own strong reference to the listener, or it may stop receiving
        // clicks.
        labelClickListener = WeakReference(listener)
    }

    interface LabelClickListener {
        fun onLabelClick(labelItem: LabelItem?, view: TextView?)
    }

    companion object {
        private val spacingAttrs = intArrayOf(
            android.R.attr.horizontalSpacing,
            android.R.attr.verticalSpacing
        )
    }
}
