/*
 * Asks the API server for the current prices of a set of products for the signed-in user and hands
 * back the parsed answer through LiveData. The request runs asynchronously, and the JSON callback
 * turns the whole response body into Extras<TransClassifies>. The value is sent with postValue, so
 * observers receive it on the main thread.
 */
package app.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.ServerConfig
import app.model7.Extras
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Headers
import org.json.JSONObject
import trans.TransClassifies

object FarmApi {

    /**
     * 获取商品当前售价
     *
     * The returned LiveData gets one value: the prices of the given products, or null when the
     * request fails or the server answers with a non-zero code.
     */
    @JvmStatic
    fun loadSoldProductInfo(productIds: List<Int>): LiveData<Extras<TransClassifies>?> {
        val data = MutableLiveData<Extras<TransClassifies>?>()
        val url = ServerConfig.getApiServerUrl() + "/farm/sold_product_info"
        val request = HttpBuilder(url)
        request.putParam("user_id", MasterManager.getMasterId())
        // IDs go out as one comma-separated parameter, so [3, 7, 12] is sent as "3,7,12".
        request.putParam("product_ids", productIds.joinToString(","))
        request.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                var result: Extras<TransClassifies>? = null
                try {
                    // A body with no code field defaults to -1, so it counts as an error rather
                    // than a success.
                    if (response.optInt("code", -1) == 0) {
                        val type = object : TypeToken<Extras<TransClassifies>>() {}.type
                        result = Gson().fromJson(response.toString(), type)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Posting in finally means observers get one value even when Gson throws, and
                    // in that case result is still null.
                    data.postValue(result)
                }
            }

            override fun onFailure(e: Exception) {
                data.postValue(null)
            }
        })
        return data
    }
}
