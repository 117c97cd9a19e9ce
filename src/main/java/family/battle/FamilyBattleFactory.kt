/*
 * Supplies two tabs for a family's battles. The titles come from a string array resource, and each
 * position builds its fragment for the stored family id.
 */
package family.battle

import android.content.Context
import androidx.fragment.app.Fragment
import app.base.ui.TabItemsBase
import cn.velmeria.pengpeng.R
import family.fragments.FamilyBattleApplyFragment
import family.fragments.FamilyBattleReceiveFragment

class FamilyBattleFactory(ctx: Context, private val familyId: Int) : TabItemsBase(null) {
    init {
        setItems(ctx.resources.getStringArray(R.array.vst_string_family_battle_tabs).toList())
    }

    override fun createFragment(position: Int): Fragment {
        // Only positions 0 and 1 build fragments; any other position throws an Error, not an
        // Exception.
        return when (position) {
            0 -> FamilyBattleApplyFragment.newInstance(familyId)
            1 -> FamilyBattleReceiveFragment.newInstance(familyId)
            else -> throw Error("FamilyBattleFactory UnKnow Position")
        }
    }
}
