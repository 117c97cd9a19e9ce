/*
 * Gson reads _cpID and a _list of GalvaDorLeaveMsg; absent keys keep defaults.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class CheckCoupleMessageResult(
    @SerializedName("_cpID") val cpId: Long = 0L,
    @SerializedName("_list") val msgList: List<GalvaDorLeaveMsg> = emptyList()
)
