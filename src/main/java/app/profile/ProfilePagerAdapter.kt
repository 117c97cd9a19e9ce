/*
 * Maps each profile tab position to a fragment built for the same user id; positions 0 to 3 each
 * have a fragment.
 */
package app.profile

import androidx.fragment.app.Fragment
import app.base.ui.TabItemsBase
import profile.BlinkBoxFragment
import profile.fragments.UserInfoFragment
import profile.fragments.RoomInfoFragment
import profile.intimate.IntimateFriendFragment

class ProfilePagerAdapter(tabs: List<String>, private val mUserId: Int) : TabItemsBase(tabs) {
    override fun createFragment(position: Int): Fragment {
        // Any position outside 0..3 throws IllegalArgumentException, so the tabs passed in should
        // not outnumber these four branches.
        return when (position) {
            0 -> UserInfoFragment.newInstance(mUserId)
            1 -> BlinkBoxFragment.newInstance(mUserId)
            2 -> IntimateFriendFragment.newInstance(mUserId)
            3 -> RoomInfoFragment.newInstance(mUserId)
            else -> throw IllegalArgumentException("请检查列表长度")
        }
    }
}
