/*
 * Reads the managed-wallet reply: code 0 marks success and the "_address" string becomes the
 * result object, after which the optional listener is notified.
 */
package app.api

import app.log.Log2
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject

class WalletCallback internal constructor(
    private val listener: CompletionCallback<String>?,
    private val result: HttpResult<String>
) : JsonCallback() {
    override fun onResponse(response: JSONObject, headers: Headers) {
        Log2.debug("managed_wallet " + "response: " + response)

        try {
            // Success is set before the address is read, so if code is 0 but "_address" is
            // missing, the catch below resets success to false.
            result.setSuccess(response.getInt("code") == 0)
            if (result.success) {
                result.setObject(response.getString("_address"))
            }

            listener?.onCompleted(result)
        } catch (e: JSONException) {
            e.printStackTrace()
            result.setSuccess(false)
            listener?.onCompleted(result)
        }
    }

    /**
     * Unlike the ping callbacks, this sets success to false explicitly before notifying; with no
     * listener it does nothing.
     */
    override fun onFailure(e: Exception) {
        if (listener != null) {
            result.setSuccess(false)
            listener.onCompleted(result)
        }
    }
}
