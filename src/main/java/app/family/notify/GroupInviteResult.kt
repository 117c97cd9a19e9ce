/*
 * Gson maps a group invitation into this class: group id, inviter id and name, and the invited
 * member list.
 */
package app.family.notify

import com.google.gson.annotations.SerializedName

data class GroupInviteResult(
    @SerializedName("_groupID") val groupID: Int = 0,
    @SerializedName("_masterID") val inviterId: Int = 0,
    @SerializedName("_masterName") val inviterName: String = "",
    @SerializedName("_memberList") val memberList: List<Member> = emptyList()
)
