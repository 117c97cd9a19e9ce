/*
 * Parses a JSON reply into a list of room type integers, stores it on the shared HttpResult and
 * passes that result to the listener; a failure marks the result unsuccessful, while a missing or
 * non-zero code leaves it unchanged.
 */
package app.chatroom.web

import api.sync.GsonHolder
import app.api.HttpResult
import app.api.CompletionCallback
import app.log.Log2
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Headers
import org.json.JSONObject

internal class ChatRoomEntranceCallback(
    private val result: HttpResult<List<Int>>,
    private val listener: CompletionCallback<List<Int>>?
) : JsonCallback() {

    /**
     * Gives Gson the generic List<Int> type at runtime, which a plain class literal would lose to
     * erasure.
     */
    private class RoomTypeListToken : TypeToken<List<Int>>()

    override fun onFailure(e: Exception) {
        ChatRoomEntranceApi.logMessage("getChatRoomEntrances failure")
        Log2.logException(e, "ChatRoomEntranceWebAPI", true)
        result.success = false
        listener!!.onCompleted(result)
    }

    override fun onResponse(response: JSONObject?, headers: Headers) {
        ChatRoomEntranceApi.logMessage("getChatRoomEntrances response=$response")
        if (null != response && response.optInt("code") == 0) {
            // A missing "types" array becomes the JSON text null, which Gson parses to a null
            // list, stored below as an empty one.
            val roomTypeList: List<Int>? = GsonHolder.instance.gson.fromJson<List<Int>?>(
                response.optJSONArray("types")?.toString() ?: "null",
                RoomTypeListToken().getType()
            )
            val roomTypes: List<Int> = roomTypeList ?: emptyList()

            result.`object` = roomTypes
            result.success = true
        }
        listener!!.onCompleted(result)
    }
}
