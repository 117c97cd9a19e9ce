/*
 * Gson maps a removal notice into this class: the group id, the master's name and the removed
 * members.
 */
package app.family.notify

import com.google.gson.annotations.SerializedName

data class KickOutGroupMembers(
    @SerializedName("_groupID") val groupId: Int = 0,
    @SerializedName("_masterName") val masterName: String = "",
    @SerializedName("_memberList") val kickOutMembers: List<Member> = emptyList()
)
