package app.music.comment

import com.google.gson.annotations.SerializedName

/**
 * 子评论响应信息类
 * @param mCode 响应码
 * @param mFinish 是否取完了
 * @param mLastCommentId 最后拉取的评论id
 * @param mComment 归类到的主评论信息
 * @param mSubCommentList 子评论列表
 */
data class AlnoMexDetailResponseInfo(
    @SerializedName("code")
    val mCode: Int = 0,
    @SerializedName("finish")
    val mFinish: Int = 0,
    @SerializedName("last_comment_id")
    val mLastCommentId: Int = 0,
    @SerializedName("comment_info")
    val mComment: AlnoMexInfo? = null,
    @SerializedName("sub_comment_info")
    val mSubCommentList: MutableList<AlnoMexInfo> = mutableListOf()
) {
    /**
     * mComment may be null and then prints as "null". The sub-comment list prints through each
     * AlnoMexInfo's own toString. New fields must be added here by hand.
     */
    override fun toString(): String {
        return "AlnoMexDetailResponseInfo(mCode=$mCode, mFinish=$mFinish, mLastCommentId=$mLastCommentId, mComment=$mComment, mSubCommentList=$mSubCommentList)"
    }
}
