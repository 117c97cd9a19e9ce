/*
 * Gson-mapped notice of one lucky-draw win, with snake_case JSON keys bound through
 * @SerializedName. Because every constructor parameter has a default, Kotlin generates a no-arg
 * constructor, so keys missing from the JSON keep those defaults.
 */
package app.model

import com.google.gson.annotations.SerializedName

class LuckyDrawNotice(
    @SerializedName("number_of_wins")
    val numberOfWins: Int = 0,
    @SerializedName("reward_id")
    val rewardId: Int = 0,
    @SerializedName("reward_type")
    val rewardType: Int = 0,
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("user_name")
    val userName: String = ""
) {
    /**
     * insertTime and rewardCount are filled from JSON but left out of equals, hashCode and
     * toString.
     */
    @SerializedName("insert_dt")
    var insertTime: Int = 0

    @SerializedName("reward_cnt")
    var rewardCount: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LuckyDrawNotice) return false

        if (numberOfWins != other.numberOfWins) return false
        if (rewardId != other.rewardId) return false
        if (rewardType != other.rewardType) return false
        if (userId != other.userId) return false
        if (userName != other.userName) return false

        return true
    }

    /**
     * Hashes the five constructor fields in the order equals compares them.
     */
    override fun hashCode(): Int {
        var result = numberOfWins
        result = 31 * result + rewardId
        result = 31 * result + rewardType
        result = 31 * result + userId
        result = 31 * result + userName.hashCode()
        return result
    }

    override fun toString(): String {
        return "LuckyDrawNoticeBean(numberOfWins=$numberOfWins, rewardId=$rewardId, rewardType=$rewardType, userId=$userId, userName=$userName)"
    }
}
