package app.roulette.dto

import com.google.gson.annotations.SerializedName

/**
 * One member's result in a roulette game: eliminated (outcome 0) or winner (outcome 1). Omitted
 * keys read as 0, so the no-arg instance has memberId 0 and is not valid.
 */
data class RouletteGameResult(
    @SerializedName("_memberID") val memberId: Int = 0,
    @SerializedName("_result") val outcome: Int = 0,
    /** 赢家获得的金币 */
    @SerializedName("_gold") val gold: Int = 0,
    /** 结果展示的秒数 */
    @SerializedName("_duration") val duration: Int = 0
) {
    fun isEliminate(): Boolean = RouletteOutcome.fromValue(outcome) == RouletteOutcome.ELIMINATE

    fun isValid(): Boolean = memberId != 0
}
