/*
 * Gson reads a gold count plus reward and total gold, and each stays 0 when absent.
 */
package app.roulette.dto

import com.google.gson.annotations.SerializedName

data class RouletteRaiseResult(
    @SerializedName("_goldCnt") val goldCount: Int = 0,
    @SerializedName("_rewardGold") val rewardGold: Int = 0,
    @SerializedName("_totalGold") val totalGold: Int = 0
)
