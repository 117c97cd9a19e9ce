/*
 * A text view that always reports itself as focused, and decides its layout and text direction
 * from a cached RTL flag or an optional override. TextView only runs a marquee while focused or
 * selected, so faking focus keeps the marquee running. The cached flag is computed at construction
 * and again whenever a layout or text direction is set. setForceUseRTL stores the override and
 * then re-sets the current text.
 */
package cn.velmeria.lmkit.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.velmeria.lmkit.utils.RtlUtils

/**
 * 跑马灯
 */

class ControllableMarquee : AppCompatTextView {

    /**
     * Cached result of the RtlUtils checks; it is only read when forceUseRTL is null.
     */
    private var isRTL: Boolean = false
    /**
     * Tri-state override: true forces RTL, false forces LTR, and null defers to isRTL.
     */
    private var forceUseRTL: Boolean? = null

    constructor(context: Context) : super(context) {
        refreshRTLState()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        refreshRTLState()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        refreshRTLState()
    }

    /**
     * Always true, whatever the real focus state, so the view behaves as focused for marquee
     * purposes.
     */
    override fun isFocused(): Boolean {
        return true
    }

    private fun refreshRTLState() {
        // RTL when either RtlUtils check reports true: the no-argument one, or the one given this
        // view.
        isRTL = RtlUtils.isRTL() || RtlUtils.isRTL(this)
    }

    override fun getLayoutDirection(): Int {
        // For example, forceUseRTL=false with isRTL=true gives false || (false && true) = false,
        // so the view is LTR.
        val isRTL = forceUseRTL == true || (forceUseRTL != false && this.isRTL)
        return if (isRTL) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
    }

    override fun getTextDirection(): Int {
        val isRTL = forceUseRTL == true || (forceUseRTL != false && this.isRTL)
        return if (isRTL) TEXT_DIRECTION_RTL else TEXT_DIRECTION_LTR
    }

    fun setForceUseRTL(forceUseRTL: Boolean?) {
        this.forceUseRTL = forceUseRTL
        // Re-sets the same text so the view redraws with the new direction.
        setText(text)
    }

    override fun setLayoutDirection(layoutDirection: Int) {
        super.setLayoutDirection(layoutDirection)
        // Recomputed after super so the RtlUtils check on this view sees the new direction.
        refreshRTLState()
    }

    override fun setTextDirection(textDirection: Int) {
        super.setTextDirection(textDirection)
        refreshRTLState()
    }
}
