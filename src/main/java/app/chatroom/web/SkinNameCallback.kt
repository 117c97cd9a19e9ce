/*
 * Reads skin_name from the response into the shared HttpResult. Failures call the listener on the
 * callback's own thread, while responses are posted to the UI thread through Dispatcher before the
 * listener runs.
 */
package app.chatroom.web

import app.api.HttpResult
import app.api.CompletionCallback
import app.log.Log2
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONObject

// 皮肤名称请求
internal class SkinNameCallback(private val listener: CompletionCallback<String?>?, private val result: HttpResult<String?>) : JsonCallback() {

    override fun onFailure(e: Exception) {
        Log2.logException(e, "ChatRoomSkinWebAPI", true)
        listener!!.onCompleted(result)
    }

    override fun onResponse(response: JSONObject?, headers: Headers) {
        if (null != response && response.optInt("code", Int.MIN_VALUE) == 0) {
            val skinName = response.optString("skin_name")
            result.`object` = skinName
            result.success = true
        }
        Log2.error("ChatRoomSkinWebAPI", "checkNewRes, response: " + response)
        // Only this path switches threads; onFailure above calls the listener directly.
        Dispatcher.runOnUiThread { completeOnUiThread(listener, result) }
    }

    /**
     * Runs on the UI thread when posted from onResponse, so the listener may touch views there.
     */
    private fun completeOnUiThread(listener: CompletionCallback<String?>?, result: HttpResult<String?>) {
        listener!!.onCompleted(result)
    }
}
