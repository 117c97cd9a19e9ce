/*
 * Maps pager position 0 to the background fragment and every other position to the skin fragment.
 */
package chatroom.core

import androidx.fragment.app.Fragment
import app.base.ui.TabItemsBase

internal class ThemeFragmentPages(titles: List<String>): TabItemsBase(titles) {
    override fun createFragment(position: Int): Fragment {
       return if (position == 0) RoomChangeBackgroundUI.newInstance()
       else RoomChangeSkinUI.newInstance()
    }
}
