/*
 * Describes one coin offer read from JSON. Gson maps the annotated fields from their snake-case
 * keys and the other fields by property name, and Serializable lets an instance go through Java
 * serialization.
 */
package app.coin

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CoinInfo(
        var title: String? = null,
        @SerializedName("price") var price: Double = 0.0,
        @SerializedName("product_id") var productId: String? = null,
        @SerializedName("vip_day") val duration: Int = 0,
        @SerializedName("gold_price") val goldPrice: Int = 0,
        @SerializedName("give_num") var giveNum: Int = 0,
        var skuCurrencyCode: String? = null,
        var skuPrice: String? = null,

        var localPrice: Double = 0.0,
        var num: Int = 0,
        var desc : String? = null
) : Serializable {
    /**
     * The empty companion exists so that extension members can be declared on CoinInfo.Companion.
     */
    companion object
}
