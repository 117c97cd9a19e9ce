package app.family.notify

import com.google.gson.annotations.SerializedName

/**
 * Unlike GroupModel, only underscore-prefixed keys are accepted, without snake_case alternates.
 */
data class GroupExitInfo(
    @SerializedName("_groupID")
    val groupId: Int = 0,
    @SerializedName("_memberID")
    val memberId: Int = 0,
    @SerializedName("_memberName")
    val memberName: String = ""
)
