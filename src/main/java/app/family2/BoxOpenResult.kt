/*
 * Gson model of a box-open reward with underscore-prefixed keys. It has the same fields as
 * FamilyBoxRewardBean except unlock level. Here weekCombatPoints is an Int, but in BoxOpenBean it
 * is a Long.
 */
package app.family2

import com.google.gson.annotations.SerializedName

data class BoxOpenResult(

    @SerializedName("_cfgID")
    val cfgID: Int = 0,

    /**
     * 奖励类型
     */
    @SerializedName("_rewardType")
    val rewardType: Int = 0,

    /**
     * 奖励道具id
     */
    @SerializedName("_rewardID")
    val rewardID: Int = 0,

    /**
     * 奖励数量
     */
    @SerializedName("_rewardCnt")
    val rewardCnt: Int = 0,

    /**
     * 奖励时长
     */
    @SerializedName("_duration")
    val duration: Int = 0,

    /**
     * 时长单位
     */
    @SerializedName("_valueType")
    val valueType: Int = 0,

    /**
     * 周贡献值
     */
    @SerializedName("_weekCombatPoints")
    val weekCombatPoints: Int = 0
)
