/*
 * Gson reads _cpID and a _list of WarmCoupleValue; absent keys keep defaults.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class WarmCoupleValueWrapper(
    @SerializedName("_cpID") val cpId: Long = 0L,
    @SerializedName("_list") val cpValueList: List<WarmCoupleValue> = emptyList()
)
