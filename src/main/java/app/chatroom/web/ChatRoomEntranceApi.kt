/*
 * Fetches the list of chat room entrance type ids from the server asynchronously. Parsing and
 * delivery to the listener happen in ChatRoomEntranceCallback, which also logs through logMessage
 * here.
 */
package app.chatroom.web

import app.api.HttpBuilder
import app.api.HttpResult
import app.api.CompletionCallback
import app.config.ServerConfig
import app.log.Log2

object ChatRoomEntranceApi {

    internal fun logMessage(message: String) {
        Log2.error("ChatRoomEntranceWebAPI", message)
    }

    fun getChatRoomEntrances(listener: CompletionCallback<List<Int>>) {
        val requestUrl: String = ServerConfig.getBaseUrl() + "/config/show_room_type"
        val result: HttpResult<List<Int>> = HttpResult()
        HttpBuilder(requestUrl).getAsync(ChatRoomEntranceCallback(result, listener))
    }
}
