/*
 * Gson model of one reward in a family box. It uses snake_case keys, unlike the
 * underscore-prefixed keys of BoxOpenResult. Every field, including unlockFamilyLevel, defaults to
 * 0 when its key is missing.
 */
package app.family2

import com.google.gson.annotations.SerializedName

data class FamilyBoxRewardBean(

    @SerializedName("cfg_id")
    val cfgId: Int = 0,

    /**
     *  奖励类型
     */
    @SerializedName("reward_type")
    val rewardType: Int = 0,

    /**
     * 奖励道具id
     */
    @SerializedName("reward_id")
    val rewardId: Int = 0,


    /**
     * 奖励数量
     */
    @SerializedName("reward_cnt")
    val rewardCnt: Int = 0,

    /**
     * 奖励时长
     */
    @SerializedName("duration")
    val duration: Int = 0,

    /**
     * 时长单位
     */
    @SerializedName("value_type")
    val valueType: Int = 0,

    /**
     * 解锁的家族等级
     */
    @SerializedName("unlock_family_level")
    val unlockFamilyLevel: Int = 0,
)
