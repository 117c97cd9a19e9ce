/*
 * Lays out labels as tappable pill-shaped TextViews that wrap into horizontal rows, styling each
 * one as selected or unselected from its isEnabled flag. setLabels stores the list and builds one
 * view per label, and refresh rebuilds the same views from the stored list after label states
 * change. Both pass each view to addChildView, which appends it to the current row or first opens
 * a new row through addRow when the estimated width would pass maxRowWidth. Each view carries its
 * label as its tag, so onClick can hand label and view to the weakly held listener. The icon side
 * is one setting shared by every instance.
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
import app.build.ScreenUtil
import app.label.LabelItem
import app.log.Log2
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import java.lang.ref.WeakReference

/**
 * 个人主页资料--个性标签图标在左侧的编辑布局
 *
 */
class LabelOfficialEditLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Read from the horizontalSpacing and verticalSpacing attributes, with 13 px as the fallback.
     * Half of horizontalSpacing becomes each label's left and right margin, and verticalSpacing
     * becomes each row's bottom margin.
     */
    private val horizontalSpacing: Int
    private val verticalSpacing: Int
    /**
     * Holds the same list reference passed to setLabels, so refresh draws whatever state the items
     * have at that moment.
     */
    private var labels: List<LabelItem>? = null
    /**
     * The row that receives the next label. Null means the next label opens a new row;
     * removeAllViews resets it.
     */
    private var currentRow: LinearLayout? = null
    /**
     * Row width limit in pixels. init sets it to the screen width less 44 dp, so onSizeChanged
     * only takes over when that value comes out as 0.
     */
    private var maxRowWidth: Int = 0
    /**
     * Held weakly, so the caller must keep its own reference to the listener. Once the listener is
     * collected, taps are ignored.
     */
    private var clickListener: WeakReference<OnLabelClickListener?>? = null

    companion object {
        private val styleableAttrs = intArrayOf(
            android.R.attr.horizontalSpacing,
            android.R.attr.verticalSpacing
        )

        /**
         * Lives in the companion object, so setIconOnLeft changes the icon side for every
         * instance. Views already built keep their old side until refresh or setLabels rebuilds
         * them.
         */
        private var iconOnLeft = true

        fun setIconOnLeft(toLeft: Boolean) {
            this.iconOnLeft = toLeft
        }
    }

    init {
        // Entries 0 and 1 of the typed array follow the order of styleableAttrs, which is why the
        // spacings are read by position.
        val array = context.obtainStyledAttributes(attrs, styleableAttrs)

        horizontalSpacing = array.getDimensionPixelSize(0, 13)
        verticalSpacing = array.getDimensionPixelSize(1, 13)

        array.recycle()

        maxRowWidth = ScreenUtil.getScreenWidth() - ViewHelper.dp2px(context, 44f)
    }

    /**
     * A margin of horizontalSpacing / 2 on each side gives roughly horizontalSpacing between
     * neighbours; with 13 px, integer division gives 6 px per side and 12 px between two labels.
     * The current row and the new label are measured, and row width plus label width plus one
     * margin is compared to maxRowWidth. For example, with a limit of 1000, a row of 950 and a
     * label of 60, 950 + 60 + 6 = 1016 exceeds it, so the label starts a new row.
     */
    private fun addChildView(child: View) {
        val p = horizontalSpacing / 2
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(p, 0, p, 0)
        child.layoutParams = params
        if (currentRow == null) {
            addRow()
        }

        measureChild(currentRow, measuredWidth, measuredHeight)
        ViewHelper.measureView(currentRow, child)

        val rowWidth = currentRow!!.measuredWidth + child.measuredWidth + p

        if (rowWidth > maxRowWidth) {
            addRow()
        }
        currentRow!!.addView(child)

    }

    /**
     * Each new row is appended below the existing rows and becomes currentRow, so later labels go
     * into it.
     */
    private fun addRow() {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, 0, 0, verticalSpacing)
        currentRow = LinearLayout(context)
        currentRow!!.layoutParams = params
        currentRow!!.orientation = HORIZONTAL
        addView(currentRow)
    }

    /**
     * Does nothing when no list was ever set; an empty list clears the views and stops. It builds
     * the same views as setLabels, so a styling change must be made in both places.
     */
    fun refresh() {
        if (labels == null) {
            return
        }

        removeAllViews()
        val resources = context.resources
        labels?.run {
            if (this.isEmpty()) {
                return
            }
            var drawable: GradientDrawable
            for (label: LabelItem in this) {
                val textView = TextView(context)
                // Selected labels get a left-to-right gradient between two fixed colors.
                // Unselected ones use background_1 at both ends, which draws as a flat fill.
                if (label.isEnabled) {
                    drawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            Color.parseColor("#FFFFE248"),
                            Color.parseColor("#FFFFE973")
                        )
                    )
                } else {
                    drawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            resources.getColor(R.color.background_1),
                            resources.getColor(R.color.background_1)
                        )
                    )
                }

                drawable.cornerRadii = LabelOfficialFragment.getCornerRadii(context, 25f)
                drawable.setStroke(ViewHelper.dp2px(0.5f), Color.parseColor("#00ffffff"))

                textView.text = label.labelName
                textView.textSize = 14f
                textView.setLines(1)

                textView.setTextColor(
                    if (label.isEnabled) resources.getColor(R.color.ornament_normal_black) else resources.getColor(R.color.ornament_normal_black)
                )

                textView.gravity = Gravity.CENTER
                textView.minWidth = ViewHelper.dp2px(context, 45f)

                // The wide padding goes on the side opposite the icon, and the narrow padding on
                // the icon side, top and bottom. compoundDrawablePadding sets the gap between icon
                // and text.
                val widePadding = ViewHelper.dp2px(15f)
                val iconPadding = ViewHelper.dp2px(4f)
                val narrowPadding = ViewHelper.dp2px(3f)

                textView.background = drawable
                // The tag carries the label so onClick can pass it back to the listener.
                textView.tag = label
                textView.setOnClickListener(this@LabelOfficialEditLayout)
                textView.compoundDrawablePadding = iconPadding
                if (label.isEnabled) {
                    if (iconOnLeft) {
                        textView.setPadding(narrowPadding, narrowPadding, widePadding, narrowPadding)
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.user_label_icon_select,
                            0,
                            0,
                            0
                        )
                    } else {
                        textView.setPadding(widePadding, narrowPadding, narrowPadding, narrowPadding)
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.user_label_icon_select,
                            0
                        )
                    }
                } else {
                    if (iconOnLeft) {
                        textView.setPadding(narrowPadding, narrowPadding, widePadding, narrowPadding)
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.user_label_unselect,
                            0,
                            0,
                            0
                        )
                    } else {
                        textView.setPadding(widePadding, narrowPadding, narrowPadding, narrowPadding)
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.user_label_unselect,
                            0
                        )
                    }
                }

                addChildView(textView)
            }

            requestLayout()
        }
    }

    /**
     * Always clears the existing views first, so null or an empty list leaves the layout empty. A
     * null list is stored too, after which refresh does nothing.
     */
    fun setLabels(labels: List<LabelItem>?) {
        removeAllViews()
        val resources = context.resources
        this.labels = labels
        if (labels == null || labels.isEmpty()) {
            return
        }
        var drawable: GradientDrawable
        for (label: LabelItem in labels) {
            val textView = TextView(context)
            if (label.isEnabled) {
                drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        Color.parseColor("#FFFFE248"),
                        Color.parseColor("#FFFFE973")
                    )
                )
            } else {
                drawable = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        resources.getColor(R.color.background_1),
                        resources.getColor(R.color.background_1)
                    )
                )
            }

            drawable.cornerRadii = LabelOfficialFragment.getCornerRadii(context, 25f)
            drawable.setStroke(ViewHelper.dp2px(0.5f), Color.parseColor("#00ffffff"))

            textView.text = label.labelName
            textView.textSize = 14f
            textView.setLines(1)

            textView.setTextColor(
                if (label.isEnabled) resources.getColor(R.color.ornament_normal_black) else resources.getColor(R.color.ornament_normal_black)
            )

            textView.gravity = Gravity.CENTER
            textView.minWidth = ViewHelper.dp2px(context, 45f)

            val widePadding = ViewHelper.dp2px(15f)
            val iconPadding = ViewHelper.dp2px(4f)
            val narrowPadding = ViewHelper.dp2px(3f)

            textView.background = drawable
            textView.tag = label
            textView.setOnClickListener(this)
            textView.compoundDrawablePadding = iconPadding
            if (label.isEnabled) {
                if (iconOnLeft) {
                    textView.setPadding(narrowPadding, narrowPadding, widePadding, narrowPadding)
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.user_label_icon_select,
                        0,
                        0,
                        0
                    )
                } else {
                    textView.setPadding(widePadding, narrowPadding, narrowPadding, narrowPadding)
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.user_label_icon_select,
                        0
                    )
                }
            } else {
                if (iconOnLeft) {
                    textView.setPadding(narrowPadding, narrowPadding, widePadding, narrowPadding)
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.user_label_unselect,
                        0,
                        0,
                        0
                    )
                } else {
                    textView.setPadding(widePadding, narrowPadding, narrowPadding, narrowPadding)
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.user_label_unselect,
                        0
                    )
                }
            }

            addChildView(textView)
        }

        requestLayout()
    }

    /**
     * Fills in maxRowWidth only while it is still 0 and a real width is known. Later size changes
     * don't alter it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (maxRowWidth == 0 && w > 0) {
            maxRowWidth = w
            Log2.debug("bgslabelLayout:", "onSizeChanged=${maxRowWidth}-===== ${width}")

        }
    }

    /**
     * Dropping currentRow makes the next addChildView open a fresh row instead of adding into a
     * row that is no longer attached.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        currentRow = null
    }

    /**
     * Only the label TextViews get this listener, so their tag is a LabelItem. Nothing happens
     * when no listener was set or it has been collected.
     */
    override fun onClick(v: View?) {
        clickListener?.run {
            this.get()?.onLabelClick(v?.tag as LabelItem?, v as TextView?)
        }
    }

    /**
     * Passing null stores an empty reference, which turns clicks into no-ops.
     */
    fun setOnLabelClickListener(listener: OnLabelClickListener?) {
        clickListener = WeakReference(listener)
    }

    interface OnLabelClickListener {
        fun onLabelClick(item: LabelItem?, view: TextView?)
    }
}
