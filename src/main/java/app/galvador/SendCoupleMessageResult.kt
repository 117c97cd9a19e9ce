/*
 * Gson reads _cpID, _messageID and _message; absent keys leave zero or an empty string.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class SendCoupleMessageResult(
    @SerializedName("_cpID") val cpId: Long = 0L,
    @SerializedName("_messageID") val messageId: Long = 0L,
    @SerializedName("_message") val message: String = ""
)
