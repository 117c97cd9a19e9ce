/*
 * Gson-mapped seat-effect entry giving a friend's peer ID and type; only limitRelationID has a
 * default, zero.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BestFriendSeatEffectBean(
    /**
     * 朋友ID
     */
    @SerializedName("_peerID") val peerID: Int,
    /**
     * 朋友类型
     */
    @SerializedName("_type") val type: Int,
    /**
     * 亲密关系ID
     */
    @SerializedName("_limitRelationID") val limitRelationID: Int = 0,
)
