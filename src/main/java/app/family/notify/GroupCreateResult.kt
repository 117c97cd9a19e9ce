package app.family.notify

import com.google.gson.annotations.SerializedName

/**
 * 创建群组的结果
 */
data class GroupCreateResult(
    @SerializedName("_groupID")
    val groupId: Int = 0,
    @SerializedName("_masterID")
    val masterId: Int = 0,
    @SerializedName("_masterName")
    val masterName: String = "",
    @SerializedName("_memberList")
    val memberList: List<Member> = listOf()
)
