/*
 * Supplies each pager page its fragment: position 1 gets a LikeListUI, and every other position
 * gets an AudienceListForRoomDialogUI.
 */
package app.chatroom

import androidx.fragment.app.Fragment
import chatroom.core.AudienceListForRoomDialogUI
import chatroom.core.LikeListUI
import app.base.ui.TabItemsBase

class ChatTabPagerAdapter(titles: List<String>) : TabItemsBase(titles) {
    public override fun createFragment(position: Int): Fragment {
        return if (position == 1) LikeListUI() else AudienceListForRoomDialogUI()
    }
}
