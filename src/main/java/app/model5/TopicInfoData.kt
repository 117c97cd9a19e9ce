/*
 * Gson model for one topic, with its counts, the user's sign state and experience in it, and the
 * user's follow state. The JSON key file_name fills themeIcon. label, themeSignState and
 * themeFollow are var, so an item can be updated in place. follow has no field of its own and
 * reads and writes themeFollow.
 */
package app.model5

import com.google.gson.annotations.SerializedName

 data class TopicInfoData(
    @SerializedName("theme_id")
    val themeId: Int =0,
    @SerializedName("theme_title")
    val themeTitle: String ="",
    @SerializedName("file_name")
    val themeIcon: String ="",
    @SerializedName("theme_desc")
    val themeDesc: String ="",
    @SerializedName("theme_label")
    var label: String ="",
    //主题访问数量
    @SerializedName("theme_visit_num")
    val visNum: Int =0,
    //主题动态数量
    @SerializedName("theme_thread_num")
    val momentNum: Int =0,
    //主题关注数量
    @SerializedName("theme_follow_num")
    val followNum: Int =0,
    //主题签到状态
    @SerializedName("theme_sign_state")
    var themeSignState: Int =0,
    //主题的用户经验
    @SerializedName("theme_user_exp")
    val themeUserExp: Long =0,
    // 主题热度
    @SerializedName("theme_hot_num")
    val themeHotNum: Int = 0,
    // 主题关注状态
    @SerializedName("theme_follow")
    var themeFollow: Int = 0,
    ){
    /**
     * The topic lists read and write themeFollow under the name "follow".
     */
    var follow: Int
        get() = themeFollow
        set(value) {
            // Because themeFollow is a constructor property, a change made through follow also
            // shows in equals, hashCode and toString.
            themeFollow = value
        }

    override fun toString(): String {
        return "TopicInfoData(themeId=${themeId}, themeTitle=${themeTitle}, themeIcon=${themeIcon}, themeDesc=${themeDesc}, label=${label}, visNum=${visNum}, momentNum=${momentNum}, followNum=${followNum}, themeSignState=${themeSignState}, themeUserExp=${themeUserExp}, themeHotNum=${themeHotNum}, themeFollow=${themeFollow})"
    }
}
