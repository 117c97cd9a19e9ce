package american.roulette

import com.google.gson.annotations.SerializedName

/**
 * 游戏开奖结果列表
 */
data class SeldeZaGameResultList(
    @SerializedName("_list")
    val list:List<SeldeZaGameResult>,
)
