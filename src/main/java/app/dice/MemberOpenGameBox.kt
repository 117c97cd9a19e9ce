/*
 * Records one member opening a box: the box id, the reward's type, id and count, and the user id,
 * all read by Gson from underscore-prefixed keys. Equality, hashing and text cover all five
 * fields.
 */
package app.dice

import com.google.gson.annotations.SerializedName

class MemberOpenGameBox(
    @SerializedName("_boxID")
    val boxId: Long = 0L, // 宝箱id
    @SerializedName("_rewardType")
    val rewardType: Int = 0, // 礼物类型
    @SerializedName("_rewardID")
    val rewardId: Int = 0, // 礼物id
    @SerializedName("_rewardCount")
    val rewardCount: Int = 0, // 礼物数量
    @SerializedName("_userID")
    val userId: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MemberOpenGameBox -> false
            boxId != other.boxId -> false
            rewardType != other.rewardType -> false
            rewardId != other.rewardId -> false
            rewardCount != other.rewardCount -> false
            userId != other.userId -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the 64-bit id into an Int by XOR of its high and low halves, then
        // each Int field is mixed in with the factor 31.
        var result = boxId.hashCode()
        result = 31 * result + rewardType
        result = 31 * result + rewardId
        result = 31 * result + rewardCount
        result = 31 * result + userId
        return result
    }

    override fun toString(): String {
        return "MemberOpenGameBox(boxID=$boxId, rewardType=$rewardType, rewardID=$rewardId, rewardCount=$rewardCount, userId=$userId)"
    }

}
