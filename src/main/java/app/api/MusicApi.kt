/*
 * Wraps two music endpoints on the API server: a GET lookup whose parsed reply reaches a listener,
 * and a POST of a batch of names whose reply is not used.
 */
package app.api

import api.sync.GsonHolder
import app.comment.MusicMatchInfoResult
import app.config.ServerConfig
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONObject

object MusicApi {

    /**
     * 根据keyword获取相关音乐信息
     * @param musicName 搜索关键词
     * @param listener 回调
     */
    @JvmStatic
    fun matchMusic(musicName: String, listener: CompletionCallback<MusicMatchInfoResult>) {
        val url: String = ServerConfig.getApiServerUrl() + "/music/match_info"
        val request: HttpBuilder = HttpBuilder(url)
        request.putParam("musicName", musicName)

        // Starts unsuccessful and changes only when the reply has code 0 and parses.
        val result = HttpResult<MusicMatchInfoResult>(false)
        request.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers?) {
                if (response.optInt("code", -1) == 0) {
                    try {
                        // The whole reply, not a nested field, is mapped onto
                        // MusicMatchInfoResult; a parse exception is swallowed and leaves the
                        // result unsuccessful.
                        val matchResult = GsonHolder.instance.gson.fromJson(response.toString(), MusicMatchInfoResult::class.java)
                        result.setObject(matchResult)
                        result.setSuccess(true)
                    } catch (e: Exception) {
                    }
                }
                // Both outcomes hand the listener call to Dispatcher.runOnUiThread, so the
                // listener fires once per request whether or not parsing worked.
                Dispatcher.runOnUiThread { listener.onCompleted(result) }
            }

            override fun onFailure(e: Exception?) {
                Dispatcher.runOnUiThread { listener.onCompleted(result) }
            }
        })
    }

    fun matchMusics(musicList: List<String>) {
        // An empty list sends no request at all.
        if (musicList.isEmpty()) {
            return
        }
        val url: String = ServerConfig.getApiServerUrl() + "/music/match_musics"
        val request: HttpBuilder = HttpBuilder(url)
        val jsonArray = JSONArray()
        for (i in musicList.indices) {
            jsonArray.put(musicList[i])
        }
        // The names go as a single form field holding a JSON array, e.g. ["a","b"].
        request.addFormField("music_names", jsonArray)
        request.postAsync(MatchMusicsCallback())
    }
}
