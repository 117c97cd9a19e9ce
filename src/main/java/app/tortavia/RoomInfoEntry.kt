package app.tortavia

import app.context.AppContext
import app.model.NavigationListener
import chatroom.core.RoomUI
import cn.velmeria.lmkit.utils.RtlUtils

/**
 * Entry to the room-info page, which sits beside the room page in the room screen's pager (on the
 * left, on the right in RTL layouts).
 */
object RoomInfoEntry {

    /**
     * Does nothing unless the top activity is a room screen showing the room page.
     */
    @JvmStatic
    fun open() {
        val activity = AppContext.getTopActivity() ?: return
        if (activity !is NavigationListener) return
        val roomPage = activity.supportFragmentManager.fragments.firstOrNull { it is RoomUI } ?: return
        if (RtlUtils.isRTL()) {
            activity.navigateToRight(roomPage)
        } else {
            activity.navigateToLeft(roomPage)
        }
    }
}
