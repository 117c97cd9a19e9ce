/*
 * Page indicator that draws one small dot per page and colors the current page's dot orange and
 * every other dot gray. getView must run first because it stores the binding and builds the dots.
 * onChangePage only recolors views already held in dotViews.
 */
package imagepreview.indicator

import android.view.View
import android.view.ViewGroup
import cn.velmeria.common.dimensPo
import cn.velmeria.common.layoutInflater
import cn.velmeria.imagepreview.indicator.AbsShowIndicator
import cn.velmeria.lmkit.R
import cn.velmeria.pengpeng.databinding.ImagePreviewShowIndicatorBinding

/**
 * 圆点页面指示器
 * */
class DotShowIndicator : AbsShowIndicator() {

    private var binding: ImagePreviewShowIndicatorBinding? = null

    private val dotViews by lazy { mutableMapOf<Int, View>() }

    override fun getView(parent: ViewGroup): View {
        val binding = ImagePreviewShowIndicatorBinding
            .inflate(parent.layoutInflater)
        this.binding = binding

        buildDots()
        return binding.root
    }

    /**
     * 创建指定个数的点
     * */
    private fun buildDots() {
        // Without a binding from getView no dots are built.
        val layout = binding?.layout ?: return

        layout.removeAllViews()

        val gap = layout.dimensPo(R.dimen.dp_4)
        val size = layout.dimensPo(cn.velmeria.pengpeng.R.dimen.dp_6)
        (1..getTotal()).forEach {
            val point = View(layout.context)

            val params = ViewGroup.MarginLayoutParams(size, size)
            layout.addView(point, params)

            // Only dots after the first get a start margin, so the gap sits between dots and not
            // before the row.
            if (it != 1) {
                (point.layoutParams as ViewGroup.MarginLayoutParams).also { lp ->
                    lp.marginStart = gap
                    point.layoutParams = lp
                }
            }

            dotViews[it] = point
        }
    }

    /**
     * 切换到指定页时更新各点的背景
     * */
    override fun onChangePage(index: Int) {
        // 点的键从1开始，页索引从0开始
        val newIndex = index + 1
        // For page index 2, the dot keyed 3 turns orange and all others gray.
        for ((key, view) in dotViews) {
            if (key == newIndex) {
                view.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.shape_emoji_view_point_orange)
            } else {
                view.setBackgroundResource(cn.velmeria.pengpeng.R.drawable.shape_emoji_view_point_gry)
            }
        }
    }
}
