/*
 * Serialises batches of ping measurements into a JSON array and posts it to the monitor server,
 * with one endpoint for media pings and one for plain pings. Each record becomes one object
 * carrying the current user id, the fixed client type 1, the OS release, the device model and the
 * record's own measurements. The reply is handled by MediaPingCallback or PingCallback. That
 * callback fills the HttpResult created here and notifies the optional listener.
 */
package app.api

import android.os.Build
import app.config.ServerConfig
import cn.velmeria.common.torvedor.base.manager.MasterManager
import ping2.PingMediaRecord
import ping2.PingRecord
import org.json.JSONArray
import org.json.JSONObject

object PingReporter {
    fun reportMediaPing(pingRecords: List<PingMediaRecord>, listener: CompletionCallback<Int>?) {
        val url: String = ServerConfig.getMonitorServerUrl() + "/network_monitor/media_ping"
        // Created unsuccessful; the callback flips it only when the server replies with code 0.
        val result: HttpResult<Int> = HttpResult<Int>(false)

        val jsonArray = JSONArray()
        for (pingRecord in pingRecords) {
            val jsonObject = JSONObject()
            // Looked up once per record. Because of the !! below, a missing master throws before
            // any request is sent, but only when the list holds at least one record.
            val master = MasterManager.getMaster()
            jsonObject.put("user_id", master!!.userId)
            // The client type is always 1 in both kinds of report.
            jsonObject.put("c_type", 1)
            jsonObject.put("os_version", Build.VERSION.RELEASE)
            jsonObject.put("phone_model", Build.MODEL)
            jsonObject.put("ping_success", pingRecord.status)
            jsonObject.put("network_type", pingRecord.networkType)
            jsonObject.put("trigger_reason", pingRecord.triggerReason)
            jsonObject.put("host", pingRecord.host)
            jsonObject.put("method", pingRecord.method)
            // These two fields exist only in media reports; the plain report carries no so_
            // fields.
            jsonObject.put("so_loss_rate", pingRecord.libLostRate)
            jsonObject.put("so_test_count", pingRecord.libQueryCount)
            jsonObject.put("send_packet", pingRecord.sendPacket)
            jsonObject.put("recv_packet", pingRecord.recvPacket)
            jsonObject.put("loss_rate", pingRecord.lostRate)
            jsonObject.put("min_rtt", pingRecord.minRtt)
            jsonObject.put("max_rtt", pingRecord.maxRtt)
            jsonObject.put("avg_rtt", pingRecord.avgRtt)
            jsonObject.put("ping_dt", pingRecord.insertDt)
            jsonObject.put("gk_ip", pingRecord.gkIP)
            jsonObject.put("pes_ip", pingRecord.pesIP)
            jsonObject.put("mcc", pingRecord.mcc)
            jsonObject.put("mnc", pingRecord.mnc)
            jsonObject.put("country", pingRecord.country)
            jsonObject.put("region", pingRecord.region)
            jsonObject.put("version", pingRecord.clientVersion)
            jsonArray.put(jsonObject)
        }

        val request = HttpBuilder(url)
        // An empty list still posts "[]".
        val json = jsonArray.toString()
        request.postJsonAsync(json, MediaPingCallback(listener, result))
    }

    /**
     * Builds the same objects as reportMediaPing minus so_loss_rate and so_test_count, and posts
     * them to /network_monitor/ping with PingCallback.
     */
    fun reportPing(pingRecords: List<PingRecord>, listener: CompletionCallback<Int>?) {
        val url: String = ServerConfig.getMonitorServerUrl() + "/network_monitor/ping"
        val result: HttpResult<Int> = HttpResult<Int>(false)

        val jsonArray = JSONArray()
        for (pingRecord in pingRecords) {
            val jsonObject = JSONObject()
            val master = MasterManager.getMaster()
            jsonObject.put("user_id", master!!.userId)
            jsonObject.put("c_type", 1)
            jsonObject.put("os_version", Build.VERSION.RELEASE)
            jsonObject.put("phone_model", Build.MODEL)
            jsonObject.put("ping_success", pingRecord.status)
            jsonObject.put("network_type", pingRecord.networkType)
            jsonObject.put("trigger_reason", pingRecord.triggerReason)
            jsonObject.put("host", pingRecord.host)
            jsonObject.put("method", pingRecord.method)
            jsonObject.put("send_packet", pingRecord.sendPacket)
            jsonObject.put("recv_packet", pingRecord.recvPacket)
            jsonObject.put("loss_rate", pingRecord.lostRate)
            jsonObject.put("min_rtt", pingRecord.minRtt)
            jsonObject.put("max_rtt", pingRecord.maxRtt)
            jsonObject.put("avg_rtt", pingRecord.avgRtt)
            jsonObject.put("ping_dt", pingRecord.insertDt)
            jsonObject.put("gk_ip", pingRecord.gkIP)
            jsonObject.put("pes_ip", pingRecord.pesIP)
            jsonObject.put("mcc", pingRecord.mcc)
            jsonObject.put("mnc", pingRecord.mnc)
            jsonObject.put("country", pingRecord.country)
            jsonObject.put("region", pingRecord.region)
            jsonObject.put("version", pingRecord.clientVersion)
            jsonArray.put(jsonObject)
        }

        val request = HttpBuilder(url)
        val json = jsonArray.toString()
        request.postJsonAsync(json, PingCallback(listener, result))
    }
}
