/*
 * Gson maps "_gold" into one gold value, which stays 0 when absent.
 */
package app.roulette.dto

import com.google.gson.annotations.SerializedName

data class Gold(
    @SerializedName("_gold") val gold: Int = 0
)
