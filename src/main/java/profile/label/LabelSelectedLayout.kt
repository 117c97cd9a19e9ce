/*
 * Builds a row-wrapped list of label chips from LabelItems and reports each tap on a chip through
 * a listener that is held only weakly. setLabels clears the layout, creates one styled TextView
 * per label (status 2 labels with a selection icon, others with their own color), and passes each
 * view to addToRow. addToRow measures the current row and calls startNewRow when the label would
 * push the row past availableWidth. The container field always points at the row that is being
 * filled, and removeAllViews resets it so that the next label starts a fresh row. Each chip is
 * tagged with its LabelItem.
 */
package profile.label

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import app.label.LabelItem
import app.log.Log2
import app.build.ScreenUtil
import java.lang.ref.WeakReference

class LabelSelectedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the LabelItem of the chip that was tapped.
     */
    interface OnLabelDeleteListener {
        fun onLabelDeleted(label: LabelItem?)
    }

    companion object {
        /**
         * The order matters: index 0 is read as the horizontal spacing and index 1 as the vertical
         * spacing in init.
         */
        private val ATTRS = intArrayOf(R.attr.horizontalSpacing, R.attr.verticalSpacing)

        /**
         * The weak reference is resolved at tap time; if no listener was set or it has been
         * garbage-collected, the tap is ignored.
         */
        private fun notifyLabelDeleted(self: LabelSelectedLayout, label: LabelItem, v: View?) {
            val listener: OnLabelDeleteListener? = self.listenerRef?.get()
            if (listener != null) {
                listener.onLabelDeleted(label)
            }
        }

        /**
         * Same behavior as notifyLabelDeleted; chips whose status is not 2 use this one.
         */
        private fun notifyLabelDeletedAlt(self: LabelSelectedLayout, label: LabelItem, v: View?) {
            val listener: OnLabelDeleteListener? = self.listenerRef?.get()
            if (listener != null) {
                listener.onLabelDeleted(label)
            }
        }
    }

    private val horizontalSpacing: Int
    private val verticalSpacing: Int

    /**
     * The row that is currently being filled; null means the next label starts a new row.
     */
    private var container: LinearLayout? = null

    /**
     * Width budget for a row in pixels, compared against the measured row width plus the incoming
     * label.
     */
    private var availableWidth = 0

    private var listenerRef: WeakReference<OnLabelDeleteListener>? = null

    init {
        val attributes = context.obtainStyledAttributes(attrs, ATTRS)
        // Both spacings fall back to 13 pixels when the attribute is not set.
        horizontalSpacing = attributes.getDimensionPixelSize(0, 13)
        verticalSpacing = attributes.getDimensionPixelSize(1, 13)
        attributes.recycle()

        // Screen width minus 44dp; for example, if 44dp converts to 132px, a 1080px-wide screen
        // leaves a 948px budget.
        availableWidth =
            ScreenUtil.getScreenWidth() - ViewHelper.dp2px(
                context,
                35f + 9f
            )
    }

    /**
     * 通过加入行来增加标签。第一个标签将创建一个新的行。
     */
    private fun addToRow(label: View) {
        // Each label gets half the spacing on both sides; 13 gives 6 through integer division, so
        // neighboring labels sit 12px apart.
        val spacing = horizontalSpacing / 2
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(spacing, 0, spacing, 0)
        label.layoutParams = params
        if (container == null) {
            startNewRow()
        }

        // The row and the new label are both measured first, because the overflow check reads
        // their measuredWidth values.
        measureChild(container, measuredWidth, measuredHeight)
        ViewHelper.measureView(container, label)
        // Example: with a 948px budget, a 900px row, a 120px label and 6px spacing, 1026 exceeds
        // 948, so the label starts a new row. A label wider than the budget on its own also starts
        // a new row, even when the current row is empty.
        if (container!!.measuredWidth + label.measuredWidth + spacing > availableWidth) {
            Log2.debug("bgslabelLayout:", "width=" + availableWidth + "-===== " + width)
            startNewRow()
        }

        // Whether or not a new row was started, the label is always added to whichever row
        // container points to at this point.
        container!!.addView(label)
    }

    private fun startNewRow() {
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // The bottom margin sets the vertical gap between consecutive rows.
        params.setMargins(0, 0, 0, verticalSpacing)
        container = LinearLayout(context)
        container!!.layoutParams = params
        container!!.orientation = HORIZONTAL
        // Rows are appended to this layout in order, and only the newest one receives further
        // labels.
        addView(container)
    }

    fun setLabels(list: List<LabelItem>?) {
        // Clearing first also nulls container (see removeAllViews), so the first label always
        // opens a new row.
        removeAllViews()
        val padding = ViewHelper.dp2px(15f)
        val padding2 = ViewHelper.dp2px(4f)
        // The 45dp value is used as the minimum chip width for labels whose status is not 2.
        val padding3 = ViewHelper.dp2px(context, 45f)
        val padding4 = ViewHelper.dp2px(7f)
        // A null or empty list leaves the layout empty and skips requestLayout.
        if (list.isNullOrEmpty()) {
            return
        }
        for (label in list) {
            if (label.status == 2) {
                val view = TextView(context)
                val gradientDrawable: GradientDrawable
                // A selected label is drawn as a yellow left-to-right gradient; an unselected one
                // uses background_1 for both stops, giving a flat fill.
                if (label.isEnabled) {
                    gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(Color.parseColor("#FFFFE248"), Color.parseColor("#FFFFE973"))
                    )
                } else {
                    gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            resources.getColor(
                                R.color.background_1
                            ),
                            resources.getColor(
                                R.color.background_1
                            )
                        )
                    )
                }

                val fourCorner = LabelManager.cornerRadii(
                    context,
                    25f
                )
                gradientDrawable.cornerRadii = fourCorner
                gradientDrawable.setStroke(
                    ViewHelper.dp2px(0.5f),
                    Color.parseColor("#00ffffff")
                )
                view.text = label.labelName
                view.textSize = 14f
                view.setLines(1)
                view.setTextColor(
                    resources.getColor(
                        R.color.ornament_normal_black
                    )
                )
                view.gravity = Gravity.CENTER
                view.minWidth = ViewHelper.dp2px(context, 45f)
                // These locals shadow the outer ones; within this branch padding3 is 2dp rather
                // than 45dp.
                val padding = ViewHelper.dp2px(15f)
                val padding2 = ViewHelper.dp2px(4f)
                val padding3 = ViewHelper.dp2px(2f)
                // In LTR the padding is 2dp on the left, top and bottom and 12dp on the right; RTL
                // mirrors this so the wider side stays next to the trailing arrow.
                if (this.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    view.setPadding(
                        padding3,
                        padding3,
                        padding - ViewHelper.dp2px(3f),
                        padding3
                    )
                } else {
                    view.setPadding(
                        padding - ViewHelper.dp2px(3f),
                        padding3,
                        padding3,
                        padding3
                    )
                }

                view.background = gradientDrawable
                // The tag lets other code find this chip with findViewWithTag(label).
                view.tag = label
                view.setOnClickListener { v: View? ->
                    notifyLabelDeleted(
                        this,
                        label,
                        v
                    )
                }
                view.compoundDrawablePadding = padding2;
                // The selection icon sits on the start side and drawable_label_right_black on the
                // end side; the RTL branch swaps these two sides.
                if (label.isEnabled) {
                    if (this.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                        view.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.user_label_icon_select,
                            0,
                            R.drawable.drawable_label_right_black,
                            0
                        );
                    } else {
                        view.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.drawable_label_right_black,
                            0,
                            R.drawable.user_label_icon_select,
                            0
                        );
                    }
                } else {
                    if (this.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                        view.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.user_label_unselect,
                            0,
                            R.drawable.drawable_label_right_black,
                            0
                        )
                    } else {
                        view.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.drawable_label_right_black,
                            0,
                            R.drawable.user_label_unselect,
                            0
                        )
                    }

                }
                addToRow(view)


            } else {
                val view = TextView(context)
                view.isSingleLine = true
                // Labels with other statuses get a single-line chip filled with colorValue when
                // enabled and opaque gray otherwise, plus a semi-transparent white stroke and
                // white text.
                val gradientDrawable = GradientDrawable()
                val fourCorner = LabelManager.cornerRadii(
                    context,
                    25f
                )
                gradientDrawable.cornerRadii = fourCorner
                gradientDrawable.setStroke(
                    ViewHelper.dp2px(0.5f),
                    Color.parseColor("#80ffffff")
                )
                gradientDrawable.setColor(if (label.isEnabled) label.colorValue else 0xFFCCCCCC.toInt())
                view.text = label.labelName
                view.textSize = 14f
                view.setTextColor(Color.WHITE)
                view.gravity = Gravity.CENTER
                view.minWidth = padding3

                // The padding is the same in both directions (12dp horizontal, 4dp vertical); only
                // the side of the arrow icon changes, going right in LTR and left in RTL.
                if (this.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    view.setPadding(
                        padding - ViewHelper.dp2px(3f),
                        padding2, padding - ViewHelper.dp2px(3f), padding2
                    );
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable
                            .drawable_label_right, 0
                    );
                } else {
                    view.setPadding(
                        padding - ViewHelper.dp2px(3f),
                        padding2, padding - ViewHelper.dp2px(3f), padding2
                    );
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.drawable_label_right, 0, 0, 0
                    );
                }


                view.background = gradientDrawable
                view.tag = label
                // A 7dp gap between the text and the arrow.
                view.compoundDrawablePadding = padding4;
                view.setOnClickListener { v: View? ->
                    notifyLabelDeletedAlt(
                        this,
                        label,
                        v
                    )
                }
                addToRow(view)
            }
        }
        // Called after all rows are rebuilt, so this layout is measured again with its new rows.
        requestLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The measured width is used only when init produced a budget of 0; otherwise the
        // screen-based value stays in use.
        if (availableWidth == 0 && w > 0) {
            availableWidth = w
            Log2.debug("bgslabelLayout:", "onSizeChanged=" + availableWidth + "-===== " + width)
        }
    }


    override fun removeAllViews() {
        super.removeAllViews()
        // Drops the reference to the row that was just removed, so that addToRow does not keep
        // adding labels to a detached row.
        container = null
    }

    /**
     * 设置删除标签监听器。
     */
    fun setOnLabelDeleteListener(listener: OnLabelDeleteListener?) {
        // Only a weak reference is kept, so this layout does not keep the listener alive; passing
        // null stores a reference that always yields null, which makes taps ignored.
        this.listenerRef = WeakReference<OnLabelDeleteListener>(listener)
    }
}
