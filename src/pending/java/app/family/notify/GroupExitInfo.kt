package app.family.notify

import com.google.gson.annotations.SerializedName

/**
 * Unlike GroupModel, only underscore-prefixed keys are accepted, without snake_case alternates.
 */
data class GroupExitInfo(
    @SerializedName("_groupID")
    val groupID: Int = 0,
    @SerializedName("_memberID")
    val memberID: Int = 0,
    @SerializedName("_memberName")
    val memberName: String = ""
)
