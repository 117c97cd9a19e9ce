/*
 * Holds one backpack entry read through Gson, whose SerializedName annotations map the
 * underscore-prefixed JSON keys onto these fields, and it is Serializable so it can be passed as a
 * whole.
 */
package app.model.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BackpackProduct(
    @SerializedName("_backpackProductID")
    val backpackProductID: Int = 0,
    @SerializedName("_backpackID")
    val backpackID: Long = 0,
    @SerializedName("_productID")
    val productID: Int = 0,
    @SerializedName("_productCnt")
    val productCnt: Int = 0,
    @SerializedName("_leftDur")
    val leftDur: Int = 0,
) : Serializable
