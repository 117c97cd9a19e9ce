/*
 * Feeds a pager with the rank fragments passed in, one page per title in a string array resource,
 * and gives each fragment the family ID stored at its position as a "familyID" argument.
 */
package chatroom.obvanor.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.context.AppContext
import chatroom.obvanor.ui.ObvaNorRankFragment
import cn.velmeria.pengpeng.R

class FargmentRankFragmentAdapter(
    val fm: FragmentManager,
    val fragments: Array<ObvaNorRankFragment>
) : FragmentStatePagerAdapter(fm) {

    val mPageTitles: Array<String> by lazy {
        AppContext.getAppContext().resources.getStringArray(R.array.vst_string_family_war_rank_titles)
    }

    var familyIDs = intArrayOf(0, 0)

    override fun getItem(position: Int): Fragment {
        val fragment = fragments[position]
        val arguments = Bundle()
        // A new Bundle is built on each getItem call, so a change to familyIDs reaches a page only
        // when the pager asks for that page again.
        arguments.putInt("familyID", familyIDs?.get(position) ?: 0)
        fragment.arguments = arguments
        return fragment
    }

    override fun getCount(): Int = mPageTitles.size

    override fun getPageTitle(position: Int): CharSequence = mPageTitles[position]
}
