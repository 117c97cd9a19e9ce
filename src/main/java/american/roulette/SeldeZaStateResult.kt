package american.roulette

import com.google.gson.annotations.SerializedName

/**
 * 游戏状态结果
 */
data class SeldeZaStateResult(
        @SerializedName("_step")
        val step:Int,
        @SerializedName("_duration")
        val duration:Int,
        @SerializedName("_isStop")
        var isStop:Int,
        @SerializedName("_reason")
        val reason:Int,
        @SerializedName("_list")
        val list:List<RouletteCountRecord>,
        var reciveTime: Long
)
