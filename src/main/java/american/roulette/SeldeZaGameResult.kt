package american.roulette

import com.google.gson.annotations.SerializedName

/**
 * 游戏开奖结果
 */
data class SeldeZaGameResult(
    @SerializedName("_list")
    val list:List<SeldeZaGameItem>,
    @SerializedName("_endDT")
    val endDT: Long,
    @SerializedName("_rewardGold")
    val rewardGold: Int,
    @SerializedName("_result")
    val result: Int,
    var reciveTime: Long,
)
