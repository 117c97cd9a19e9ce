package network.ping

import cn.velmeria.common.torvedor.thread.Dispatcher
import feed.MediaPingReporter
import feed.PesPingReporter
import ping2.PingLostRate

/**
 * Holds the two ping reporters: the primary one pings media lines, the secondary one PES lines.
 */
object NetworkPingHelper {

    private val primaryPinger = MediaPingReporter()
    private val secondaryPinger = PesPingReporter()

    fun getPrimaryPinger(): MediaPingReporter = primaryPinger

    fun getSecondaryPinger(): PesPingReporter = secondaryPinger

    fun pingPrimary(triggerReason: Int, list: List<PingLostRate>) {
        primaryPinger.onItemsLoaded(triggerReason, list)
    }

    fun pingSecondary(triggerReason: Int, list: List<PingLostRate>) {
        secondaryPinger.onItemsLoaded(triggerReason, list)
    }

    /**
     * Ends the collecting round: the records both reporters stored are uploaded on a worker thread.
     */
    fun stopAllAsync() {
        Dispatcher.runOnNewThread {
            primaryPinger.uploadPendingRecords()
            secondaryPinger.uploadPendingRecords()
        }
    }
}
