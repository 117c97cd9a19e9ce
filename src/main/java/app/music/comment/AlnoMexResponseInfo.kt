/*
 * Gson target for one page of top-level comments on a music item: the item's name and singer, a
 * comment count, an Int finish flag, the id of the last comment returned, and the comments parsed
 * from the JSON key list.
 */
package app.music.comment

import com.google.gson.annotations.SerializedName

data class AlnoMexResponseInfo(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("music_id")
    val musicId: Int = 0,
    @SerializedName("music_name")
    val musicName: String = "",
    @SerializedName("singer_name")
    val singerName: String = "",
    @SerializedName("comment_num")
    val commentNum: Int = 0,
    @SerializedName("finish")
    val finish: Int = 0,
    @SerializedName("last_comment_id")
    val lastCommentId: Int = 0,
    @SerializedName("list")
    var commentList: MutableList<AlnoMexInfo> = mutableListOf()
) {
    /**
     * commentList is var and can be replaced after parsing, so this prints the current list.
     */
    override fun toString(): String {
        // Each comment prints through AlnoMexInfo.toString, so the output includes comment text
        // and user names.
        return "AlnoMexResponseInfo(code=$code, musicId=$musicId, musicName=$musicName, singerName=$singerName, commentNum=$commentNum, finish=$finish, lastCommentId=$lastCommentId, commentList=$commentList)"
    }
}
