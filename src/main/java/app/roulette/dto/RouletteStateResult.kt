/*
 * Gson fills a roulette state snapshot with duration, step, initial and current member lists, a
 * maximum member count and three gold amounts.
 */
package app.roulette.dto

import com.google.gson.annotations.SerializedName

/**
 * Absent keys give 0 or an empty list, never null.
 */
data class RouletteStateResult(
    @SerializedName("_duration") val duration: Int = 0,
    @SerializedName("_initList") val initList: List<RouletteMember> = emptyList(),
    @SerializedName("_memberMaxCnt") val memberMaxCount: Int = 0,
    @SerializedName("_memberList") val memberList: List<RouletteMember> = emptyList(),
    @SerializedName("_rewardGold") val rewardGold: Int = 0,
    @SerializedName("_rouletteGold") val rouletteGold: Int = 0,
    @SerializedName("_step") val step: Int = 0,
    @SerializedName("_totalGold") val totalGold: Int = 0
)
