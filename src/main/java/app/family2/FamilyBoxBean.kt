/*
 * Gson model of one family box: its weekly combat points and a mutable reward list that defaults
 * to empty.
 */
package app.family2

import com.google.gson.annotations.SerializedName

data class FamilyBoxBean(

    /**
     * 周贡献值
     */
    @SerializedName("week_combat_points")
    val weekCombatPoints: Int = 0,

    /**
     * 开对应宝箱可得的奖励列表
     */
    @SerializedName("reward_list")
    var rewardList: MutableList<FamilyBoxRewardBean> = arrayListOf()
)
