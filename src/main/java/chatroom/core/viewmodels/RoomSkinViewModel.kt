/*
 * Exposes RoomUIManager's room skin manager as LiveData so views can observe its changes.
 */
package chatroom.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.chatroom.RoomUIManager
import app.skin.RoomSkinManager

class RoomSkinViewModel : ViewModel() {

    val skinManagerLiveData: LiveData<RoomSkinManager> = RoomUIManager.getRoomInfoLiveData()
}
