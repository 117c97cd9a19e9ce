/*
 * Mutable result of one ping run with packet counts, loss rate and RTT figures; only rawData may
 * be null.
 */
package ping2

data class PingQuery(var status: Int = 0,
                     var sendPacket: Int = 0,
                     var revPacket: Int = 0,
                     var lostRate: Float = 0.0f,
                     var minRtt: Float = 0.0f,
                     var maxRtt: Float = 0.0f,
                     var avgRtt: Float = 0.0f,
                     var rawData: String? = null)
