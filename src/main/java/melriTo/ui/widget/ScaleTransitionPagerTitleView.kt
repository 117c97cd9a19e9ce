package melriTo.ui.widget

import android.animation.ArgbEvaluator
import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * A tab title that grows to full size and turns to selectedColor as its page comes in, and shrinks
 * to MIN_SCALE in normalColor as it leaves.
 */
class ScaleTransitionPagerTitleView(context: Context) : SimplePagerTitleView(context) {

    private val argb = ArgbEvaluator()

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(argb.evaluate(enterPercent, normalColor, selectedColor) as Int)
        val scale = MIN_SCALE + (1f - MIN_SCALE) * enterPercent
        scaleX = scale
        scaleY = scale
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(argb.evaluate(leavePercent, selectedColor, normalColor) as Int)
        val scale = 1f + (MIN_SCALE - 1f) * leavePercent
        scaleX = scale
        scaleY = scale
    }

    companion object {
        private const val MIN_SCALE = 0.75f
    }
}
