/*
 * Gson model for one topic search hit. It reads the same theme_* and file_name JSON keys as
 * TopicInfoData under other names: theme_id becomes topicId, theme_title becomes topicName and
 * theme_follow becomes isFollow. isFollow is the only var field, so only the follow state can be
 * changed in place.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class TopicSearchData(
    @SerializedName("theme_id")
    val topicId: Int =0,
    @SerializedName("theme_title")
    val topicName: String ="",
    @SerializedName("theme_label")
    val themeLabel: String ="",
    @SerializedName("theme_desc")
    val themeDesc: String ="",
    @SerializedName("file_name")
    val fileName: String ="",
    @SerializedName("theme_follow")
    var isFollow: Int = 0,
    @SerializedName("theme_visit_num")
    val visNum: Int = 0,
    @SerializedName("theme_thread_num")
    val momentNum: Int = 0,
    @SerializedName("theme_follow_num")
    val followNum: Int = 0
){
    override fun toString(): String {
        return "TopicSearchData(topicId=$topicId, topicName=$topicName, themeLabel=$themeLabel, themeDesc=$themeDesc, fileName=$fileName, isFollow=$isFollow, visNum=$visNum, momentNum=$momentNum, followNum=$followNum)"
    }
}
