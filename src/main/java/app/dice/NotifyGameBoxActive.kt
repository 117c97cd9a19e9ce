/*
 * Carries a room's id and name from a notice, read by Gson from _roomID and _roomName, and
 * compares both by value.
 */
package app.dice

import com.google.gson.annotations.SerializedName

class NotifyGameBoxActive(
    @SerializedName("_roomID")
    val roomId: Long = 0L, // 房间ID
    @SerializedName("_roomName")
    val roomName: String = "" // 房间名字
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is NotifyGameBoxActive -> false
            roomId != other.roomId -> false
            roomName != other.roomName-> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        // Example: roomId 1 and an empty name give 31*1 + 0 = 31, since an empty String hashes to
        // 0.
        result = 31 * result + roomName.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotifyGameBoxActive(roomID=$roomId, roomName=$roomName)"
    }

}
