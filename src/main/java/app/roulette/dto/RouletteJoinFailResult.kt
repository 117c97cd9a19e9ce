/*
 * Gson reads a reply that carries only "_lastRoomID", which stays 0 when missing.
 */
package app.roulette.dto

import com.google.gson.annotations.SerializedName

data class RouletteJoinFailResult(
    @SerializedName("_lastRoomID") val lastRoomID: Int = 0,
)
