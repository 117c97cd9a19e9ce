package app.music.comment

import com.google.gson.annotations.SerializedName

/**
 * Main comment list response. finish arrives as an Int, not a Boolean, and last_comment_id is the
 * id of the last comment fetched.
 */
data class AlnoMexResponseInfo(
    @SerializedName("code")
    val mCode: Int = 0,
    @SerializedName("music_id")
    val mMusicId: Int = 0,
    @SerializedName("music_name")
    val mMusicName: String = "",
    @SerializedName("singer_name")
    val mSingerName: String = "",
    @SerializedName("comment_num")
    val mCommentNum: Int = 0,
    @SerializedName("finish")
    val mFinish: Int = 0,
    @SerializedName("last_comment_id")
    val mLastCommentId: Int = 0,
    @SerializedName("list")
    var mCommentList: MutableList<AlnoMexInfo> = mutableListOf()
) {
    /**
     * mCommentList is var and can be replaced after parsing, so this prints the current list.
     */
    override fun toString(): String {
        return "AlnoMexResponseInfo(mCode=$mCode, mMusicId=$mMusicId, mMusicName=$mMusicName, mSingerName=$mSingerName, mCommentNum=$mCommentNum, mFinish=$mFinish, mLastCommentId=$mLastCommentId, mCommentList=$mCommentList)"
    }
}
