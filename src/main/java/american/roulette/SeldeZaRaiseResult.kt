package american.roulette

import com.google.gson.annotations.SerializedName

/**
 * 参与人信息
 */
data class SeldeZaRaiseResult(
    @SerializedName("_list")
    val list:List<RouletteUserList>,
    @SerializedName("_isJoin")
    val isJoin:Int
)
