/*
 * Asks the game server to consume a game box and passes the parsed outcome to an optional
 * completion callback. consumeBox builds the endpoint URL, creates a result that starts
 * unsuccessful, and sends a GET request handled by ConsumeBoxCallback. That callback marks the
 * result successful only when the body parses and carries code 0; otherwise the same result
 * reaches the listener with success false.
 */
package app.api

import api.sync.GsonHolder
import app.config.ServerConfig
import app.dice.GameBoxConfig
import app.log.Log2
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject

object GameBoxApi {
    fun consumeBox(listener: CompletionCallback<GameBoxConfig>?) {
        // Starting at false means a null parse or nonzero code reaches the listener as a failure
        // without extra assignments.
        val result = HttpResult<GameBoxConfig>(false)
        val url = ServerConfig.getGameServerUrl() + "/game/consume_box";
        HttpBuilder(url).getAsync(ConsumeBoxCallback(listener, result))
    }

    class ConsumeBoxCallback constructor(
        private val listener: CompletionCallback<GameBoxConfig>?,
        private val result: HttpResult<GameBoxConfig>
    ) : JsonCallback() {
        override fun onResponse(response: JSONObject, headers: Headers) {
            Log2.debug("managed_wallet response: $response")
            try {
                val gameBoxConfig =
                    GsonHolder.instance.gson.fromJson<GameBoxConfig>(response.toString(), GameBoxConfig::class.java)
                // For example, code 1 leaves object unset and success false, yet the listener is
                // still called.
                if (gameBoxConfig != null && gameBoxConfig.code == 0) {
                    result.`object` = gameBoxConfig
                    result.success = true
                }
                listener?.onCompleted(result)
            } catch (e: JSONException) {
                e.printStackTrace()
                result.success = false
                listener?.onCompleted(result)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                result.success = false
                listener?.onCompleted(result)
            }

        }

        override fun onFailure(e: Exception) {
            // Without a listener the failure is dropped and the result stays untouched.
            listener?.let {
                result.success = false
                listener.onCompleted(result)
            }
        }
    }

}
