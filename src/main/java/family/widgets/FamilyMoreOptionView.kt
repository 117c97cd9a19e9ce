/*
 * Row of a left icon, a title and a red dot. Each setter returns the view so calls can be chained,
 * e.g. setLeftIcon(icon).setTitle(text).setRedDotVisible(true).
 */
package family.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.pengpeng.databinding.WidgetFamilyMoreOptionBinding

class FamilyMoreOptionView : FrameLayout {

    private val binding = WidgetFamilyMoreOptionBinding.inflate(context.layoutInflater)

    init {
        // The binding is inflated without a parent and sized here to fill this frame.
        addView(binding.root, MATCH_PARENT, MATCH_PARENT)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setRedDotVisible(visible: Boolean): FamilyMoreOptionView {
        binding.redDotView.isVisible = visible
        return this
    }

    fun setLeftIcon(@DrawableRes resId: Int): FamilyMoreOptionView {
        binding.leftIcon.setImageResource(resId)
        return this
    }

    fun setTitle(@StringRes resId: Int): FamilyMoreOptionView {
        binding.titleTv.setText(resId)
        return this
    }
}
