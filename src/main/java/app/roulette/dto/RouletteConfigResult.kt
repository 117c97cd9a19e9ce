/*
 * Gson fills this setup reply from underscore-prefixed keys, and the lists hold the Gold and
 * MemberCount wrappers; absent keys leave empty lists and 0.
 */
package app.roulette.dto

import com.google.gson.annotations.SerializedName

data class RouletteConfigResult(
    @SerializedName("_cntList") val memberCountList: List<MemberCount> = emptyList(),
    /** 플레이어 현재 골드 */
    @SerializedName("_gold") val gold: Int = 0,
    @SerializedName("_goldList") val goldList: List<Gold> = emptyList(),
    /** 멤버수 */
    @SerializedName("_memberCnt") val memberCount: Int = 0
)
