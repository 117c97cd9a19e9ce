package app.music.comment

import com.google.gson.annotations.SerializedName

/**
 * 回复人信息类
 * @param mUserId @所涉及的人id
 * @param mUserName @所涉及的人名字
 */
data class AlnoMexReferInfo(
    @SerializedName("user_id")
    val mUserId: Int = 0,
    @SerializedName("user_name")
    val mUserName: String = ""
) {
    /**
     * Both fields keep their defaults when the JSON object lacks user_id or user_name.
     */
    override fun toString(): String {
        return "AlnoMexReferInfo(mUserId=$mUserId, mUserName=$mUserName)"
    }
}
