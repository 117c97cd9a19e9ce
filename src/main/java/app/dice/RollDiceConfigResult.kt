/*
 * Gson model for "_gold" and "_rewardList", which default to 0 and an empty list.
 */
package app.dice

import com.google.gson.annotations.SerializedName

data class RollDiceConfigResult(
    @SerializedName("_gold")
    var gold: Int = 0,

    @SerializedName("_rewardList")
    val rewardList: List<Reward> = emptyList()
)
