package app.group3

import app.family.notify.Member
import com.google.gson.annotations.SerializedName

/**
 * @param groupID 群ID
 * @param userName 当前用户名
 * @param memberList 群成员列表,arrayMember
 */

data class GroupKickMemberRequest(
    @SerializedName(value = "_groupID")
    private val groupID: Int = 0,
    @SerializedName(value = "_memberList")
    private val memberList: List<Member> = emptyList(),
    @SerializedName(value = "_userName")
    private val userName: String = "",
)
