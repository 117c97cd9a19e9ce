/*
 * Gson-mapped, Serializable result naming a family, a peer and an operation type, all defaulting
 * to zero.
 */
package app.family2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApplyResult(
    @SerializedName("_familyID")
    var familyID: Int = 0,

    @SerializedName("_peerID")
    var peerID: Int = 0,

    @SerializedName("_opType")
    var opType: Byte = 0
) : Serializable
