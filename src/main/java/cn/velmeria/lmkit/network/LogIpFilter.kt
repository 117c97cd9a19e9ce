/*
 * Logs resolved IPs at error level only after openLog switches on the public logIP flag.
 */
package cn.velmeria.lmkit.network

import app.log.Log2

object LogIpFilter {
    private const val TAG = "CHECK_IMAGE_SHOW_IP"
    var logIP = false

    fun log(ip: String, hostname: String) {
        if (!logIP) return
        Log2.error(TAG, "hostname:" + hostname + " Dns.SYSTEM.lookup  " + ip)
    }

    fun openLog() {
        logIP = true
    }
}
