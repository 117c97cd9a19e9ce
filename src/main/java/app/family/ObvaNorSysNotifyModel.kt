/*
 * Gson-mapped system notification holding a notify type, the IDs and names of the applying and
 * peer families, and the winning family's ID, with absent keys keeping their defaults.
 */
package app.family

import com.google.gson.annotations.SerializedName

data class ObvaNorSysNotifyModel(
    @SerializedName("_notifyType") val notifyType: Int = 0,
    @SerializedName("_applyFamilyID") val applyFamilyID: Int = 0,
    @SerializedName("_applyFamilyName") val applyFamilyName: String = "",
    @SerializedName("_peerFamilyID") val peerFamilyID: Int = 0,
    @SerializedName("_peerFamilyName") val peerFamilyName: String = "",
    @SerializedName("_winFamilyID") val winFamilyID: Int = 0
)
