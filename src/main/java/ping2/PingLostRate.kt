/*
 * Mutable holder pairing an ip string with libLostRate and libQueryCount.
 */
package ping2

data class PingLostRate(
        var ip: String = "",
        var libLostRate: Int = 0,
        var libQueryCount: Int = 0
)
