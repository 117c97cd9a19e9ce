/*
 * Provides the two tabs of the family ranking screen, week and all-time titles. Each tab position
 * maps to a rank type for its child fragment.
 */
package family.factory

import android.content.Context
import androidx.fragment.app.Fragment
import cn.velmeria.lmkit.extend.string
import cn.velmeria.pengpeng.R
import family.fragments.FamilyRankChildFragment
import app.base.ui.TabItemsBase

class FamilyRankFactory(ctx: Context) : TabItemsBase(null) {

    companion object

    /**
     * Indexed by tab position and kept in the same order as the titles: position 0 (week) gives 1,
     * position 1 (all) gives 0.
     */
    private val rankTypes = intArrayOf(
        1/*家族周榜*/, 0/*家族总榜*/
    )

    init {
        setItems(listOf(ctx.string(R.string.vst_string_rank_week), ctx.string(R.string.vst_string_rank_all)))
    }

    override fun createFragment(position: Int): Fragment {
        // A position above 1 throws ArrayIndexOutOfBoundsException.
        return FamilyRankChildFragment.newInstance(rankTypes[position])
    }

}
