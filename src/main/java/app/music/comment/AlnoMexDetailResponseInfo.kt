package app.music.comment

import com.google.gson.annotations.SerializedName

/**
 * 子评论响应信息类
 * @param code 响应码
 * @param finish 是否取完了
 * @param lastCommentId 最后拉取的评论id
 * @param comment 归类到的主评论信息
 * @param subCommentList 子评论列表
 */
data class AlnoMexDetailResponseInfo(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("finish")
    val finish: Int = 0,
    @SerializedName("last_comment_id")
    val lastCommentId: Int = 0,
    @SerializedName("comment_info")
    val comment: AlnoMexInfo? = null,
    @SerializedName("sub_comment_info")
    val subCommentList: MutableList<AlnoMexInfo> = mutableListOf()
) {
    /**
     * comment may be null and then prints as "null". The sub-comment list prints through each
     * AlnoMexInfo's own toString. New fields must be added here by hand.
     */
    override fun toString(): String {
        return "AlnoMexDetailResponseInfo(code=$code, finish=$finish, lastCommentId=$lastCommentId, comment=$comment, subCommentList=$subCommentList)"
    }
}
