package app.music.comment

import com.google.gson.annotations.SerializedName

/**
 * 主评论信息类
 * @param commentId 评论ID
 * @param musicId 音乐ID
 * @param commentContent 评论主要内容
 * @param userId  评论人ID
 * @param userName 评论人姓名
 * @param uplinkUserId  上一级用户ID（上级评论人）
 * @param uplinkUserName  上一级用户名称（上级评论人）
 * @param uplinkCommentId 正在回复的评论ID
 * @param praiseNum 点赞数量
 * @param commentNum  评论数量
 * @param rootCommentId 最上级评论ID（主评论下一级评论均为最上级评论ID为主评论Id，子评论为主评论评论ID）
 * @param isPraised 是否点赞
 * @param insertDt 插入日期
 * @param referInfos @所涉及的人
 */
data class AlnoMexInfo(
    @SerializedName("comment_id")
    val commentId: Int = 0,
    @SerializedName("music_id")
    val musicId: Int = 0,
    @SerializedName("comment_content")
    val commentContent: String = "",
    @SerializedName("user_id")
    val userId: Int = 0,
    @SerializedName("user_name")
    val userName: String = "",
    @SerializedName("uplink_user_id")
    val uplinkUserId: Int = 0,
    @SerializedName("uplink_user_name")
    val uplinkUserName: String = "",
    @SerializedName("uplink_comment_id")
    val uplinkCommentId: Int = 0,
    @SerializedName("praise_num")
    val praiseNum: Int = 0,
    @SerializedName("comment_num")
    val commentNum: Int = 0,
    @SerializedName("root_comment_id")
    val rootCommentId: Int = 0,
    @SerializedName("praised")
    val isPraised: Boolean = false,
    @SerializedName("insert_dt")
    var insertDt: Long = 0,
    @SerializedName("comment_a_info")
    val referInfos: List<AlnoMexReferInfo> = emptyList()
) {
    /**
     * Prints every field, including the comment text, the user names and the nested refer list
     * through AlnoMexReferInfo.toString. Fields are named by hand, so a field added to the
     * constructor must be added here too. Every constructor parameter has a default, so Kotlin
     * also emits a no-argument constructor, and Gson leaves absent JSON keys at these defaults.
     */
    override fun toString(): String {
        return "AlnoMexInfo(commentId=$commentId, musicId=$musicId, commentContent=$commentContent, userId=$userId, userName=$userName, uplinkUserId=$uplinkUserId, uplinkUserName=$uplinkUserName, uplinkCommentId=$uplinkCommentId, praiseNum=$praiseNum, commentNum=$commentNum, rootCommentId=$rootCommentId, isPraised=$isPraised, insertDt=$insertDt, referInfos=$referInfos)"
    }
}
