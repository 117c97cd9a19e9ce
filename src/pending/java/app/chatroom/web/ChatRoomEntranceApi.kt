package app.chatroom.web

import app.api.HttpRequest
import app.api.HttpResult
import app.api.ResultCallback
import app.config.ServerConfig
import app.log.Log2

object ChatRoomEntranceApi {

    internal fun logMessage(message: String) {
        Log2.error("ChatRoomEntranceWebAPI", message)
    }

    fun getChatRoomEntrances(listener: ResultCallback<List<Int>>) {
        val requestUrl: String = ServerConfig.getBaseUrl() + "/config/show_room_type"
        val result: HttpResult<List<Int>> = HttpResult()
        // result starts unset; the callback fills it and reports to the listener on both success
        // and failure.
        HttpRequest(requestUrl).getAsync(ChatRoomEntranceCallback(result, listener))
    }
}
