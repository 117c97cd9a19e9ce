/*
 * Gson model pairing a box config ID with weekly combat points.
 */
package app.family2

import com.google.gson.annotations.SerializedName

data class BoxOpenBean(
    @SerializedName("_weekCombatPoints")
    val weekCombatPoints: Long = 0,

    @SerializedName("_cfgID")
    val cfgId: Int = 0
)
