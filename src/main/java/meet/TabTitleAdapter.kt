/*
 * Supplies the titles and the selection indicator for the tab navigator built by MeetCardEditUI.
 * It creates one title view per entry in pageTitles, and each one forwards taps to the activity's
 * setCurrentItem, so tapping the room tab also clears its badge.
 */
package meet

import android.content.Context
import android.graphics.Color
import android.view.View
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensPs
import cn.velmeria.pengpeng.R
import common.dimen.dimenToSp
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TabTitleAdapter(
        private val pageTitles: Array<String>,
        private val ui: MeetCardEditUI
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = pageTitles.size

    /**
     * The title's position is used directly as the pager index, so the order of the titles must
     * match the fragment order.
     */
    private fun onTabClick(ui: MeetCardEditUI, index: Int, it: View) {
        ui.setCurrentItem(index)
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        SimplePagerTitleView(context).let { v ->
            v.text = pageTitles[index]
            // Unselected titles are light grey and the selected title is darker grey.
            v.normalColor = Color.parseColor("#999999")
            v.selectedColor = Color.parseColor("#333333")
            v.textSize = ui.dimenToSp(cn.velmeria.lmkit.R.dimen.sp_16).toFloat()
            v.setOnClickListener { onTabClick(ui, index, it) }
            return v
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        WrapPagerIndicator(context).run {
            // The padding widens the white indicator shape beyond the selected title's text on
            // both sides.
            horizontalPadding = dimensPs(R.dimen.dp_14)
            fillColor = colorX(R.color.white)
            return this
        }
    }

}
