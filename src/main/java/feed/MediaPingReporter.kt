/*
 * Pings each host in a loaded list, stores the result as a media ping record, and later uploads
 * the stored records in batches. onItemsLoaded starts one new thread per item. Each thread runs a
 * ping through the runner from getPingConfig, inserts a row into the ping table and sends the raw
 * output to the diagnostic log. uploadPendingRecords reads up to five of the earliest rows and
 * reports them. It deletes them on success and then calls itself, so the table drains batch by
 * batch. The uploading flag makes a call return early while a batch is in flight.
 */
package feed

import app.api.PingReporter
import app.common.VersionUtils
import app.context.AppContext
import app.database.MainDatabase
import app.db2.PingRecordTable
import app.log.Log2
import app.maintenance.DiagnosticLogger
import app.settings.CacheSettings
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil
import network.ping.PingCommandRunner
import ping2.PingLostRate
import ping2.PingMediaRecord

class MediaPingReporter : FeedListener {
    /**
     * Set before a batch is reported and cleared in the report callback, whether the report
     * succeeded or failed.
     */
    private var uploading = false

    private fun getPingTable(): PingRecordTable? {
        return DatabaseManager.getDataTable(MainDatabase::class.java, PingRecordTable::class.java)
    }

    private fun logPing(msg: String) {
        Log2.error("NetworkMediaPing", msg)
    }

    /**
     * Runs on its own worker thread for each item. Every item of one load receives the timestamp
     * taken in onItemsLoaded, so their rows share one insertDt.
     */
    private fun sendPingRecord(triggerReason: Int, item: PingLostRate, timestamp: Long) {
        val record = PingMediaRecord()
        record.triggerReason = triggerReason
        record.networkType = NetworkHelper.getNetworkType(AppContext.appContext)
        record.gkIP = CacheSettings.getLastGkIp()
        record.pesIP = MasterManager.getMaster().pesAddr ?: ""
        record.host = item.ip
        record.method = 0
        record.mcc = PhoneNetworkAndIdentifierUtil.getSimMcc(AppContext.appContext).toString()
        record.mnc = PhoneNetworkAndIdentifierUtil.getSimMnc(AppContext.appContext)
        record.country = MasterManager.getMaster().regCountry ?: ""
        record.region = MasterManager.getMaster().regRegion
        record.clientVersion = VersionUtils.getServerVersion()
        record.libLostRate = item.libLostRate
        record.libQueryCount = item.libQueryCount
        val ping = getPingConfig().ping(10, 10, item.ip)
        record.status = ping.status
        record.sendPacket = ping.sendPacket
        record.recvPacket = ping.revPacket
        record.lostRate = ping.lostRate
        record.minRtt = ping.minRtt
        record.maxRtt = ping.maxRtt
        record.avgRtt = ping.avgRtt
        record.insertDt = timestamp
        // If the table is unavailable the row is dropped, but the raw ping output still goes to
        // the diagnostic log.
        getPingTable()?.insert(record)
        DiagnosticLogger.logPingResultAsync(item.ip, ping.rawData)
    }

    override fun onItemsLoaded(triggerReason: Int, list: List<PingLostRate>) {
        logPing("runPingQuery triggerReason_$triggerReason")
        val ts = System.currentTimeMillis()
        DiagnosticLogger.logPingHeaderAsync("MEDIA", "triggerReason_$triggerReason")
        for (item in list) {
            Dispatcher.runOnNewThread { sendPingRecord(triggerReason, item, ts) }
        }
    }

    // Uploads stored records in batches of five; on success they are deleted and the next batch follows.
    fun uploadPendingRecords() {
        if (uploading || !NetworkHelper.isConnected(AppContext.appContext)) return
        uploading = true
        val records = getPingTable()?.getEarliest(5)
        // Nothing is stored, so the flag is cleared here so that a later call can start again.
        if (records.isNullOrEmpty()) { uploading = false; return }
        logPing("uploadPingRecord start")
        PingReporter.reportMediaPing(records) { result ->
            if (result.isSuccess) {
                getPingTable()?.deleteByIds(records)
            }
            uploading = false
            logPing("uploadPingRecord result:${result.isSuccess}")
            // Only a success continues with the next batch; after a failure the rows stay in the
            // table for a later call.
            if (result.isSuccess) uploadPendingRecords()
        }
    }

    fun getPingConfig(): PingCommandRunner {
        return FeedListener.ListenerFactory.createListener(this)
    }
}
