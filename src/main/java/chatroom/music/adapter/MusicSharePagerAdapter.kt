/*
 * Builds a tabbed pager with one page for each entry in listTypes: type 1 gives the latest-shares
 * fragment, and any other value gives the hot-shares fragment. Titles are read by the same
 * position, and only the current page's fragment is resumed.
 */
package chatroom.music.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import chatroom.music.MusicHotShareFragment
import chatroom.music.MusicLatestShareFragment

class MusicSharePagerAdapter(
    fragmentManager: FragmentManager,
    val listTypes: List<Int>,
    val titles: List<String>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        val listType = listTypes[position]
        // Both fragments receive the list type they were chosen by.
        return if (listType == 1) {
            MusicLatestShareFragment.newInstance(listType)
        } else {
            MusicHotShareFragment.newInstance(listType)
        }
    }

    override fun getCount(): Int {
        return listTypes.size
    }

    /**
     * titles must have at least as many entries as listTypes, or this index fails.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
