package app.dice

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so missing JSON keys stay 0 when Gson parses this.
 */
data class ConsumeBoxReward(
    @SerializedName("_boxID")
    val boxID: Long = 0,

    @SerializedName("_rewardType")
    val rewardType: Int = 0,

    @SerializedName("_rewardID")
    val rewardID: Int = 0,

    @SerializedName("_rewardCount")
    val rewardCount: Int = 0
)
