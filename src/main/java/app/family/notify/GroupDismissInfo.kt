package app.family.notify

import com.google.gson.annotations.SerializedName

/**
 * Unlike GroupModel, only underscore-prefixed keys are accepted, without snake_case alternates.
 */
data class GroupDismissInfo(
    @SerializedName("_groupID")
    val groupId: Int = 0,
    @SerializedName("_masterID")
    val masterId: Int = 0,
    @SerializedName("_masterName")
    val masterName: String = ""
)
