/*
 * Mutable record of one ping to a host, with packet counts, loss rate, RTT figures, network and
 * carrier fields, and libLostRate and libQueryCount.
 */
package ping2

/**
 * Every field has a default, so the no-argument constructor yields an all-empty record.
 */
data class PingMediaRecord(
        var id: Int = 0,
        var status: Int = 0,
        var networkType: Int = 0,
        var triggerReason: Int = 0,
        var host: String = "",
        var method: Int = 0,
        var sendPacket: Int = 0,
        var recvPacket: Int = 0,
        var lostRate: Float = 0f,
        var minRtt: Float = 0f,
        var maxRtt: Float = 0f,
        var avgRtt: Float = 0f,
        var gkIP: String = "",
        var pesIP: String = "",
        var mcc: String = "",
        var mnc: String = "",
        var country: String = "",
        var region: Int = 0,
        var clientVersion: Int = 0,
        var insertDt: Long = 0,
        var libLostRate: Int = 0,
        var libQueryCount: Int = 0
)
