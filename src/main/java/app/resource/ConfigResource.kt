package app.resource

import app.api.CompletionCallback
import app.api.HttpBuilder
import app.api.HttpResult
import app.config.ServerConfig
import app.log.Log2
import app.settings.CacheSettings
import api.sync.GsonHolder
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import cn.velmeria.lmkit.utils.runQuietly
import okhttp3.Headers
import org.json.JSONObject
import profile.model.IntimateConfigResult
import profile.model.LimitRelationConfigResult

/**
 * Configs of the intimate-friend and limit-relation features and the addresses of their resource
 * files. A fetched body is cached in CacheSettings before parsing, so IntimateFriendManager can
 * apply the last config on the next start before the server replies.
 */
object ConfigResource {

    private const val TAG = "ConfigResource"

    private val intimateConfigUrl: String
        get() = ServerConfig.getConfigHost() + "/config/intimate_friend_config"

    private val limitRelationConfigUrl: String
        get() = ServerConfig.getConfigHost() + "/config/limit_relation_config"

    /**
     * 获取密友配置
     */
    @JvmStatic
    fun requestIntimateConfig(callback: CompletionCallback<IntimateConfigResult>?) {
        val result = HttpResult<IntimateConfigResult>(false)
        HttpBuilder(intimateConfigUrl).getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                val model = runQuietly {
                    val data = response.toString()
                    CacheSettings.setIntimateFriendConfigCache(data)
                    GsonHolder.instance.gson.fromJson(data, IntimateConfigResult::class.java)
                }
                // Success needs a parsed body with code 0; the callback runs in every case.
                if (model != null && model.code == 0) {
                    result.`object` = model
                    result.isSuccess = true
                }
                callback?.onCompleted(result)
            }

            override fun onFailure(e: Exception) {
                Log2.error(TAG, "requestIntimateConfig error $e")
                callback?.onCompleted(result)
            }
        })
    }

    /**
     * 获取限定关系配置
     */
    @JvmStatic
    fun requestLimitRelationConfig(callback: CompletionCallback<LimitRelationConfigResult>?) {
        val result = HttpResult<LimitRelationConfigResult>(false)
        HttpBuilder(limitRelationConfigUrl).getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                val model = runQuietly {
                    val data = response.toString()
                    CacheSettings.setIntimateLimitConfigCache(data)
                    GsonHolder.instance.gson.fromJson(data, LimitRelationConfigResult::class.java)
                }
                if (model != null && model.code == 0) {
                    result.`object` = model
                    result.isSuccess = true
                }
                callback?.onCompleted(result)
            }

            override fun onFailure(e: Exception) {
                Log2.error(TAG, "requestLimitRelationConfig error $e")
                callback?.onCompleted(result)
            }
        })
    }

    /**
     * Address of an intimate-friend resource file: type 1 is the seat frame, 2 the cover and 3
     * the title border. An empty file name gives an empty address.
     */
    @JvmStatic
    fun getIntimateFilePath(type: Int, fileName: String): String {
        if (fileName.isEmpty()) return ""
        val dir = when (type) {
            1 -> "seat"
            2 -> "cover"
            else -> "title_border"
        }
        return ServerConfig.getResourceBaseUrl() + "/intimate_friend/" + dir + "/1/" + fileName
    }

    /**
     * Address of a limit-relation resource file: type 1 is the seat frame, 2 the background.
     */
    @JvmStatic
    fun getLimitRelationFilePath(type: Int, fileName: String): String {
        if (fileName.isEmpty()) return ""
        val dir = if (type == 1) "seat" else "background"
        return ServerConfig.getResourceBaseUrl() + "/limit_relation/" + dir + "/1/" + fileName
    }
}
