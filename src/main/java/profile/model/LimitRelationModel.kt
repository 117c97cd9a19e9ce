/*
 * Links a user and a peer through a limit relation id and a duration.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LimitRelationModel(
    @SerializedName("_userID") var userID: Int = 0,
    @SerializedName("_peerID") val peerID: Int = 0,
    @SerializedName("_limitRelationID") val limitRelationID: Int = 0,
    @SerializedName("_duration") val duration: Long = 0L,
) {
    /**
     * Body property, so equals, hashCode and copy ignore it.
     */
    var sameNum = 0
}
