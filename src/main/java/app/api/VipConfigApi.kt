/*
 * Fetches the VIP product list from the core server and returns it through a CompletionCallback as
 * an HttpResult of CoinInfo items. The result starts as a failure and is marked successful only
 * once products_info parses. Both the failure path and the response path report that same result
 * object to the listener.
 */
package app.api

import app.coin.CoinInfo
import app.config.ServerConfig
import app.switches.VipManager
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Headers
import org.json.JSONObject

object VipConfigApi {
    private val gson = Gson()

    @JvmStatic
    fun getVipConfig(listener: CompletionCallback<List<CoinInfo>>) {
        val url = ServerConfig.getCoreServerUrl() + "/core/vip_config"
        val result = HttpResult<List<CoinInfo>>(false)
        HttpBuilder(url).getAsync(object : JsonCallback() {
            override fun onFailure(e: Exception?) {
                VipManager.log("getVipConfig, url=$url, is Fail!")
                listener.onCompleted(result)
            }

            override fun onResponse(response: JSONObject?, headers: Headers?) {
                // A missing code defaults to Int.MIN_VALUE, so only an explicit 0 counts as
                // success.
                if (response != null && response.optInt("code", Int.MIN_VALUE) == 0) {
                    // products_info must be present as a JSON array, or getJSONArray throws before
                    // the listener runs.
                    val list = response.getJSONArray("products_info").toString()
                    // The array is re-serialized and parsed with VipProductsType, so Gson builds
                    // CoinInfo elements instead of generic maps.
                    gson.fromJson<List<CoinInfo>>(list, VipProductsType().type)?.let {
                        result.success = true
                        result.`object` = it
                    }
                }
                listener.onCompleted(result)
            }
        })
    }

    /**
     * This named subclass captures List<CoinInfo> as a full generic type for Gson.
     */
    class VipProductsType : TypeToken<List<CoinInfo>>()
}
