/*
 * Gson maps user_id and user_name into the id and name of one mentioned user, and missing keys
 * keep the defaults.
 */
package app.music.comment

import com.google.gson.annotations.SerializedName

/**
 * 回复人信息类
 * @param userId @所涉及的人id
 * @param userName @所涉及的人名字
 */
data class AlnoMexReferInfo(
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("user_name")
    val userName: String = ""
) {
    override fun toString(): String {
        return "AlnoMexReferInfo(userId=$userId, userName=$userName)"
    }
}
