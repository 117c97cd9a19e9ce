/*
 * Renders a sort header: a title text and an icon, inflated from a binding and held inside a
 * centered LinearLayout. Attribute parsing fills the style fields, then updateViews pushes them
 * onto the title and icon, and setSort applies the colour and icon for the current SortOrder. Once
 * the icon is shown, the whole view is its own click listener. Each click moves the order forward
 * through setSort with notification, so the registered OnSortChangeListener hears about user
 * changes. Calls to setSort with notify false change only the look.
 */
package family.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import cn.velmeria.common.cancelClickListener
import cn.velmeria.lmkit.R
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.dimensPs
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.databinding.WidgetListSortViewBinding

class ListSortView : LinearLayout, View.OnClickListener {
    /**
     * UNUSED is the starting state and can only be reached again through setSort, because clicks
     * cycle between DESC and ASC.
     */
    enum class SortOrder {
        UNUSED,
        DESC,
        ASC
    }

    fun interface OnSortChangeListener {
        fun onSortChanged(view: ListSortView, sort: SortOrder)
    }

    /**
     * Inflated without a parent, so each constructor must add binding.root itself before any view
     * in it is laid out.
     */
    private val binding = WidgetListSortViewBinding.inflate(context.layoutInflater)
    /**
     * Read by onClick to choose the next order, and returned by getCurrentSort.
     */
    private var sort = SortOrder.UNUSED
    private var titleText = ""
    private var textSize = dimensPo(R.dimen.sp_16)
    private var maxLines = 1
    /**
     * A value of -1 means no cap; updateViews applies it only when it is positive.
     */
    private var maxWidth = -1
    private var defaultColor = Color.GRAY
    private var activeColor = Color.YELLOW
    private var iconMarginStart = dimensPo(cn.velmeria.pengpeng.R.dimen.dp_2)
    private var iconWidth = LayoutParams.WRAP_CONTENT
    private var iconHeight = LayoutParams.WRAP_CONTENT

    @DrawableRes
    private var unusedIconRes = 0

    @DrawableRes
    private var descIconRes = 0

    @DrawableRes
    private var ascIconRes = 0

    private var sortListener: OnSortChangeListener? = null

    /**
     * Builds the layout without parsing attributes, so the style fields keep their defaults and
     * updateViews is not called here.
     */
    constructor(context: Context) : super(context) {
        gravity = Gravity.CENTER
        addView(binding.root, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        gravity = Gravity.CENTER
        addView(binding.root, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        parseAttributes(attrs)
    }

    @SuppressLint("Recycle")
    private fun parseAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val typedArray = context.obtainStyledAttributes(
            attrs, cn.velmeria.pengpeng.R.styleable.ListSortView
        )

        // Each typed-array read below takes the current field value as its fallback, so an
        // attribute missing from XML leaves that default in place.
        titleText = typedArray.getString(5) ?: titleText

        textSize = typedArray.getDimensionPixelSize(
            9,
            textSize
        )

        maxLines = typedArray.getInt(
            7,
            maxLines
        )

        maxWidth = typedArray.getDimensionPixelSize(
            8,
            maxWidth
        )

        defaultColor = typedArray.getColor(
            6,
            defaultColor
        )

        activeColor = typedArray.getColor(
            11,
            activeColor
        )

        iconMarginStart = typedArray.getDimensionPixelSize(
            3,
            iconMarginStart
        )

        iconWidth = typedArray.getDimensionPixelSize(
            4,
            iconWidth
        )

        iconHeight = typedArray.getDimensionPixelSize(
            2,
            iconHeight
        )

        // Icon resources fall back to 0 when absent, and updateSortAppearance then passes that 0
        // to setImageResource.
        unusedIconRes = typedArray.getResourceId(
            10,
            0
        )

        descIconRes = typedArray.getResourceId(
            1,
            0
        )

        ascIconRes = typedArray.getResourceId(
            0,
            0
        )

        typedArray.recycle()

        updateViews()

        // Sort is still UNUSED here, so this only paints the initial colour and icon without
        // calling any listener.
        setSort(sort, false)
    }

    private fun updateViews() {
        binding.title.apply {
            text = titleText
            maxLines = this@ListSortView.maxLines
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@ListSortView.textSize.toFloat())

            // A width cap is set on the TextView, and also on matchConstraintMaxWidth when its
            // parent is a ConstraintLayout, so a match-constraint width is capped as well.
            if (this@ListSortView.maxWidth > 0) {
                setMaxWidth(this@ListSortView.maxWidth)
                val p = layoutParams
                if (p is ConstraintLayout.LayoutParams) {
                    p.matchConstraintMaxWidth = this@ListSortView.maxWidth
                }
            }
        }

        binding.icon.apply {
            val p = layoutParams
            // The margin is set only when the params support margins, but width and height are
            // always overwritten.
            if (p is ViewGroup.MarginLayoutParams) {
                p.marginStart = iconMarginStart
            }
            p.width = iconWidth
            p.height = iconHeight
            // Assigning the params back makes the icon take up the new size and margin.
            layoutParams = p
        }

        // Shows the icon and also makes this view handle its own clicks.
        setIconVisible(true)
    }

