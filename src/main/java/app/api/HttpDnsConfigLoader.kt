/*
 * Fetches the per-region HttpDNS host list from the config endpoint, parses it into a map of
 * region to hosts, and caches the raw JSON when parsing works. Each callback path ends by handing
 * the same HttpResult to the listener, with success false unless parsing returned a map.
 */
package app.api

import app.config.ServerConfig
import app.settings.CacheSettings
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONObject

object HttpDnsConfigLoader {

    // 加载 HttpDNS 配置信息
    @JvmStatic
    fun fetchHttpDnsConfig(listener: CompletionCallback<Map<Int, List<String>>>) {
        var result = HttpResult<Map<Int, List<String>>>(false)
        val url = "${ServerConfig.B()}/config/httpdns"
        HttpBuilder(url).getAsync(object : JsonCallback() {
            override fun onFailure(exception: Exception) {
                exception.printStackTrace()
                listener.onCompleted(result)
            }

            override fun onResponse(response: JSONObject, headers: Headers) {
                try {
                    val jsonString = response.toString()
                    // A null map leaves the result failed and skips the cache write; the finally
                    // block still reports it.
                    val config = parseHttpDnsHosts(jsonString)
                    config?.let {
                        result.`object` = it
                        result.success = true
                        CacheSettings.setCacheHttpDnsHostConfig(jsonString)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    listener.onCompleted(result)
                }
            }
        })
    }

    // 解析各 region 对应的 hosts 列表，解析失败返回 null
    @JvmStatic
    fun parseHttpDnsHosts(json: String): Map<Int, List<String>>? {
        // Expects input like {"enable_hosts":[{"region":1,"hosts":["a","b"]}]}, which gives {1=[a,
        // b]}; a missing region reads as 0, a repeated region keeps the last list, and a missing
        // enable_hosts or hosts array makes the whole result null.
        return try {
            val root = JSONObject(json)
            val map = mutableMapOf<Int, List<String>>()
            val hostObj = root.getJSONArray("enable_hosts")
            val len = hostObj.length()
            for (i in 0 until len) {
                val obj = hostObj.getJSONObject(i)
                val region = obj.optInt("region")
                val hosts = mutableListOf<String>()
                val hostArray = obj.getJSONArray("hosts")
                val size = hostArray.length()
                for (j in 0 until size) {
                    val host = hostArray.optString(j)
                    hosts.add(host)
                }
                map[region] = hosts
            }
            map
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
