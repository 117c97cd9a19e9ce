/*
 * Builds the tab pages of the family screen used by the family's creator. It adds a task page
 * between main and members, and uses the whole tab string array as titles.
 */
package family.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import cn.velmeria.pengpeng.R

/**
 * Family创建者使用的Fragment
 * 创建Family Fragment的Factory 会根据当前Fragment返回一个固定列表
 */
class FamilyTabFragmentOwnerFactory(ctx: Context) : BaseTabFragmentFactory() {
    override fun createFragment(position: Int): Fragment {
        return when(position){
            // Positions outside 0 to 3 throw an Error.
            0 -> FamilyMainFragment.newInstance()
            1 -> FamilyTaskFragment.create()
            2 -> FamilyMembersFragment.create()
            3 -> FamilyBattleFragment.newInstance()
            else -> {
                throw Error("FamilyTabFragmentOwnerFactory UnKnow Position")
            }
        }
    }

    /**
     * 获取ViewPager大小
     * @return Int
     */
    override fun getCount() = 3

    init {
        // Titles follow the array order directly: main, task, members, battle.
        items = ctx.resources.getStringArray(R.array.vst_string_family_tabs).toList()
    }
}
