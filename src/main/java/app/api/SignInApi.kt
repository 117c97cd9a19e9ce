/*
 * Requests daily sign-in data from the ServerConfig.B() host and hands the outcome to a
 * CompletionCallback. Both calls build a failed HttpResult first and fill it only when the
 * response code is 0. They report it to the listener on failure and after a response.
 */
package app.api

import app.config.ServerConfig
import app.log.Log2
import app.share2.SignInInfo2
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import cn.velmeria.signin.model.DailySignInGoldValue
import okhttp3.Headers
import org.json.JSONObject

object SignInApi {

    @JvmStatic
    fun fetchDailySignInGolds(listener: CompletionCallback<DailySignInGoldValue>) {
        var result = HttpResult<DailySignInGoldValue>(false)
        val url = "${ServerConfig.B()}/config/daily_attend"
        HttpBuilder(url).getAsync(object : JsonCallback() {
            override fun onFailure(exception: Exception) {
                listener.onCompleted(result)
            }

            override fun onResponse(response: JSONObject, headers: Headers) {
                Log2.debug("SignInWebAPI", "getDailySignGolds, response=$response")
                // A missing code reads as -1, so the result stays failed.
                val code = response.optInt("code", -1)
                if (code == 0) {
                    // When code is 0, a data object must be present, since getJSONObject throws
                    // otherwise.
                    val data = response.getJSONObject("data")
                    // Reads gold_value_1th through gold_value_7th in day order; absent keys become
                    // 0.
                    val dailySignGolds = (1..7).map { it -> data.optInt("gold_value_" + it + "th") }
                    val daily_gold_value = data.optInt("daily_gold_value")
                    val extra_gold_value = data.optInt("extra_gold_value")
                    var dailySignGoldValue = DailySignInGoldValue(dailySignGolds, daily_gold_value, extra_gold_value)
                    result.`object` = dailySignGoldValue
                    result.success = true
                }
                listener.onCompleted(result)
            }
        })
    }

    @JvmStatic
    fun fetchSignPicture(listener: CompletionCallback<SignInInfo2>){
        var result = HttpResult<SignInInfo2>(false)
        val url = "${ServerConfig.B()}/sign/get_gign_picture"
        HttpBuilder(url).getAsync(object : JsonCallback() {
            override fun onFailure(exception: Exception) {
                listener.onCompleted(result)
            }

            override fun onResponse(response: JSONObject, headers: Headers) {
                val code = response.optInt("code", -1)
                // Unlike the gold request, url, sign_id and desc sit at the top level of the
                // response, and optString turns a missing one into an empty string.
                if (code == 0) {
                    result.success = true
                    var url = response.optString("url")
                    var id = response.optString("sign_id")
                    var desc = response.optString("desc")
                    var signInInfo2 = SignInInfo2(url, id, desc)
                    result.`object` = signInInfo2
                }
                listener.onCompleted(result)
            }
        })
    }

}
