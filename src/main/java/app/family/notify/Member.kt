/*
 * Models a family member read from JSON, plus icon-only placeholders with userId 0, and defines
 * how list diffing and equality compare them.
 */
package app.family.notify

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import app.data.DiffItem

class Member(
    @SerializedName(value = "member_id", alternate = ["user_id"])
    val userId: Int = 0,
    @SerializedName("member_name")
    val userName: String = "",
) : DiffItem {
    companion object {
        fun create(@DrawableRes iconRes: Int): Member {
            return Member().apply { this.iconRes = iconRes }
        }
    }

    @DrawableRes
    var iconRes: Int = 0

    var tag = 0

    override fun isSameItem(other: DiffItem?): Boolean {
        // Pairs any two placeholders, or any two real members, so ids 5 and 9 match here; content
        // checks then tell them apart.
        return other is Member && (userId == 0 && other.userId == 0 || userId != 0 && other.userId != 0)
    }

    override fun hasSameContent(other: DiffItem?): Boolean {
        // Real members compare by id only, so a rename with the same id counts as unchanged.
        return if (userId == 0) {
            userName == (other as? Member)?.userName &&
                    iconRes == other.iconRes
        } else {
            other is Member && userId == other.userId
        }
    }

    /**
     * Ignores iconRes and tag, so placeholders from create with different icons are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Member) return false

        if (userId != other.userId) return false
        if (userName != other.userName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId
        result = 31 * result + userName.hashCode()
        return result
    }

    override fun toString(): String {
        return "Member(userId=$userId, userName='$userName')"
    }
}
