package roulette

import com.google.gson.annotations.SerializedName

/**
 * Body of the inviteRoulette request, sent as one JSON string: entrance fee type, whether the
 * round is open to the room (1) or not (0), the join type and the member count.
 */
data class RouletteInviteRequest(
    @SerializedName("_enterType") val enterType: Int = 0,
    @SerializedName("_isPublic") val isPublic: Int = 0,
    @SerializedName("_pkType") val pkType: Int = 0,
    @SerializedName("_num") val num: Int = 0
)
