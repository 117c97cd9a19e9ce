/*
 * Bank code and bank name pair, read by Gson from snake_case JSON keys.
 */
package app.wallet

import com.google.gson.annotations.SerializedName

data class BankInfo(
        @SerializedName("bank_code")
        var bankCode: String,
        @SerializedName("bank_name")
        var bankName: String
)
