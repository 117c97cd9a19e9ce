/*
 * Gson fills each field from its underscore key, _senderID landing in sendId; absent keys keep
 * defaults.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class GalvaDorLeaveMsg(
    @SerializedName("_messageID") val messageId: Long = 0L,
    @SerializedName("_message") val message: String = "",
    @SerializedName("_senderID") val sendId: Int = 0,
    @SerializedName("_sendDT") val sendDT: Int = 0,
    @SerializedName("_isTop") val isTop: Int = 0
)
