package app.group3

import app.family.notify.Member
import com.google.gson.annotations.SerializedName

/**
 * @param userName 当前用户名
 * @param memberList 群成员列表,arrayMember
 */

data class GroupCreateRequest(
    @SerializedName(value = "_userName")
    private val userName: String = "",
    @SerializedName(value = "_memberList")
    private val memberList: List<Member> = emptyList()
)
