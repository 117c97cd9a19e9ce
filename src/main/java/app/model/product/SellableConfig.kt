/*
 * Gson model pairing a code with the product ids read from product_id_list.
 */
package app.model.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SellableConfig(
    val code: Int = 0,
    @SerializedName("product_id_list")
    val ids: List<Int> = emptyList()
): Serializable
