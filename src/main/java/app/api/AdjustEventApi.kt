/*
 * Reports user and device identifiers to the report server at two endpoints and hands the outcome
 * back through a CompletionCallback. Each method builds its URL from
 * ServerConfig.getReportServerUrl(), adds query parameters to an HttpBuilder and starts getAsync
 * with an anonymous JsonCallback. Each call creates its own HttpResult, so calls share no state.
 * On a response or a transport failure, the listener receives that result once. reportConversion
 * only checks the response code, while reportDayEvent also stores the returned day-1 event state.
 */
package app.api

import android.os.Build
import app.common.AdjustTracker
import app.config.ServerConfig
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject

object AdjustEventApi {


    /**
     * 上转化数据
     */
    @JvmStatic
    fun reportConversion(
        userId: Int,
        adid: String,
        gpsAdid: String,
        androidId: String,
        userAgent: String,
        listener: CompletionCallback<Int?>
    ) {
        // The endpoint path is appended to whatever base URL ServerConfig returns, so the base
        // must not end with a slash.
        val url = ServerConfig.getReportServerUrl() + "/conversion/android_event"
        val result: HttpResult<Int?> = HttpResult(false)
        val request = HttpBuilder(url)
        request.putParam("user_id", userId)
        request.putParam("user_agent", userAgent)
        // Build.MODEL is the device's model string, read at call time.
        request.putParam("device_name", Build.MODEL)
        request.putParam("adjust_id", adid)
        request.putParam("gps_adid", gpsAdid)
        request.putParam("android_id", androidId)
        // On failure the result goes to the listener unchanged, so success stays at the value it
        // was constructed with.
        request.getAsync(object : JsonCallback() {
            override fun onFailure(e: Exception?) {
                listener.onCompleted(result)
            }

            override fun onResponse(response: JSONObject, headers: Headers) {
                try {
                    val code = response.getInt("code")
                    // A non-zero code leaves success untouched. A missing code makes getInt throw,
                    // and the catch below clears success.
                    if (code == 0) {
                        result.success = true
                    }
                } catch (e: JSONException) {
                    result.success = false
                } finally {
                    listener.onCompleted(result)
                }
            }
        })
    }

    /**
     * 上传注册时间及设备数据，返回 day1 事件状态
     */
    @JvmStatic
    fun reportDayEvent(
        userId: Int,
        registerDT: Long,
        adid: String,
        gpsAdid: String,
        androidId: String,
        userAgent: String,
        listener: CompletionCallback<Int?>
    ) {
        val url = ServerConfig.getReportServerUrl() + "/adjust_day/android_day_event"
        val result: HttpResult<Int?> = HttpResult(false)
        val request = HttpBuilder(url)
        request.putParam("user_id", userId)
        request.putParam("registerDT", registerDT)
        request.putParam("adjust_id", adid)
        request.putParam("gps_adid", gpsAdid)
        request.putParam("android_id", androidId)
        request.putParam("user_agent", userAgent)
        request.putParam("device_name", Build.MODEL)
        request.getAsync(object : JsonCallback() {
            override fun onResponse(response: JSONObject, headers: Headers) {
                try {
                    // optInt does not throw, so any parsed response counts as success. A missing
                    // day1_event_state falls back to AdjustTracker.initialFlag.
                    val day1EventState =
                        response.optInt("day1_event_state", AdjustTracker.initialFlag)
                    // The stored state is an Int, either from the server or the fallback, so
                    // callers read it from result.object only when success is true.
                    result.`object` = day1EventState
                    result.success = true
                } catch (e: JSONException) {
                    result.success = false
                } finally {
                    listener.onCompleted(result)
                }
            }

            override fun onFailure(e: Exception?) {
                listener.onCompleted(result)
            }
        })
    }
}
