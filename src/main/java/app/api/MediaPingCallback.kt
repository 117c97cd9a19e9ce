/*
 * Turns the media-ping report reply into an HttpResult<Int> holding the server's code, then
 * notifies the optional listener.
 */
package app.api

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject

class MediaPingCallback internal constructor(
    private val listener: CompletionCallback<Int>?,
    private val result: HttpResult<Int>
) :
    JsonCallback() {
    override fun onResponse(response: JSONObject?, headers: Headers?) {
        try {
            // Success is set only for code 0, but any other code is still stored as the object so
            // the listener can inspect it.
            val code = response!!.getInt("code")
            if (code == 0) {
                result.success =
                    true
            }
            result.setObject(
                code
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            // This runs in finally so the listener is notified even when the code field is missing
            // and getInt throws.
            if (listener != null) {
                listener.onCompleted(result)
            }
        }
    }

    override fun onFailure(e: Exception?) {
        // On transport failure the result keeps its initial unsuccessful state and carries no
        // object.
        if (listener != null) {
            listener.onCompleted(result)
        }
    }
}
