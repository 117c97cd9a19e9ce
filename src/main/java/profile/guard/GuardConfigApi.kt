/*
 * Fetches the guard type configuration list and builds guard image URLs from the server base URLs.
 * loadGuardConfigs sends an asynchronous GET whose callback runs on the main handler, parses the
 * response's "list" field with Gson, and reports exactly one HttpResult to the listener.
 */
package profile.guard

import app.api.CompletionCallback
import app.api.HttpBuilder
import app.api.HttpResult
import app.config.ServerConfig
import app.log.Log2
import api.sync.GsonHolder
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import cn.velmeria.lmkit.utils.runQuietly
import com.google.gson.reflect.TypeToken
import okhttp3.Headers
import org.json.JSONObject
import profile.guard.model.GuardConfig

object GuardConfigApi {

  private val TAG = "GuardWebAPI"

  @JvmStatic
  fun buildImageUrl(imgType: Int, size: String, userId: Long): String {
    // For example, imgType 2, size "s" and userId 7 give
    // "<imageBaseUrl>/user_guard/image/1/2/s/xxhdpi/7".
    return "${ServerConfig.imageBaseUrl()}/user_guard/image/1/$imgType/$size/xxhdpi/$userId"
  }

  @JvmStatic
  fun loadGuardConfigs(listener: CompletionCallback<List<GuardConfig>>) {
    // Starts unsuccessful; both callbacks hand this same object to the listener, so a failure or
    // an empty parse leaves success false with no object set.
    val result = HttpResult<List<GuardConfig>>(false)
    val builder = HttpBuilder("${ServerConfig.apiBaseUrl()}/user_guard/guard_type_config_list")
    builder.getAsync(
      object : JsonCallback(Dispatcher.getMainHandler()) {
        override fun onResponse(response: JSONObject, headers: Headers) {
          val list = runQuietly {
            GsonHolder.instance.gson.fromJson<List<GuardConfig>>(
              response.optString("list").toString(),
              object : TypeToken<List<GuardConfig>>() {}.type
            )
          } ?: emptyList()

          // An empty list is reported as unsuccessful even though the request itself succeeded.
          if (list.isNotEmpty()) {
            result.success = true
            result.`object` = list
          }

          Log2.error(TAG, "onResponse#list size ${list.size}")
          listener.onCompleted(result)
        }

        override fun onFailure(e: Exception) {
          Log2.error(TAG, "onFailure")
          listener.onCompleted(result)
        }
      }
    )
  }
}
