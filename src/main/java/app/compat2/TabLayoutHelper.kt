package app.compat2

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import cn.velmeria.pengpeng.R
import com.ogaclejapan.smarttablayout.SmartTabLayout

/**
 * TabLayout 工具类
 * 用于处理 TabLayout 中自定义 Tab 项的状态更新（如文本样式、徽章显示等）
 */
object TabLayoutHelper{

    @JvmStatic
    fun setBadgeVisibility(layout: SmartTabLayout?, position: Int, visible: Boolean) {
        // A null layout, a missing tab or a missing badge view does nothing. GONE also frees the
        // badge's space.
        layout?.let {
            val tabView = it.getTabAt(position) ?: return
            tabView.findViewById<View>(R.id.badge)?.visibility =
                if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only the two given positions are restyled, so unselectedPos must be the previous selection.
     * If the two positions are equal, the unselected style runs last and wins.
     */
    @JvmStatic
    fun applyTextStyles(
        tabLayout: SmartTabLayout,
        selectedPos: Int,
        unselectedPos: Int,
        selectedSize: Float = 19f,
        unselectedSize: Float = 16f,
        isBoldSelected: Boolean = true
    ) {
        //设置选中item
        // 获取选中的标签
        tabLayout.getTabAt(selectedPos)?.apply {
            val textView = findViewById<TextView>(R.id.custom_text)
            // The TextView setter takes scaled pixels, so 19f means 19sp.
            textView?.textSize = selectedSize
            textView?.typeface = if (isBoldSelected) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }

        }
        //设置取消选中
        tabLayout.getTabAt(unselectedPos)?.apply {
            val textView = findViewById<TextView>(R.id.custom_text)
            textView?.textSize = unselectedSize
            textView?.typeface = Typeface.DEFAULT
        }
    }

    /**
     * This works like applyTextStyles and also sets the color. Tabs without R.id.custom_text are
     * skipped.
     */
    @JvmStatic
    fun applyTextStylesWithColor(
        tabLayout: SmartTabLayout,
        selectedPos: Int,
        unselectedPos: Int,
        selectedSize: Float,
        unselectedSize: Float,
        isBoldSelected: Boolean,
        selectedColor: Int,
        unselectedColor: Int,
    ) {
        //设置选中item
        // 获取选中的标签
        tabLayout.getTabAt(selectedPos)?.apply {
            val textView = findViewById<TextView>(R.id.custom_text)
            textView?.textSize = selectedSize
            textView?.typeface =  if (isBoldSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            textView?.setTextColor(selectedColor)
        }
        //设置取消选中
        tabLayout.getTabAt(unselectedPos)?.apply {
            val textView = findViewById<TextView>(R.id.custom_text)
            textView?.textSize = unselectedSize
            textView?.typeface = Typeface.DEFAULT
            textView?.setTextColor(unselectedColor)
        }
    }
}
