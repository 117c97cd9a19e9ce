/*
 * Comment record parsed by Gson: each property reads the JSON key named in its SerializedName
 * annotation, and the comment_a_info array becomes referInfos, a list of AlnoMexReferInfo entries;
 * every property has a default value.
 */
package app.music.comment

import com.google.gson.annotations.SerializedName

data class MyAlnoMexInfo(
    @SerializedName("comment_id")
    val commentId: Int = 0,
    @SerializedName("music_name")
    val musicName: String = "",
    @SerializedName("singer_name")
    val singerName: String = "",
    @SerializedName("music_id")
    val musicId: Int = 0,
    @SerializedName("comment_content")
    val commentContent: String = "",
    @SerializedName("uplink_user_id")
    val uplinkUserId: Int = 0,
    @SerializedName("root_comment_id")
    val rootCommentId: Int = 0,
    @SerializedName("insert_dt")
    val insertDt: Long = 0,
    @SerializedName("comment_a_info")
    val referInfos: List<AlnoMexReferInfo> = listOf()
)
