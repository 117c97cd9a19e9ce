/*
 * Pairs a response code with the topic details read from theme_info.
 */
package app.topic2

import com.google.gson.annotations.SerializedName

data class TopicDetailTopInfoResult(
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("theme_info")
    var themeInfo: TopicDetailInfo = TopicDetailInfo(),
)
