/*
 * Gson fills this reply with player gold, the member list, a maximum member count, and reward and
 * total gold; absent keys give 0 or an empty list.
 */
package app.roulette.dto

import com.google.gson.annotations.SerializedName

data class RouletteMemberChangeResult(
    /** 플레이어 현재 골드 */
    @SerializedName("_gold") val gold: Int = 0,
    @SerializedName("_memberList") val rouletteMemberList: List<RouletteMember> = emptyList(),
    @SerializedName("_memberMaxCnt") val memberMaxCount: Int = 0,
    @SerializedName("_rewardGold") val rewardGold: Int = 0,
    @SerializedName("_totalGold") val totalGold: Int = 0
)
