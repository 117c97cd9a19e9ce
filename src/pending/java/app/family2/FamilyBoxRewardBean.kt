package app.family2

import com.google.gson.annotations.SerializedName

/**
 * This has the same reward fields as BoxOpenResult, under snake_case keys, plus
 * unlock_family_level. Every field defaults to 0 when its key is missing.
 */
data class FamilyBoxRewardBean(

    @SerializedName("cfg_id")
    val cfg_id: Int = 0,

    /**
     *  奖励类型
     */
    @SerializedName("reward_type")
    val reward_type: Int = 0,

    /**
     * 奖励道具id
     */
    @SerializedName("reward_id")
    val reward_id: Int = 0,


    /**
     * 奖励数量
     */
    @SerializedName("reward_cnt")
    val reward_cnt: Int = 0,

    /**
     * 奖励时长
     */
    @SerializedName("duration")
    val duration: Int = 0,

    /**
     * 时长单位
     */
    @SerializedName("value_type")
    val value_type: Int = 0,

    /**
     * 解锁的家族等级
     */
    @SerializedName("unlock_family_level")
    val unlock_family_level: Int = 0,
)
