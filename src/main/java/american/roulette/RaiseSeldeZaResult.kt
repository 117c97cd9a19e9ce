/*
 * Gson payload holding RouletteCountRecord entries read from the "_list" key.
 */
package american.roulette

import com.google.gson.annotations.SerializedName

data class RaiseSeldeZaResult(
        @SerializedName("_list")
        val list:List<RouletteCountRecord>
)