    /**
     * 更新排序UI样式（文字颜色、箭头图标）
     */
    private fun updateSortAppearance(sort: SortOrder) {
        binding.title.setTextColor(
            when (sort) {
                // DESC and ASC both use activeColor; only UNUSED uses defaultColor.
                SortOrder.DESC, SortOrder.ASC -> activeColor
                else -> defaultColor
            }
        )

        binding.icon.setImageResource(
            when (sort) {
                SortOrder.DESC -> descIconRes
                SortOrder.ASC -> ascIconRes
                else -> unusedIconRes
            }
        )
    }

    fun setIconVisible(visible: Boolean) = apply {
        binding.icon.apply {
            this.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // Hiding the icon also removes click handling, so the user can no longer change the order.
        if (visible) {
            setOnSingleClickListener(this)
        } else {
            cancelClickListener()
        }
    }

    fun setSortChangeListener(callback: OnSortChangeListener) = apply {
        this.sortListener = callback
    }

    /**
     * notify is false for programmatic updates that should not echo back to the listener; with no
     * listener set, true has no effect.
     */
    fun setSort(sort: SortOrder, notify: Boolean) = apply {
        this.sort = sort
        updateSortAppearance(sort)

        if (notify) {
            sortListener?.onSortChanged(this, sort)
        }
    }

    fun setAutoSizeTextSizes(
        @DimenRes autoSizeMinTextSize: Int,
        @DimenRes autoSizeMaxTextSize: Int,
        @DimenRes autoSizeStepGranularity: Int
    ) = apply {
        // Each resolved size is raised to at least 1, so a dimension that resolves to 0 still
        // gives an argument of 1.
        setAutoSizeTextSize(
            dimensPs(autoSizeMinTextSize).coerceAtLeast(1),
            dimensPs(autoSizeMaxTextSize).coerceAtLeast(1),
            dimensPs(autoSizeStepGranularity).coerceAtLeast(1),
            0 // unit: TypedValue.COMPLEX_UNIT_PX
        )
    }

    fun setAutoSizeTextSize(
        @IntRange(from = 1) autoSizeMinTextSize: Int,
        @IntRange(from = 1) autoSizeMaxTextSize: Int,
        @IntRange(from = 1) autoSizeStepGranularity: Int,
        unit: Int
    ) = apply {
        // An exception from the auto-size call is printed and then ignored, and the view keeps
        // running.
        try {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.title,
                autoSizeMinTextSize,
                autoSizeMaxTextSize,
                autoSizeStepGranularity,
                unit
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击切换排序
     */
    override fun onClick(v: View?) {
        // Example: from UNUSED, a first click gives DESC, a second gives ASC and a third gives
        // DESC again, with the listener notified each time.
        when (sort) {
            SortOrder.DESC -> setSort(SortOrder.ASC, true)
            SortOrder.ASC -> setSort(SortOrder.DESC, true)
            SortOrder.UNUSED -> setSort(SortOrder.DESC, true)
        }
    }

    fun getCurrentSort(): SortOrder = sort
}
