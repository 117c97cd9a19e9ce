/*
 * Gson model holding a cp id, a message id and an opType; opType stays at -1 when its JSON key is
 * absent.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class DealCoupleMessageResult(
    @SerializedName("_cpID")
    val cpId: Long = 0L,

    @SerializedName("_messageID")
    val messageId: Long = 0L,

    @SerializedName("_opType")
    val opType: Int = -1
)
