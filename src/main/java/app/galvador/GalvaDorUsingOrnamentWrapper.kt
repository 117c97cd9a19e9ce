/*
 * Gson model bundling cp-level fields with the list of ornaments in use, each parsed as
 * GalvaDorUsingOrnament.
 */
package app.galvador

import com.google.gson.annotations.SerializedName

data class GalvaDorUsingOrnamentWrapper(
    @SerializedName("_cpID")
    val cpId: Long = 0L,

    @SerializedName("_warmValue")
    val warmValue: Int = 0,

    @SerializedName("_senderID")
    val sendId: Int = 0,

    @SerializedName("_message")
    val message: String = "",

    @SerializedName("_surplusCnt")
    val surplusCnt: Int = 0,

    @SerializedName("_list")
    val ornamentList: List<GalvaDorUsingOrnament> = emptyList()
)
