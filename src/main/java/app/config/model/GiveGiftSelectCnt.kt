package app.config.model

/**
 * 送礼物数量选项配置模型
 */
data class GiveGiftSelectCnt(
    var selectCnt: String,
    var animationType: String,
    var animationValue: String,
    var requireMaxPrice: String,
)
