/*
 * Gson-mapped record of one best-friend seat, read by the underscore-prefixed JSON names; @Keep
 * stops shrinking from removing or renaming the class Gson reads by reflection.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-arg constructor and keys missing from the JSON
 * keep these zeros; userID and state stay mutable after parsing.
 */
@Keep
data class BestFriendModel(
    @SerializedName("_userID") var userID: Int = 0,
    @SerializedName("_peerID") val peerID: Int = 0,
    /**
     * 座位ID
     */
    @SerializedName("_type") val type: Int = 0,
    /**
     * 座位昵称ID
     */
    @SerializedName("_titleID") val titleID: Int = 0,
    @SerializedName("_duration") val duration: Long = 0,
    @SerializedName("_currentExp") val currentExp: Int = 0,
    /**
     * 座位状态
     */
    @SerializedName("_state") var state: Int = 0,
    //取消关系名(秒)
    @SerializedName("_releaseDuration") val releaseDuration: Int = 0,
    //关系开始时间
    @SerializedName("_startDT") val startDT: Int = 0,
)
