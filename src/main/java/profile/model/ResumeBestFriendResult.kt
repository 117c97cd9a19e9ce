/*
 * Holds a peer id, a Long apply id, a title id and a type, each defaulting to zero when the
 * constructor omits it.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResumeBestFriendResult(
    @SerializedName("_peerID") val peerID: Int = 0, // 好友id
    @SerializedName("_applyID") val applyId: Long = 0, // 申请id
    @SerializedName("_titleID") val titleID: Int = 0, // 身份id
    @SerializedName("_type") val type: Int = 0,
)
