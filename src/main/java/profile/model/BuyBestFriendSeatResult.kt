/*
 * Gson-mapped result of buying a best-friend seat: peer, relationship ID, seat type, title,
 * duration and current experience, each defaulting to zero.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BuyBestFriendSeatResult(
    @SerializedName("_peerID")
    val peerID: Int = 0,
    //关系ID
    @SerializedName("_friendID")
    val friendID: Int = 0,
    //座位类型
    @SerializedName("_type")
    val type: Int = 0,
    //座位Tittle类型
    @SerializedName("_titleID")
    val titleID: Int = 0,
    @SerializedName("_duration")
    val duration: Long = 0,
    @SerializedName("_currentExp")
    val currentExp: Int = 0,
)
