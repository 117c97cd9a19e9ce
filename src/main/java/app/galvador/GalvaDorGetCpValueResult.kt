/*
 * Gson maps the _cpID, _cpValueID and _cpValue keys; absent keys leave zero.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class GalvaDorGetCpValueResult(
    @SerializedName("_cpID") val cpId: Long = 0L,
    @SerializedName("_cpValueID") val cpValueId: Long = 0L,
    @SerializedName("_cpValue") val cpValue: Int = 0
)
