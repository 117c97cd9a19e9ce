package app.family.notify

import app.data.DiffItem
import com.google.gson.annotations.SerializedName

/**
 * Most fields accept both underscore-prefixed and snake_case keys; fresh and exist carry no
 * annotation, so they match by field name.
 */
data class GroupModel(
    @SerializedName("_createDT")
    val createTime: Int = 0,
    @SerializedName(value = "_curMemberCnt", alternate = ["member_cnt"])
    val curMemberCount: Int = 0,
    @SerializedName(value = "_groupID", alternate = ["group_id"])
    val groupId: Int = 1,
    @SerializedName("_groupType")
    val groupType: Int = 0,
    @SerializedName(value = "_groupName", alternate = ["group_name"])
    val groupName: String = "",
    @SerializedName(value = "_indisturb", alternate = ["indisturb"])
    val indisturb: Int = 0,
    @SerializedName("_inviteState")
    val inviteState: Int = 0,
    @SerializedName("_isMember")
    val isMember: Int = 0,
    @SerializedName(value = "_masterID", alternate = ["master_id"])
    val masterId: Int = 0,
    @SerializedName("_maxMemberCnt")
    val maxMemberCount: Int = 0,
    @SerializedName("_sendMessageState")
    val sendMessageState: Int = 0,
    @SerializedName("_groupAvatar")
    val groupAvatar: String = "",
    val fresh: Boolean = true,
    val exist: Int = 1,
) : DiffItem {
    override fun isSameItem(item: DiffItem): Boolean {
        // Same item only by groupId; any non-GroupModel gives false.
        return this.groupId == (item as? GroupModel)?.groupId
    }

    override fun hasSameContent(item: DiffItem): Boolean {
        // Data class equality, so fresh and exist also count as content changes.
        return this == item
    }

    fun booleanToInt(boolean: Boolean): Int {
        return if (boolean) 1 else 0
    }

    fun isFresh(): Boolean = fresh

    fun isExist(): Boolean {
        // Any nonzero exist counts as existing.
        return exist != 0
    }

    /** The group's avatar, as the list item binds it. */
    val avatar: String
        get() = groupAvatar

    /** Do-not-disturb state, as the list item binds it. */
    val muteState: Int
        get() = indisturb

    val memberCount: Int
        get() = curMemberCount

    val name: String
        get() = groupName
}
