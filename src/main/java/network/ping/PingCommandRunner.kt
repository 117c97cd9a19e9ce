package network.ping

import app.log.Log2
import ping2.PingQuery
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Runs the system ping command against one host and reads its summary lines.
 */
class PingCommandRunner {

    /**
     * Sends count packets, waiting at most timeoutSec for each reply. Blocks until ping ends.
     * status is 0 when ping exited normally and some reply came back, 1 otherwise.
     */
    fun ping(count: Int, timeoutSec: Int, host: String): PingQuery {
        val query = PingQuery()
        val output = StringBuilder()
        try {
            val process = Runtime.getRuntime().exec(arrayOf("ping", "-c", count.toString(), "-W", timeoutSec.toString(), host))
            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                var line = reader.readLine()
                while (line != null) {
                    output.append(line).append('\n')
                    parseLine(line, query)
                    line = reader.readLine()
                }
            }
            val exit = process.waitFor()
            query.status = if (exit == 0 && query.revPacket > 0) 0 else 1
        } catch (e: Exception) {
            Log2.error("PingCommandRunner", "ping $host failed: ${e.message}")
            query.status = 1
            query.sendPacket = count
            query.lostRate = 1.0f
        }
        query.rawData = output.toString()
        return query
    }

    private fun parseLine(line: String, query: PingQuery) {
        // "10 packets transmitted, 9 received, 10% packet loss, time 9012ms"
        val packets = Regex("(\\d+) packets transmitted, (\\d+) (?:packets )?received").find(line)
        if (packets != null) {
            query.sendPacket = packets.groupValues[1].toInt()
            query.revPacket = packets.groupValues[2].toInt()
            query.lostRate = if (query.sendPacket == 0) 1.0f else (query.sendPacket - query.revPacket).toFloat() / query.sendPacket
            return
        }
        // "rtt min/avg/max/mdev = 10.1/12.3/15.2/1.1 ms"
        val rtt = Regex("= ([\\d.]+)/([\\d.]+)/([\\d.]+)").find(line)
        if (rtt != null && line.contains("min/avg/max")) {
            query.minRtt = rtt.groupValues[1].toFloat()
            query.avgRtt = rtt.groupValues[2].toFloat()
            query.maxRtt = rtt.groupValues[3].toFloat()
        }
    }
}
