/*
 * A flat record of six integer fields read from underscore-prefixed JSON keys; MemberUseBestBean
 * holds a list of these.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MemberUseBestFriendSeatBean(
    @SerializedName("_userID") val userID: Int,
    @SerializedName("_peerID") val peerID: Int,
    @SerializedName("_currentExp") val currentExp: Int,
    @SerializedName("_friendType") val friendType: Int,
    @SerializedName("_index") val index: Int,
    @SerializedName("_type") val type: Int,
)
