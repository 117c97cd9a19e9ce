/*
 * Gson fills this class from JSON whose keys start with an underscore, as the SerializedName
 * annotations map them, giving seven integer fields.
 */
package app.match2

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default of 0, so a key absent from the JSON leaves its field at 0.
 */
data class StartConstellationMatchResult(
    @SerializedName("_constellationID")
    val constellationID: Int = 0,
    @SerializedName("_peerID")
    val peerID: Int = 0,
    @SerializedName("_peerConstellationID")
    val peerConstellationID: Int = 0,
    @SerializedName("_matchScore")
    val matchScore: Int = 0,
    @SerializedName("_romanticScore")
    val romanticScore: Int = 0,
    @SerializedName("_dearScore")
    val dearScore: Int = 0,
    @SerializedName("_tacitScore")
    val tacitScore: Int = 0
)
