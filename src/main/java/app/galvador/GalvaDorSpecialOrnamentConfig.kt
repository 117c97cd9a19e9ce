/*
 * Gson response with a code, defaulting to -1, and a list of ornament details.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class GalvaDorSpecialOrnamentConfig(
    @SerializedName("code")
    val code: Int = -1,

    @SerializedName("list")
    val ornamentDetailList: List<GalvaDorOrnamentDetail> = emptyList()
)
