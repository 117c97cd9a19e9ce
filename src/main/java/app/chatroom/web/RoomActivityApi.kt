/*
 * Requests room activity info and passes the outcome to the listener through an HttpResult created
 * for each call. The response is handled by an anonymous JsonCallback defined inline.
 */
package app.chatroom.web

import api.sync.GsonHolder
import app.api.HttpBuilder
import app.api.HttpResult
import app.api.CompletionCallback
import app.config.ServerConfig
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONObject
import room.event.RoomEventResult

// 聊天室活动信息相关API
object RoomActivityApi {
    @JvmStatic
    fun getRoomActivityInfo(listener: CompletionCallback<RoomEventResult>) {
        val result = HttpResult<RoomEventResult>()
        val url = ServerConfig.getBaseUrl() + "/config/room_activity_info"
        HttpBuilder(url).getAsync(object : JsonCallback() {

            override fun onFailure(e: Exception) {
                // Failure passes the untouched result, so the listener must check success rather
                // than expect an exception.
                listener.onCompleted(result)
            }

            override fun onResponse(response: JSONObject?, headers: Headers?) {
                // A missing code yields -1 here, so only an explicit 0 counts as success. The
                // whole response object, not a nested field, is mapped onto RoomEventResult.
                if (response != null && response.optInt("code", -1) == 0) {
                    val roomEventResult = GsonHolder.instance.gson.fromJson(response.toString(), RoomEventResult::class.java)
                    if (roomEventResult != null) {
                        result.success = true
                        result.`object` = roomEventResult
                    }
                }
                listener.onCompleted(result)
            }
        })
    }
}
