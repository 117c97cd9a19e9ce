package app.music.comment

import com.google.gson.annotations.SerializedName

/**
 * 主评论信息类
 * @param mCommentId 评论ID
 * @param mMusicId 音乐ID
 * @param mCommentContent 评论主要内容
 * @param mUserId  评论人ID
 * @param mUserName 评论人姓名
 * @param mUplinkUserId  上一级用户ID（上级评论人）
 * @param mUplinkUserName  上一级用户名称（上级评论人）
 * @param mUplinkCommentId 正在回复的评论ID
 * @param mPraiseNum 点赞数量
 * @param mCommentNum  评论数量
 * @param mRootCommentId 最上级评论ID（主评论下一级评论均为最上级评论ID为主评论Id，子评论为主评论评论ID）
 * @param mLiked 是否点赞
 * @param mInsertDt 插入日期
 * @param mReferInfos @所涉及的人
 */
data class AlnoMexInfo(
    @SerializedName("comment_id")
    val mCommentId: Int = 0,
    @SerializedName("music_id")
    val mMusicId: Int = 0,
    @SerializedName("comment_content")
    val mCommentContent: String = "",
    @SerializedName("user_id")
    val mUserId: Int = 0,
    @SerializedName("user_name")
    val mUserName: String = "",
    @SerializedName("uplink_user_id")
    val mUplinkUserId: Int = 0,
    @SerializedName("uplink_user_name")
    val mUplinkUserName: String = "",
    @SerializedName("uplink_comment_id")
    val mUplinkCommentId: Int = 0,
    @SerializedName("praise_num")
    val mPraiseNum: Int = 0,
    @SerializedName("comment_num")
    val mCommentNum: Int = 0,
    @SerializedName("root_comment_id")
    val mRootCommentId: Int = 0,
    @SerializedName("praised")
    val mLiked: Boolean = false,
    @SerializedName("insert_dt")
    var mInsertDt: Long = 0,
    @SerializedName("comment_a_info")
    val mReferInfos: List<AlnoMexReferInfo> = emptyList()
) {
    /**
     * Prints every field, including the comment text, the user names and the nested refer list
     * through AlnoMexReferInfo.toString. Fields are named by hand, so a field added to the
     * constructor must be added here too. Every constructor parameter has a default, so Kotlin
     * also emits a no-argument constructor, and Gson leaves absent JSON keys at these defaults.
     */
    override fun toString(): String {
        return "AlnoMexInfo(mCommentId=$mCommentId, mMusicId=$mMusicId, mCommentContent=$mCommentContent, mUserId=$mUserId, mUserName=$mUserName, mUplinkUserId=$mUplinkUserId, mUplinkUserName=$mUplinkUserName, mUplinkCommentId=$mUplinkCommentId, mPraiseNum=$mPraiseNum, mCommentNum=$mCommentNum, mRootCommentId=$mRootCommentId, mLiked=$mLiked, mInsertDt=$mInsertDt, mReferInfos=$mReferInfos)"
    }
}
