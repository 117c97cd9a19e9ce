/*
 * Opens the room info entry on a single click of the header's info area.
 */
package chatroom.header

import android.view.View
import app.tortavia.RoomInfoEntry
import cn.velmeria.lmkit.ui.OnSingleClickListener

class RoomInfoClickListener : OnSingleClickListener() {
    override fun onSingleClick(v: View?) {
        RoomInfoEntry.open()
    }
}
