/*
 * Arranges label chips into wrapping horizontal rows, each row a LinearLayout added as a child of
 * this layout. setLabels clears everything, builds a styled TextView per LabelItem and hands each
 * to addLabelView, which measures the current row plus the new chip and calls startNewRow when
 * their sum passes maxRowWidth. currentRow is shared state between these methods, and
 * removeAllViews resets it to null so the next label opens a fresh row. A click on any chip
 * reaches onClick, which reads the LabelItem from the chip's tag and forwards it to a weakly held
 * listener.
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
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import app.build.ScreenUtil
import app.label.LabelItem
import app.log.Log2
import java.lang.ref.WeakReference

class LabelEditLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    companion object {
        /**
         * obtainStyledAttributes returns values in this array's order, so index 0 is
         * horizontalSpacing and index 1 is verticalSpacing.
         */
        private val STYLEABLE: IntArray = intArrayOf(
            android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing
        )
    }

    // 标签横向距离，在attr中写
    private val horizontalSpacing: Int

    // 标签纵向距离，在attr中写
    private val verticalSpacing: Int

    // 当前行的容器
    private var currentRow: LinearLayout? = null

    /**
     * 可承载最大宽度
     */
    private var maxRowWidth: Int = 0

    /**
     * Held weakly so this view does not keep the listener alive; once it is collected, clicks do
     * nothing.
     */
    private var labelClickListener: WeakReference<OnLabelClickListener>? = null

    init {
        val arr = context.obtainStyledAttributes(attrs, STYLEABLE)
        // The fallback 13 is in pixels and applies only when the attribute is absent.
        horizontalSpacing = arr.getDimensionPixelSize(0, 13)
        verticalSpacing = arr.getDimensionPixelSize(1, 13)
        arr.recycle()

        // onSizeChanged replaces this only while it is 0, so this screen-based limit normally
        // stays in force.
        maxRowWidth = ScreenUtil.getScreenWidth() - ViewHelper.dp2px(context, 44f)
    }

    // 添加一个标签
    private fun addLabelView(view: View) {
        // Half the spacing goes on each side of a chip, so neighbouring chips end up
        // horizontalSpacing apart.
        val spacing = horizontalSpacing / 2
        val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.setMargins(spacing, 0, spacing, 0)
        view.layoutParams = lp

        if (null == currentRow) startNewRow()

        currentRow!!.apply {
            this@LabelEditLayout.measureChild(this, this@LabelEditLayout.measuredWidth, this@LabelEditLayout.measuredHeight)
            // 测量标签尺寸
            ViewHelper.measureView(this, view)
            // 标签大小和行已有宽度加起来大于最大宽度则换行
            if (measuredWidth + view.measuredWidth + spacing > maxRowWidth) {
                // A chip wider than the limit still goes into the new row, alone.
                startNewRow()
            }
        }
        // 添加到当前行
        currentRow!!.addView(view)
    }

    // 新开一行
    private fun startNewRow() {
        val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The bottom margin is what separates each row from the next.
        lp.setMargins(0, 0, 0, verticalSpacing)

        currentRow = LinearLayout(context).apply {
            layoutParams = lp
            orientation = HORIZONTAL
        }
        addView(currentRow)
    }

    // 设置标签
    fun setLabels(labels: List<LabelItem?>?) {
        // Clearing first also resets currentRow through the override, so a null or empty list
        // leaves no chips.
        removeAllViews()
        val resources = context.resources
        if (null != labels && labels.isNotEmpty()) {
            labels.forEach { label ->
                val textView = TextView(context).apply {
                    val background = GradientDrawable()
                    background.cornerRadii = LabelManager.cornerRadii(context, 25f)
                    background.setStroke(ViewHelper.dp2px(0.5f), Color.parseColor("#00ffffff"))
                    // A null entry in the list throws here on the !!; disabled labels get a
                    // neutral background resource instead of their own color.
                    background.setColor(if (label!!.isEnabled) label!!.colorValue else resources.getColor(
                        R.color.background_1))
                    text = label!!.labelName
                    textSize = 14f
                    setLines(1)
                    // -0x1 is opaque white, used for enabled labels.
                    setTextColor(if (label!!.isEnabled) -0x1 else resources.getColor(R.color.title))
                    gravity = Gravity.CENTER
                    minWidth = ViewHelper.dp2px(context, 45f)
                    setPadding(ViewHelper.dp2px(15f), ViewHelper.dp2px(8f), ViewHelper.dp2px(15f),
                        ViewHelper.dp2px(8f))
                    setBackground(background)
                    // The tag carries the LabelItem back to onClick without any lookup.
                    tag = label
                    setOnClickListener(this@LabelEditLayout)
                }
                addLabelView(textView)
            }
            requestLayout()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Fills in the width only when the init value came out as 0.
        if (0 == maxRowWidth && w > 0) {
            maxRowWidth = w
            Log2.debug("bgslabelLayout:",
                "onSizeChanged=" + maxRowWidth + "-===== " + getWidth())
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // Without this reset, addLabelView would keep adding chips to a row that is no longer
        // attached.
        currentRow = null
    }

    override fun onClick(v: View?) {
        if (null != labelClickListener) {
            // Nothing happens when no listener was set or it was collected; a tag that is not a
            // LabelItem throws on the cast.
            labelClickListener!!.get()?.onLabelClick(v?.tag as LabelItem?, v as TextView?)
        }
    }

    //添加标签点击监听器
    fun setOnLabelClickListener(listener: OnLabelClickListener?) {
        // Passing null still stores a WeakReference whose get returns null, so clicks are ignored.
        labelClickListener = WeakReference(listener)
    }

    //标签点击监听器
    interface OnLabelClickListener {
        fun onLabelClick(labelItem: LabelItem?, view: TextView?)
    }
}
