/*
 * Gson response with a status code, -1 when absent, and a list of events.
 */
package room.event

import com.google.gson.annotations.SerializedName

data class RoomEventResult(
    @SerializedName("code")
    val code:Int = -1,

    @SerializedName("activity_infos")
    val activityInfos : ArrayList<RoomEvent> = ArrayList()      //event info
)
