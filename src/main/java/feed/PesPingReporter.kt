/*
 * Records PES ping and connection-state rows into a second ping table and uploads them in batches.
 * onItemsLoaded pings each listed host on its own thread and stores the measured result.
 * writeDomainTelnetRecord stores a row with method 1 and zeroed measurements. onConnectionChanged
 * stores rows built from chat-room and app state instead of a ping. It measures reconnect time
 * from the value given to setPesStartTime, so that setter should run before a reconnect is
 * reported. uploadPendingRecords drains the table five rows at a time, guarded by the uploading
 * flag.
 */
package feed

import app.api.PingReporter
import app.common.VersionUtils
import app.context.AppContext
import app.database.MainDatabase
import app.db2.PingRecordTable2
import app.log.Log2
import app.maintenance.DiagnosticLogger
import app.settings.CacheSettings
import app.AppSwitchManager
import app.chatroom.ChatRoomManager
import videochat.VideoManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil
import network.ping.PingCommandRunner
import ping2.PingLostRate
import ping2.PingRecord

class PesPingReporter : FeedListener {
    private var uploading = false
    /**
     * Zero means no start time is set. With zero, elapsed equals the current epoch milliseconds,
     * which is far above 20000, so no reconnect row is written.
     */
    private var pesStartTime: Long = 0

    private fun getPingTable(): PingRecordTable2? {
        return DatabaseManager.getDataTable(MainDatabase::class.java, PingRecordTable2::class.java)
    }

    private fun logPing(msg: String) {
        Log2.error("NetworkPesPing", msg)
    }

    /**
     * Same flow as the media reporter: called on a per-item thread, with the load's shared
     * timestamp, and the raw output is logged after the insert.
     */
    private fun sendPingRecord(triggerReason: Int, item: PingLostRate, timestamp: Long) {
        val record = PingRecord()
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
        val ping = getPingConfig().ping(10, 10, item.ip)
        record.status = ping.status
        record.sendPacket = ping.sendPacket
        record.recvPacket = ping.revPacket
        record.lostRate = ping.lostRate
        record.minRtt = ping.minRtt
        record.maxRtt = ping.maxRtt
        record.avgRtt = ping.avgRtt
        record.insertDt = timestamp
        getPingTable()?.insertRecord(record)
        DiagnosticLogger.logPingResultAsync(item.ip, ping.rawData)
    }

    /**
     * Builds a row without pinging. Host is empty and avgRtt carries the given value (seconds, or
     * 0 for a disconnect) instead of a measured round trip. insertDt is taken now, not passed in.
     */
    private fun sendPingRecord(triggerReason: Int, avgRtt: Long) {
        val record = PingRecord()
        record.triggerReason = triggerReason
        record.networkType = NetworkHelper.getNetworkType(AppContext.appContext)
        record.gkIP = CacheSettings.getLastGkIp()
        record.pesIP = MasterManager.getMaster().pesAddr ?: ""
        record.host = ""
        record.method = 0
        record.mcc = PhoneNetworkAndIdentifierUtil.getSimMcc(AppContext.appContext).toString()
        record.mnc = PhoneNetworkAndIdentifierUtil.getSimMnc(AppContext.appContext)
        record.country = MasterManager.getMaster().regCountry ?: ""
        record.region = MasterManager.getMaster().regRegion
        record.clientVersion = VersionUtils.getServerVersion()
        // sendPacket and lostRate are set only when the user can speak in the current room;
        // otherwise they keep the defaults of a fresh PingRecord.
        if (ChatRoomManager.canSpeak()) {
            record.sendPacket = ChatRoomManager.getCurrentRoom().getSendCount().toInt()
            // lostRate holds a video flag here: 1.0 while video is active, 0.0 otherwise.
            record.lostRate = if (VideoManager.isVideoActive()) 1.0f else 0.0f
        }
        // recvPacket holds a foreground flag: 1 in the foreground, 0 in the background.
        record.recvPacket = if (!AppSwitchManager.isInBackground()) 1 else 0
        record.avgRtt = avgRtt.toFloat()
        record.insertDt = System.currentTimeMillis()
        getPingTable()?.insertRecord(record)
    }

