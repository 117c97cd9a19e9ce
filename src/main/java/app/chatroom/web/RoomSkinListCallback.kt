/*
 * Parses the skin list response into the shared HttpResult. It completes the listener directly,
 * without switching threads, on both failure and response.
 */
package app.chatroom.web

import api.sync.GsonHolder
import app.api.HttpResult
import app.api.CompletionCallback
import app.log.Log2
import backpack.lock.SkinInfo
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Headers
import org.json.JSONObject

internal class RoomSkinListCallback(
    private val listener: CompletionCallback<List<SkinInfo?>?>?,
    private val result: HttpResult<List<SkinInfo?>?>
) : JsonCallback() {

    override fun onFailure(e: Exception) {
        Log2.logException(e, "ChatRoomSkinWebAPI", true)
        listener!!.onCompleted(result)
    }

    override fun onResponse(response: JSONObject?, headers: Headers) {
        // A missing code defaults to Int.MIN_VALUE, so only an explicit 0 passes. getJSONArray
        // throws if list is absent, unlike optJSONArray.
        if (null != response && response.optInt("code", Int.MIN_VALUE) == 0) {
            val skinList = GsonHolder.instance.gson.fromJson<MutableList<SkinInfo?>?>(
                response.getJSONArray("list").toString(),
                RoomSkinListToken().getType()
            )
            if (skinList != null) {
                result.success = true
                result.`object` = skinList
            }
        }
        // Logged at error level on every response, successful or not.
        Log2.error("ChatRoomSkinWebAPI", "obtainRoomSkins, response: " + response)
        listener!!.onCompleted(result)
    }

    /**
     * Type token that keeps the SkinInfo element type for Gson.
     */
    private class RoomSkinListToken : TypeToken<MutableList<SkinInfo?>?>()
}
