/*
 * Supplies the tab strip of a CommonNavigator with one clipped title per page of a
 * FamilyBattleFactory, plus a rounded highlight indicator. The tab count and titles come from the
 * same factory that feeds the activity's pager adapter, so tabs and pages match by index. Tapping
 * a title calls back into FamilyBattleActivity to move the pager.
 */
package family

import android.content.Context
import android.graphics.Color
import cn.velmeria.lmkit.extend.colorX
import cn.velmeria.lmkit.extend.dimensF
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import family.battle.FamilyBattleFactory
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class BattleTabAdapter(
    private val factory: FamilyBattleFactory,
    private val activity: FamilyBattleActivity
) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return factory.getCount()
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val titleView = ClipPagerTitleView(context)
        val padding = titleView.dimensPo(R.dimen.dp_20)
        titleView.setPadding(padding, 0, padding, 0)
        // getItems() is read by tab position, so it must hold at least getCount() entries or this
        // throws.
        titleView.text = factory.getItems()[index]
        titleView.setTextColor(titleView.colorX(R.color.white50))
        // The title text is drawn in the dimmed color, and the part the indicator passes over is
        // clipped to white.
        titleView.setClipColor(Color.WHITE)
        titleView.setOnSingleClickListener {
            activity.setViewPagerIndex(index)
        }
        return titleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val lineLW = activity.dimensF(R.dimen.dp_1)
        val indicator = LinePagerIndicator(context)

        val dp30 = activity.dimensF(R.dimen.dp_30)
        indicator.lineHeight = dp30
        indicator.roundRadius = dp30 / 2
        // Insets the pill by 1dp vertically and horizontally.
        indicator.yOffset = lineLW
        indicator.xOffset = lineLW

        indicator.setColors(Color.parseColor("#FFFEA837"))
        return indicator
    }
}
