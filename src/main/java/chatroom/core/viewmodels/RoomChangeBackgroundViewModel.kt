/*
 * Exposes room background state held by RoomBgManager and ChatRoomManager, and decides whether a
 * background may be used.
 */
package chatroom.core.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chatroom.ChatRoomManager
import app.chatroom.RoomBgManager
import chatroom.core.model.RoomBgInfo

class RoomChangeBackgroundViewModel : ViewModel() {
    val roomBgInfoLiveData = RoomBgManager.roomBgInfoLiveData

    val roomBackgroundLiveData = RoomBgManager.roomBackgroundsLiveData

    val roomBgIdLiveData: MutableLiveData<Int> = ChatRoomManager.getRoomBgLiveData()

    fun canUseBackground(roomBgInfo: RoomBgInfo): Boolean {
        // Free backgrounds are always usable; any other type needs its id in the loaded background
        // list, so before that list loads only free ones pass.
        return roomBgInfo.getGetTypeEnum() == RoomBgInfo.AcquireType.Free || containsBgId(roomBgInfo.roomBgId)
    }

    private fun containsBgId(targetId: Int) =
        roomBackgroundLiveData.value?.find { it.bgID == targetId } != null

    fun reload() {
        RoomBgManager.fetchRoomBgs()
    }
}
