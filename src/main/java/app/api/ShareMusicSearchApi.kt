/*
 * Runs paged searches for rooms sharing music and converts each reply into a list of MusicShare.
 * searchShareMusic sends search_from 1; searchShareMusicMcs sends search_from 2 plus a music_id.
 * Apart from that, both methods parse replies identically. A reply with code 0 yields a successful
 * HttpResult carrying the list, an end flag and the server's start_offset. Any other code, or a
 * transport failure, reaches the listener with the initial unsuccessful result.
 */
package app.api

import app.config.ServerConfig
import app.music.comment.MusicShare
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONObject

object ShareMusicSearchApi {
    /**
     * 根据keyword获取房间
     * @param keyword       搜索关键词
     * @param startOffset   偏移量
     * @param listener      回调
     */
    @JvmStatic
    fun searchShareMusic(keyword: String, startOffset: Int, listener: CompletionCallback<List<MusicShare>>) {
        val url: String = ServerConfig.getApiServerUrl() + "/search/share_music"
        val request: HttpBuilder =
            HttpBuilder(url)
        request.putParam("query", keyword)
        // The caller chooses the offset; the reply's own start_offset is exposed afterwards as the
        // result's extra data.
        request.putParam("start_offset", startOffset)
        request.putParam("search_from", 1)

        val result = HttpResult<List<MusicShare>>(false)
        request.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers?) {
                // A missing or non-numeric code counts as -1, so the result stays unsuccessful and
                // no list is set.
                if (response.optInt("code", -1) == 0) {
                    val musicShareList = ArrayList<MusicShare>()
                    // If code is 0, a missing "list" still gives success, with an empty list.
                    val receiver = response.optJSONArray("list")
                    if (receiver != null) {
                        if (receiver.length() > 0) {
                            val length = receiver.length()
                            for (i in 0..<length) {
                                val musics = receiver.optJSONObject(i)
                                // Entries that are not JSON objects are skipped, so the list can
                                // be shorter than the array.
                                if (musics != null) {
                                    // Missing numeric fields default to 0 and missing strings to
                                    // "", e.g. an entry without room_uid yields roomId 0.
                                    val roomId = musics.optInt("room_uid")
                                    val roomName = musics.optString("room_name")
                                    val ownerName = musics.optString("room_owner_name")
                                    val musicName = musics.optString("music_name", "")
                                    val playerId = musics.optInt("player_uid")
                                    val playerName = musics.optString("player_name")
                                    // Only the value 1 means playing; 0, 2 or a missing field all
                                    // give false.
                                    val isPlay = musics.optInt("is_playing") == 1
                                    val musicId = musics.optLong("music_id", 0)
                                    val musicShare = MusicShare(
                                        roomId,
                                        roomName,
                                        ownerName,
                                        musicName,
                                        playerId,
                                        playerName,
                                        isPlay,
                                        0,
                                        musicId
                                    )
                                    musicShareList.add(musicShare)
                                }
                            }
                        }
                    }
                    // finished must be exactly 1 to mark the last page; start_offset defaults to 0
                    // when absent.
                    result.setEnd(response.optInt("finished", 0) == 1)
                    result.setExtraData(response.optInt("start_offset"))
                    result.setObject(musicShareList)
                    result.setSuccess(true)
                }
                // Called directly from the HTTP callback, without the Dispatcher hop that MusicApi
                // uses.
                listener.onCompleted(result)
            }

            override fun onFailure(e: Exception?) {
                // On failure the listener gets the untouched result: not successful, with no list
                // and no end flag.
                listener.onCompleted(result)
            }
        })
    }

    /**
     * 根据keyword获取房间
     * @param keyword       搜索关键词
     * @param musicId       音乐ID
     * @param startOffset   偏移量
     * @param listener      回调
     */
    @JvmStatic
    fun searchShareMusicMcs(keyword: String, musicId: Int, startOffset: Int, listener: CompletionCallback<List<MusicShare>>) {
        val url: String = ServerConfig.getApiServerUrl() + "/search/share_music_mcs"
        val request: HttpBuilder =
            HttpBuilder(url)
        request.putParam("query", keyword)
        request.putParam("start_offset", startOffset)
        request.putParam("search_from", 2)
        // Sent as an Int here, while each reply entry's music_id is read as a Long.
        request.putParam("music_id", musicId)
        val result = HttpResult<List<MusicShare>>(false)
        request.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers?) {
                if (response.optInt("code", -1) == 0) {
                    val musicShareList = ArrayList<MusicShare>()
                    val receiver = response.optJSONArray("list")
                    if (receiver != null) {
                        if (receiver.length() > 0) {
                            val length = receiver.length()
                            for (i in 0..<length) {
                                val musics = receiver.optJSONObject(i)
                                if (musics != null) {
                                    val roomId = musics.optInt("room_uid")
                                    val roomName = musics.optString("room_name")
                                    val ownerName = musics.optString("room_owner_name")
                                    val musicName = musics.optString("music_name", "")
                                    val playerId = musics.optInt("player_uid")
                                    val playerName = musics.optString("player_name")
                                    val isPlay = musics.optInt("is_playing") == 1
                                    // Inside the loop this local musicId shadows the method
                                    // parameter, so each MusicShare gets the id from the reply,
                                    // not the one the caller searched for.
                                    val musicId = musics.optLong("music_id", 0)
                                    val musicShare = MusicShare(
                                        roomId,
                                        roomName,
                                        ownerName,
                                        musicName,
                                        playerId,
                                        playerName,
                                        isPlay,
                                        0,
                                        musicId
                                    )
                                    musicShareList.add(musicShare)
                                }
                            }
                        }
                    }
                    result.setEnd(response.optInt("finished", 0) == 1)
                    result.setExtraData(response.optInt("start_offset"))
                    result.setObject(musicShareList)
                    result.setSuccess(true)
                }
                listener.onCompleted(result)
            }

            override fun onFailure(e: Exception?) {
                listener.onCompleted(result)
            }
        })
    }
}
