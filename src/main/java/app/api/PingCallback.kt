/*
 * Handles the plain ping report reply the same way MediaPingCallback handles media pings: the
 * reply code becomes the result object, code 0 marks success, and the optional listener is told in
 * every case.
 */
package app.api

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject

class PingCallback internal constructor(
    private val listener: CompletionCallback<Int>?,
    private val result: HttpResult<Int>
) : JsonCallback() {
    override fun onResponse(response: JSONObject?, headers: Headers?) {
        try {
            val code = response!!.getInt("code")
            if (code == 0) {
                result.success = true
            }
            result.setObject(code)
        } catch (e: JSONException) {
            // The exception is only printed; the finally block below still reports the result,
            // which then stays unsuccessful with no object.
            e.printStackTrace()
        } finally {
            if (listener != null) {
                listener.onCompleted(result)
            }
        }
    }

    /**
     * On transport failure the listener gets the result exactly as it was created: unsuccessful
     * and empty.
     */
    override fun onFailure(e: Exception?) {
        if (listener != null) {
            listener.onCompleted(result)
        }
    }
}
