/*
 * Title bar made of an inflated layout plus a divider along its bottom edge. Chainable setters
 * control the title, the red dot on the more button, the divider, and the click handlers for the
 * return and more icons.
 */
package family.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.context.AppContext
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutFamilyTitleBarBinding

class FamilyTitleBarLayout : FrameLayout {

    private val binding = LayoutFamilyTitleBarBinding.inflate(context.layoutInflater)

    // One-pixel line along the bottom edge; shown until setDividerVisible(false).
    private val dividerView = View(context).apply {
        setBackgroundColor(AppContext.getColor(R.color.common_view_divider))
    }

    init {
        addView(binding.root, MATCH_PARENT, MATCH_PARENT)
        // Added after the binding root, so the frame draws it on top of the layout's bottom pixel
        // row.
        addView(dividerView, LayoutParams(MATCH_PARENT, 1, Gravity.BOTTOM))
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setMoreRedDotVisible(visible: Boolean): FamilyTitleBarLayout {
        binding.moreRedDotView.isVisible = visible
        return this
    }

    fun setDividerVisible(visible: Boolean): FamilyTitleBarLayout {
        dividerView.isVisible = visible
        return this
    }

    fun setTitleVisible(visible: Boolean): FamilyTitleBarLayout {
        binding.titleTv.isVisible = visible
        return this
    }

    fun setOnMoreClickListener(listener: View.OnClickListener): FamilyTitleBarLayout {
        // Each call replaces the previous handler, and the listener receives the tapped more icon
        // view.
        binding.moreIv.setOnClickListener {
            listener.onClick(it)
        }
        return this
    }

    fun setOnReturnClickListener(listener: View.OnClickListener): FamilyTitleBarLayout {
        // The return icon uses the same wrapping, and each call again replaces the earlier
        // handler.
        binding.returnIv.setOnClickListener {
            listener.onClick(it)
        }
        return this
    }
}
