/*
 * Gson maps a group id and that group's member list into this class.
 */
package app.family.notify

import com.google.gson.annotations.SerializedName

data class GroupMembers(
    @SerializedName("_groupID") val groupID: Int = 0,
    @SerializedName("_list") val list: List<Member> = emptyList()
)
