/*
 * Supplies one or two WealthRewardsFragment tabs, using the tab position as reward type and
 * passing the wrapper's leftTime, and keeps created fragments so selectFragment can forward
 * selection to them.
 */
package melriTo.ui.fragment

import androidx.fragment.app.Fragment

import app.base.ui.TabItemsBase
import melrito.MelriToDynamicResultWrapper

class WealthRewardsPagerAdapter(private val source: MelriToDynamicResultWrapper) :
    TabItemsBase(null) {
    /**
     * Filled in creation order, so an index matches a position only when tabs are created in
     * order.
     */
    private val fragments = mutableListOf<WealthRewardsFragment>()

    override fun createFragment(position: Int): Fragment {
        return WealthRewardsFragment.newInstance(
            position,
            source.data.leftTime
        ).also {
            fragments.add(it)
        }
    }

    override fun getCount(): Int {
        // Second tab only when leftTime is positive.
        return if (source.data.leftTime > 0) 2 else 1
    }

    fun selectFragment(position: Int) {
        // A position with no created fragment yet is ignored.
        if (fragments.size > position) {
            fragments[position].onSelect()
        }
    }
}
