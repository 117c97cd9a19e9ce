/*
 * Gson maps the underscore-prefixed JSON keys into the playback details of one cloud song search
 * hit: server IP and port, room id, music id, name and singer.
 */
package app.music.comment

import com.google.gson.annotations.SerializedName

/**
 * 云端歌曲搜索中包含的播放信息
 */
data class McMusicResult(
    @SerializedName("_mcsIP")
    val mcsIP: String = "",
    @SerializedName("_port")
    val port: Int = 0,
    @SerializedName("_roomID")
    val roomID: Int = 0,
    @SerializedName("_musicID")
    val musicID: Long = 0L,
    @SerializedName("_musicName")
    val musicName: String = "",
    @SerializedName("_singerName")
    val singerName: String = ""
) {
    /**
     * musicID is a Long here, while the comment classes keep their ids as Int.
     */
    override fun toString(): String {
        return "McMusicResult(mcsIP=$mcsIP, port=$port, roomID=$roomID, musicID=$musicID, musicName=$musicName, singerName=$singerName)"
    }
}
