/*
 * Custom ConstraintLayout for one menu entry, an icon beside a label, filled from the MenuItemView
 * XML attributes at construction and changeable later through setters.
 */
package home.floatingaction.room

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutMenuViewBinding

class MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout's views directly into this view.
     */
    private val binding = LayoutMenuViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView)
        // 0: 菜单图标, 1: 菜单文字
        typedArray.getDrawable(0)?.let { setMenuIconDrawable(it) }
        typedArray.getText(1)?.let { setMenuText(it) }
        // Recycle only after both reads are done.
        typedArray.recycle()
    }

    fun setMenuIconDrawable(drawable: Drawable) {
        binding.ivMenuIcon.setImageDrawable(drawable)
    }

    fun setMenuIconResId(@DrawableRes iconRes: Int) {
        binding.ivMenuIcon.setImageResource(iconRes)
    }

    fun setMenuText(@StringRes textRes: Int) {
        binding.tvMenuName.setText(textRes)
    }

    fun setMenuText(text: CharSequence) {
        binding.tvMenuName.text = text
    }
}
