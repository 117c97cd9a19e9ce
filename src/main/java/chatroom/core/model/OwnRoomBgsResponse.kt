/*
 * Wraps a Gson-parsed list of room backgrounds, defaulting to empty.
 */
package chatroom.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OwnRoomBgsResponse(
    @SerializedName("_list")
    val list: List<RoomBackground> = emptyList()
)
