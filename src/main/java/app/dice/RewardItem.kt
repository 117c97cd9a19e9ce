package app.dice

import com.google.gson.annotations.SerializedName

/**
 * One reward a game box may give: type 1 is coins, any other type the gift giftId; count is how
 * many. Missing JSON keys stay 0.
 */
data class RewardItem(
    @SerializedName(value = "reward_type", alternate = ["type"])
    val type: Int = 0,
    @SerializedName(value = "reward_id", alternate = ["gift_id"])
    val giftId: Int = 0,
    @SerializedName(value = "reward_count", alternate = ["count"])
    val count: Int = 0
)
