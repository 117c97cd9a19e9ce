/*
 * Gson-mapped call state change carrying a reason code and user id.
 */
package app.videocall

import com.google.gson.annotations.SerializedName

data class VideoCallStateChangeResult (
    @SerializedName("_reason" ) val reason : Int = 0,
    @SerializedName("_userID" ) val userID : Int = 0
)
