/*
 * Gson model for an ornament in use, with id, type, duration and warm value, read from
 * underscore-prefixed keys.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class GalvaDorUsingOrnament(
    @SerializedName("_ornamentID")
    val ornamentId: Int = 0,

    @SerializedName("_ornamentType")
    val ornamentType: Int = 0,

    @SerializedName("_duration")
    val duration: Int = 0,

    @SerializedName("_warmValue")
    val warmValue: Int = 0
)
