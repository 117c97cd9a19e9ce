package app.music.comment

import app.moment.MomentUser
import com.google.gson.annotations.SerializedName

/**
 * The server's snake_case names are kept for JSON through SerializedName; logType and refers are
 * emitted under their own names.
 */
data class SendAlnoMexParam(
    @SerializedName("music_id")
    val musicId: Int,
    @SerializedName("comment_content")
    val commentContent: String,
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("uplink_user_id")
    val uplinkUserId: Int,
    @SerializedName("uplink_user_name")
    val uplinkUserName: String,
    @SerializedName("uplink_comment_id")
    val uplinkCommentId: Int,
    @SerializedName("root_comment_id")
    val rootCommentId: Int,
    @SerializedName("music_name")
    val musicName: String,
    @SerializedName("singer_name")
    val singerName: String,
    @SerializedName("comment_id")
    val commentId: Int,

    @SerializedName("reply_user_name")

    val replyUserName: String,
    @SerializedName("reply_user_id")
    val replyUserId: Int,

    val logType: Int,

    val refers: List<MomentUser>,
)
