/*
 * Holds one topic's details as Gson maps them from snake_case JSON keys. themeIcon is read from
 * file_name. It is Serializable, so it can go through Java serialization.
 */
package app.topic2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field has a default, so a key missing from the JSON leaves zero or an empty string.
 */
data class TopicDetailInfo(
    // 话题id
    @SerializedName("theme_id")
    var themeId: Int = 0,
    // 话题标题
    @SerializedName("theme_title")
    var themeTitle: String = "",
    // 话题icon
    @SerializedName("file_name")
    var themeIcon: String = "",
    // 是否已关注
    @SerializedName("theme_follow")
    var themeFollow: Int = 0,
    // 访问数
    @SerializedName("theme_visit_num")
    var themeVisitNum: Int = 0,
    // 帖子数
    @SerializedName("theme_thread_num")
    var themeThreadNum: Int = 0,
    // 关注数
    @SerializedName("theme_follow_num")
    var themeFollowNum: Int = 0,
    // 管理员ID
    @SerializedName("theme_manager_id")
    var themeManagerId: Int = 0,
    // 经验值
    @SerializedName("theme_user_exp")
    var themeUserExp: Int = 0,
    // 签到状态
    @SerializedName("theme_sign_state")
    var themSignStatue: Int = 0,
) : Serializable
