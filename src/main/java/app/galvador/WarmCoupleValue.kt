/*
 * Element of WarmCoupleValueWrapper.cpValueList; Gson reads its three underscore keys, zero when
 * absent.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class WarmCoupleValue(
    @SerializedName("_cpValueID") val cpValueId: Long = 0L,
    @SerializedName("_cpValue") val cpValue: Int = 0,
    @SerializedName("_beginDT") val beginDT: Int = 0
)
