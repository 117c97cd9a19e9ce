/*
 * Gson-parsed response page holding a code, a finish flag, the last comment id, a comment count
 * and the MyAlnoMexInfo records under list.
 */
package app.music.comment

import com.google.gson.annotations.SerializedName

data class MyAlnoMexRecordResult(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("finish")
    val finish: Int = 0,
    @SerializedName("last_comment_id")
    val lastCommentId: Int = 0,
    @SerializedName("comment_num")
    val commentNum: Int = 0,
    @SerializedName("list")
    val commentList: List<MyAlnoMexInfo> = listOf()
)
