package app.family.notify

import app.data.DiffItem
import com.google.gson.annotations.SerializedName

/**
 * Most fields accept both underscore-prefixed and snake_case keys; isFresh and exist carry no
 * annotation, so they match by field name.
 */
data class Group(
    @SerializedName("_createDT")
    val createDT: Int = 0,
    @SerializedName(value = "_curMemberCnt", alternate = ["member_cnt"])
    val curMemberCnt: Int = 0,
    @SerializedName(value = "_groupID", alternate = ["group_id"])
    val groupID: Int = 1,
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
    val masterID: Int = 0,
    @SerializedName("_maxMemberCnt")
    val maxMemberCnt: Int = 0,
    @SerializedName("_sendMessageState")
    val sendMessageState: Int = 0,
    @SerializedName("_groupAvatar")
    val groupAvatar: String = "",
    val isFresh: Boolean = true,
    val exist: Int = 1,
) : DiffItem {
    override fun isSameItem(item: DiffItem): Boolean {
        // Same item only by groupID; any non-Group gives false.
        return this.groupID == (item as? Group)?.groupID
    }

    override fun hasSameContent(item: DiffItem): Boolean {
        // Data class equality, so isFresh and exist also count as content changes.
        return this == item
    }

    fun booleanToInt(boolean: Boolean): Int {
        return if (boolean) 1 else 0
    }

    fun isExist(): Boolean {
        // Any nonzero exist counts as existing.
        return exist != 0
    }
}
