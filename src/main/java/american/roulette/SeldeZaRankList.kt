/*
 * Gson payload wrapping a list of SeldeZaRanking entries read from "_list".
 */
package american.roulette

import com.google.gson.annotations.SerializedName

data class SeldeZaRankList(
        @SerializedName("_list")
        val list:List<SeldeZaRanking>
)
