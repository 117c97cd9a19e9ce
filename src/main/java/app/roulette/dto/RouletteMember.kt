/*
 * Gson reads one member entry, and "_colour" stays a raw string that is empty when absent.
 */
package app.roulette.dto

import com.google.gson.annotations.SerializedName

data class RouletteMember(
    @SerializedName("_colour") val colorHexString: String = "",
    @SerializedName("_goldCnt") val goldCount: Int = 0,
    @SerializedName("_memberID") val memberId: Int = 0
)
