package app.music.comment

import com.google.gson.annotations.SerializedName

/**
 * 音乐点赞评论信息
 * @param musicId 音乐ID
 * @param musicName 音乐名称
 * @param singerName 歌手姓名
 * @param uplinkUserId  上一级用户ID（上级评论人）
 * @param uplinkCommentId 正在回复的评论ID
 * @param rootCommentId 最上级评论ID（主评论下一级评论均为最上级评论ID为主评论Id，子评论为主评论评论ID）
 * @param commentId 当前评论id
 * @param replyUserName 上一级用户名称（上级评论人）
 * @param replyUserId 正在回复的用户id
 */
data class AlnoMexMomentInfo(
    @SerializedName("music_id")
    val musicId: Int = 0,
    @SerializedName("music_name")
    val musicName: String = "",
    @SerializedName("singer_name")
    val singerName: String = "",
    @SerializedName("uplink_user_id")
    val uplinkUserId: Int = 0,
    @SerializedName("uplink_comment_id")
    val uplinkCommentId: Int = 0,
    @SerializedName("root_comment_id")
    val rootCommentId: Int = 0,
    @SerializedName("comment_id")
    val commentId: Int = 0,
    @SerializedName("reply_user_name")
    val replyUserName: String = "",
    @SerializedName("reply_user_id")
    val replyUserId: Int = 0
) {
    /**
     * Lists all nine fields by hand, in declaration order, so a field added to the constructor
     * must be added here too. All parameters have defaults, so any key missing from the JSON keeps
     * its default value.
     */
    override fun toString(): String {
        return "AlnoMexMomentInfo(musicId=$musicId, musicName=$musicName, singerName=$singerName, uplinkUserId=$uplinkUserId, uplinkCommentId=$uplinkCommentId, rootCommentId=$rootCommentId, commentId=$commentId, replyUserName=$replyUserName, replyUserId=$replyUserId)"
    }
}
