package app.roulette.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to 0, so an omitted key reads as 0.
 */
data class MemberRouletteRaiseResult(
    /** 멤버ID */
    @SerializedName("_memberID") val memberId: Int = 0,

    /** 추가로 얻은 골드 */
    @SerializedName("_rewardGold") val rewardGold: Int = 0,

    /** 서버에 누적된 금액 */
    @SerializedName("_totalGold") val totalGold: Int = 0
)
