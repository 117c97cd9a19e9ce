/*
 * Gson maps "_memberCnt" into one member count, which stays 0 when absent.
 */
package app.roulette.dto

import com.google.gson.annotations.SerializedName

data class MemberCount(
    @SerializedName("_memberCnt") val memberCount: Int = 0
)
