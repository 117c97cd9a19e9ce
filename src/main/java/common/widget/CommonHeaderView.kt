/*
 * A header bar view that fills itself with an inflated layout holding a title text, a return icon
 * and a right icon. The XML constructor reads attributes and passes them through the same public
 * setters callers use later. Each setter returns the view, so calls can be chained. A null click
 * listener removes any listener already set.
 */
package common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import cn.velmeria.common.cancelClickListener
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.CommonHeaderWhiteBinding

/**
 * 页面公用导航栏view
 */
class CommonHeaderView : FrameLayout {

    /**
     * Assigned in both constructors before any setter can run; every setter writes through it.
     */
    private val binding: CommonHeaderWhiteBinding

    constructor(context: Context) : super(context) {
        val inflate = CommonHeaderWhiteBinding.inflate(context.layoutInflater)
        binding = inflate
        addView(inflate.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflate = CommonHeaderWhiteBinding.inflate(context.layoutInflater)
        binding = inflate
        addView(inflate.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Attributes are applied only after the binding is assigned and its root is added, because
        // the setters write into the binding's views.
        applyAttributes(attrs)
    }

    @SuppressLint("Recycle")
    private fun applyAttributes(attrs: AttributeSet?) {
        // With no attributes, the layout's own defaults stay as inflated.
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonHeaderWhiteView)
        // A missing title becomes an empty string, so the title text is cleared rather than left
        // as the layout default.
        val title = typedArray.getString(R.styleable.CommonHeaderWhiteView_headerTitle) ?: ""
        // The fallback -1 is opaque white as an ARGB int, so without headerTitleColor the title is
        // set to white.
        val textColor =
            typedArray.getColor(R.styleable.CommonHeaderWhiteView_headerTitleColor, -1)
        // An absent drawable yields null, and passing null to setImageDrawable clears the icon the
        // layout may have shown.
        val returnDrawable = typedArray.getDrawable(R.styleable.CommonHeaderWhiteView_headerReturnDrawable)
        val rightDrawable = typedArray.getDrawable(R.styleable.CommonHeaderWhiteView_headerRightDrawable)
        // The right icon is hidden unless the attribute is explicitly true.
        val isRightVisible =
            typedArray.getBoolean(R.styleable.CommonHeaderWhiteView_headerRightVisible, false)
        // Recycled only after every value has been read; the setters below use the extracted
        // values, not the array.
        typedArray.recycle()

        setTitle(title)
        setTitleColor(textColor)
        setReturnIcon(returnDrawable)
        setRightIcon(rightDrawable)
        setRightVisible(isRightVisible)
    }

    fun setTitle(title: String) = apply {
        binding.titleTv.text = title
    }

    fun setTitleColor(@ColorInt textColor: Int) = apply {
        binding.titleTv.setTextColor(textColor)
    }

    /**
     * Exposes the right ImageView itself, for styling beyond the drawable and visibility setters.
     */
    fun styleRightIcon(style: (AppCompatImageView) -> Unit) = apply {
        style(binding.rightIv)
    }

    fun setRightIcon(icon: Drawable?) = apply {
        binding.rightIv.setImageDrawable(icon)
    }

    fun setRightVisible(isVisible: Boolean) = apply {
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the bar.
        binding.rightIv.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setReturnIcon(icon: Drawable?) = apply {
        binding.returnIv.setImageDrawable(icon)
    }

    fun setReturnClickListener(listener: OnClickListener?) = apply {
        // Null removes the existing listener through cancelClickListener instead of leaving the
        // previous one attached.
        if (listener != null) {
            binding.returnIv.setOnSingleClickListener {
                listener.onClick(it)
            }
        } else {
            binding.returnIv.cancelClickListener()
        }
    }

    fun setRightClickListener(listener: OnClickListener?) = apply {
        if (listener != null) {
            binding.rightIv.setOnSingleClickListener {
                listener.onClick(it)
            }
        } else {
            binding.rightIv.cancelClickListener()
        }
    }
}
