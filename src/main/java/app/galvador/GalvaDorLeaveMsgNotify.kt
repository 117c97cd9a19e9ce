package app.galvador

import com.google.gson.annotations.SerializedName

/**
 * Same keys as GalvaDorLeaveMsg, but without "_messageID" and "_isTop".
 */
data class GalvaDorLeaveMsgNotify(
    @SerializedName("_message") val message: String = "",
    @SerializedName("_senderID") val sendId: Int = 0,
    @SerializedName("_sendDT") val sendDT: Int = 0
)
