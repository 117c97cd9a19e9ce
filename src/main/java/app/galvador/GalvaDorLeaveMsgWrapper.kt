/*
 * Gson reads _cpID, _lastSeqID, _isEnd as an Int and _list into items; absent keys keep defaults.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class GalvaDorLeaveMsgWrapper(
    @SerializedName("_cpID") val cpId: Long = 0L,
    @SerializedName("_lastSeqID") val lastSeqId: Long = 0L,
    @SerializedName("_isEnd") val isEnd: Int = 0,
    @SerializedName("_list") val items: List<GalvaDorLeaveMsg> = emptyList()
)
