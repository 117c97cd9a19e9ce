package cn.velmeria.signin.model

/**
 * @description 签到奖励信息
 */
data class DailySignInRewardInfo (
        var signInDays : Int, //签到天数
        var signStatus : SignStatus, //签到状态
        val rewardType : RewardType, //奖励类型
        var rewardAmount : Int, //奖励数量
){

    /**
     * 签到状态
     */
    enum class SignStatus{
        /**
         * Reordering these constants changes their ordinal values.
         */
        NONE,//未签到 也未补签
        CURRENT,//当前签到
        SIGNED,//已签到
        SUPPLEMENT,//已补签
    }

    enum class RewardType{
        GOLD,//金币
        LITTLE_GIFT,//小礼物
        BIG_GIFT,//高级礼物
    }
}
