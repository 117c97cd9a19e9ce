/*
 * Data binding adapters that let layouts set a Guideline's begin, end or percent position from
 * Float expressions. Begin and end offsets pass through NumberUtils.floatToInt, while the percent
 * is passed unchanged.
 */
package cn.velmeria.lmkit.databinding

import androidx.constraintlayout.widget.Guideline
import androidx.databinding.BindingAdapter

import app.numeric.NumberUtils

object GuideLineBindingAdapter {

    @JvmStatic
    @BindingAdapter(value = ["layoutConstraintGuideBegin"], requireAll = false)
    fun layoutConstraintGuideBegin(view: Guideline, guideBegin: Float) {
        // setGuidelineBegin takes an int pixel offset, so the bound Float is converted first.
        view.setGuidelineBegin(NumberUtils.floatToInt(guideBegin))
    }

    @JvmStatic
    @BindingAdapter(value = ["layoutConstraintGuideEnd"], requireAll = false)
    fun layoutConstraintGuideEnd(view: Guideline, guideEnd: Float) {
        view.setGuidelineEnd(NumberUtils.floatToInt(guideEnd))
    }

    @JvmStatic
    @BindingAdapter(value = ["layoutConstraintGuidePercent"], requireAll = false)
    fun layoutConstraintGuidePercent(view: Guideline, guidePercent: Float) {
        view.setGuidelinePercent(guidePercent)
    }

}
