/*
 * Maps the whole room_skin/res response body onto SkinBean and stores it in the shared HttpResult.
 * The listener is called directly on failure and after every response.
 */
package app.chatroom.web

import api.sync.GsonHolder
import app.api.HttpResult
import app.api.CompletionCallback
import app.log.Log2
import backpack.lock.SkinBean
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONObject

// 皮肤资源请求
internal class SkinResourceCallback(
    private val listener: CompletionCallback<SkinBean?>?,
    private val result: HttpResult<SkinBean?>
) : JsonCallback() {

    override fun onFailure(e: Exception) {
        Log2.logException(e, "ChatRoomSkinWebAPI", true)
        listener!!.onCompleted(result)
    }

    override fun onResponse(response: JSONObject?, headers: Headers) {
        // Only an explicit code of 0 passes, since a missing code defaults to Int.MIN_VALUE. A
        // null parse leaves success untouched.
        if (null != response && response.optInt("code", Int.MIN_VALUE) == 0) {
            val skinBean = GsonHolder.instance.gson.fromJson<SkinBean?>(
                response.toString(),
                SkinBean::class.java
            )
            if (skinBean != null) {
                result.success = true
                result.`object` = skinBean
            }
        }
        // Logged at error level on every response, whether or not parsing succeeded.
        Log2.error("ChatRoomSkinWebAPI", "checkNewRes, response: " + response)
        listener!!.onCompleted(result)
    }
}
