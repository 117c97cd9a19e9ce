/*
 * Builds the tab pages for a family screen: main, members and battle, with titles taken from tab
 * string entries 0, 2 and 3. The string array must have at least four entries, or init throws.
 */
package family.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import cn.velmeria.pengpeng.R

/**
 * Family
 * 创建Family Fragment的Factory 会根据当前Fragment返回一个固定列表
 */
class FamilyTabFragmentFactory(ctx: Context) : BaseTabFragmentFactory() {
    override fun createFragment(position: Int): Fragment {
        return when(position){
            // Positions outside 0 to 2 throw an Error.
            0 -> FamilyMainFragment.newInstance()
            1 -> FamilyMembersFragment.create()
            2 -> FamilyBattleFragment.newInstance()
            else -> {
                throw Error("FamilyTabFragmentFactory UnKnow Position")
            }
        }
    }

    /**
     * 获取ViewPager大小
     * @return Int
     */
    override fun getCount(): Int {
        return 2
    }

    init {
        val list = ctx.resources.getStringArray(R.array.vst_string_family_tabs).toList()
        // Entry 1 of the array is skipped, so titles line up with the main, members and battle
        // pages.
        items = listOf(list[0], list[2], list[3])
    }
}
