/*
 * Gson wrapper pairing a response code with its list of items.
 */
package app.lanrerio

import com.google.gson.annotations.SerializedName

data class LanreRioResult (
    @SerializedName("code") val code: Int = 0,
    @SerializedName("list") val list: List<LanreRioItem> = listOf()
)
