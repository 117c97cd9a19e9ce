/*
 * Gson-mapped details of a group owner change; the new owner's id is read from "_newMasterID" or,
 * if that is absent, "_masterID", and missing keys keep the defaults.
 */
package app.family.notify

import com.google.gson.annotations.SerializedName

data class GroupChangeMasterInfo(
    @SerializedName("_groupID")
    val groupId: Int = 0,
    @SerializedName(value = "_newMasterID", alternate = ["_masterID"])
    val newMasterId: Int = 0,
    @SerializedName("_newMasterName")
    val newMasterName: String = "",
    @SerializedName("_oldMasterID")
    val oldMasterId: Int = 0,
    @SerializedName("_oldMasterName")
    val oldMasterName: String = ""
)
