/*
 * Gson-mapped record of an ObvaNor box opening: a battle ID plus the reward's type, ID and count.
 */
package app.family

import com.google.gson.annotations.SerializedName

data class ObvaNorBoxOpenModel(
    @SerializedName("_battleID") val battleID: Long = 0,
    @SerializedName("_rewardType") val rewardType: Int = 0,
    @SerializedName("_rewardID") val rewardID: Int = 0,
    @SerializedName("_rewardCnt") val rewardCnt: Int = 0
)