    override fun onItemsLoaded(triggerReason: Int, list: List<PingLostRate>) {
        logPing("runPingQuery triggerReason_$triggerReason")
        val ts = System.currentTimeMillis()
        DiagnosticLogger.logPingHeaderAsync("PES", "triggerReason_$triggerReason")
        for (item in list) {
            Dispatcher.runOnNewThread { sendPingRecord(triggerReason, item, ts) }
        }
    }

    fun writeDomainTelnetRecord(triggerReason: Int) {
        logPing("writeDomainTelnetRecord triggerReason_$triggerReason")
        val record = PingRecord()
        record.triggerReason = triggerReason
        record.networkType = NetworkHelper.getNetworkType(AppContext.appContext)
        record.gkIP = CacheSettings.getLastGkIp()
        record.pesIP = MasterManager.getMaster().pesAddr ?: ""
        record.host = ""
        // Unlike ping rows, which use method 0, this row uses method 1 and zeroes every
        // measurement field. It is written on the caller's thread.
        record.method = 1
        record.mcc = PhoneNetworkAndIdentifierUtil.getSimMcc(AppContext.appContext).toString()
        record.mnc = PhoneNetworkAndIdentifierUtil.getSimMnc(AppContext.appContext)
        record.country = MasterManager.getMaster().regCountry ?: ""
        record.region = MasterManager.getMaster().regRegion
        record.clientVersion = VersionUtils.getServerVersion()
        record.status = 0
        record.sendPacket = 0
        record.recvPacket = 0
        record.lostRate = 0.0f
        record.minRtt = 0.0f
        record.maxRtt = 0.0f
        record.avgRtt = 0.0f
        record.insertDt = System.currentTimeMillis()
        getPingTable()?.insertRecord(record)
    }

    // Disconnect is recorded with reason 2; a reconnect within 20 s with reason 3 and the elapsed seconds.
    fun onConnectionChanged(connected: Boolean) {
        // A disconnect writes a row with reason 2 and avgRtt 0. It leaves pesStartTime untouched,
        // so a later reconnect still measures from the last start time.
        if (!connected) {
            sendPingRecord(2, 0)
            return
        }
        val elapsed = System.currentTimeMillis() - pesStartTime
        // Example: start 1000 ms and reconnect at 13500 ms give elapsed 12500, written as 12 by
        // integer division. Elapsed of zero or less, or of 20000 and above, writes nothing.
        if (elapsed > 0 && elapsed < 20000) {
            sendPingRecord(3, elapsed / 1000)
        }
        // Cleared after every reconnect, so a second connect without a new setPesStartTime writes
        // no row.
        pesStartTime = 0
    }

    // Uploads stored records in batches of five; on success they are deleted and the next batch follows.
    fun uploadPendingRecords() {
        if (uploading || !NetworkHelper.isConnected(AppContext.appContext)) return
        uploading = true
        // Up to five rows per batch; the same list is later passed to deleteRecords, so exactly
        // these rows are removed.
        val records = getPingTable()?.queryLatest(5)
        if (records.isNullOrEmpty()) { uploading = false; return }
        logPing("uploadPingRecord start")
        PingReporter.reportPing(records) { result ->
            if (result.isSuccess) {
                getPingTable()?.deleteRecords(records)
            }
            uploading = false
            logPing("uploadPingRecord result:${result.isSuccess}")
            // Only a success continues with the next batch; a failure leaves the rows stored for a
            // later call.
            if (result.isSuccess) uploadPendingRecords()
        }
    }

    fun getPingConfig(): PingCommandRunner {
        return FeedListener.ListenerFactory.createListener(this)
    }

    /**
     * Call this before onConnectionChanged(true); otherwise the reconnect check sees zero and
     * skips the row.
     */
    fun setPesStartTime(time: Long) {
        pesStartTime = time
    }
}
