/*
 * Gson-mapped offer pairing a coin amount with its money price.
 */
package app.wallet

import com.google.gson.annotations.SerializedName

data class ExchangeCoinPayOption(
        @SerializedName("coin")
        var coinAmount: Int,
        @SerializedName("nt_price")
        var moneyCost: Double
)
