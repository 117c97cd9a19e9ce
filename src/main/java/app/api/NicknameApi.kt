/*
 * Asks the API server for a random nickname, given a gender and a last_id, and reports the outcome
 * through an optional CompletionCallback. getRandomNickname creates one HttpResult, starting with
 * false, and hands it to a RandomNicknameCallback along with the listener. The callback fills the
 * result from the response and reports it from finally or from onFailure, so the listener hears
 * once per request. The response's last_id and nickname are returned together in a
 * RandNicknameInfo.
 */
package app.api

import app.config.ServerConfig
import app.config4.RandNicknameInfo
import app.log.Log2
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject

class NicknameApi {

    companion object {

        @JvmStatic
        fun getRandomNickname(gender:Int,last_id:Int,listener: CompletionCallback<RandNicknameInfo?>?){
            val url = ServerConfig.getApiServerUrl()+ "/user/rand_nickname"
            val result = HttpResult<RandNicknameInfo?>(false)
            val request = HttpBuilder(url)
            request.putParam("gender",gender)
            request.putParam("last_id",last_id)
            request.getAsync(RandomNicknameCallback(listener, result))
        }

        /**
         * Holds the listener and the result created for a single request, so each instance serves
         * one call.
         */
        class RandomNicknameCallback(
            private val listener: CompletionCallback<RandNicknameInfo?>?,
            private val result: HttpResult<RandNicknameInfo?>
        ) : JsonCallback() {


            override fun onResponse(response: JSONObject?, headers: Headers) {
                try {
                    // A null response or a non-zero code is logged, and success stays false from
                    // construction. A missing code throws and is logged by the catch.
                    if (response != null && response.getInt("code") == 0) {
                        val lastId = response.optInt("last_id")
                        val nickname = response.optString("nickname")
                        val randNicknameInfo = RandNicknameInfo(lastId, nickname)
                        result.`object` = randNicknameInfo
                        result.isEnd = true
                        result.success = true
                    } else {
                        Log2.error("LoginWebAPI", "getRankNickname onResponse response = $response")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log2.error("LoginWebAPI", "getRankNickname onResponse response = $response")
                } finally {
                    // Running in finally ensures the listener sees the result after success, a
                    // logged bad response or a parse error.
                    listener?.onCompleted(result)
                }
            }

            override fun onFailure(e: Exception) {
                Log2.error("LoginWebAPI", "getRankNickname onFailure e = $e")
                listener?.onCompleted(result)
            }
        }

    }




}
