package cn.velmeria.signin.model

/**
 * @description 签到金币值
 */
data class DailySignInGoldValue(val list : List<Int>,val dayliGoldValue : Int,val extraGoldValue : Int)
