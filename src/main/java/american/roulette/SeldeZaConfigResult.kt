/*
 * Gson payload carrying a single integer read from the "_gold" key.
 */
package american.roulette

import com.google.gson.annotations.SerializedName

data class SeldeZaConfigResult(
        @SerializedName("_gold")
        val gold:Int = 0
)
