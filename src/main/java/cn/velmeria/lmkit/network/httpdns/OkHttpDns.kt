/*
 * Resolves hostnames for OkHttp. Only hosts in the pre-resolve list go through the HttpDns
 * service, and only while the flag is on; everything else uses the system resolver. initialize
 * must run first, because lookup, setPreResolveHosts and setRegion read the lateinit service.
 * lookup and setPreResolveHosts share the host list under a lock on the list.
 */
package cn.velmeria.lmkit.network.httpdns

import android.content.Context
import app.log.Log2
import cn.velmeria.lmkit.network.LogIpFilter
import com.alibaba.sdk.android.httpdns.HttpDns
import com.alibaba.sdk.android.httpdns.HttpDnsService
import okhttp3.Dns
import java.net.InetAddress

object OkHttpDns : Dns {

    const val TAG = "OkHttpDns"

    private const val accountID = "YOUR_ACCOUNT_ID"
    private const val secretKey = "YOUR_SECRET_KEY"
    private lateinit var httpDns: HttpDnsService

    /**
     * False by default; while false, lookup always uses Dns.SYSTEM and never reads httpDns.
     */
    var httpDnsEnabled = false

    /**
     * Every access synchronizes on the list itself, since lookup may run on OkHttp threads while
     * setPreResolveHosts replaces its contents.
     */
    private val preResolveHosts = mutableListOf<String>()

    fun initialize(applicationContext: Context) {
        httpDns = HttpDns.getService(applicationContext, accountID, secretKey).apply {
            // host-ipv6优选机制
            enableIPv6(false)
            // 设置使用Cache
            setCachedIPEnabled(false)
            // 设置使用Https
            setHTTPSRequestEnabled(false)
            // 设置使用过期IP
            setExpiredIPEnabled(true)
            setPreResolveAfterNetworkChanged(false)
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        if (!httpDnsEnabled) {
            Log2.info(TAG, "hostname:" + hostname + " Dns.SYSTEM.lookup httpDnsEnabled false")
            return Dns.SYSTEM.lookup(hostname)
        }
        var inetAddresses: List<InetAddress>
        if (!synchronized(preResolveHosts) { preResolveHosts.contains(hostname) }) {
            // 非预解析的域名直接走Local DNS解析
            Log2.info(TAG, "hostname:" + hostname + " Dns.SYSTEM.lookup !preResolveHosts.contains")
            return Dns.SYSTEM.lookup(hostname)
        }

        // A null or empty result falls back to the system resolver instead of failing the request.
        val ip = httpDns.getIpByHostAsync(hostname)
        if (ip == null || ip.isEmpty()) {
            // 当 httpDns.getIpByHostAsync 返回null时，走Local DNS解析
            Log2.info(TAG, "hostname:" + hostname + " Dns.SYSTEM.lookup")
            return Dns.SYSTEM.lookup(hostname)
        }
        // Here ip is an address literal, so getAllByName parses it into one InetAddress.
        inetAddresses = InetAddress.getAllByName(ip).asList()
        Log2.info(TAG, "hostname:" + hostname + " inetAddresses:" + inetAddresses)
        try {
            LogIpFilter.log(ip, hostname)
        }catch (e: Exception) {
        }
        return inetAddresses
    }

    /**
     * Replaces rather than merges, so passing an empty list sends every host to the system
     * resolver.
     */
    fun setPreResolveHosts(hostnameList: List<String>) {
        Log2.info(TAG, "setPreResolveHosts: " + hostnameList)
        synchronized(preResolveHosts) {
            this.preResolveHosts.clear()
            this.preResolveHosts.addAll(hostnameList)
        }
        httpDns.setPreResolveHosts(ArrayList(hostnameList))
    }

    /**
     * Type 460 gives region "cn" with HTTPS on, 466 gives "hk", and any other value gives "sg";
     * both of these turn HTTPS off.
     */
    fun setRegion(type: Int) {
        Log2.info(TAG, "setRegion: " + type)
        if (type == 460) {
            httpDns.setRegion("cn")
            httpDns.setHTTPSRequestEnabled(true)
        } else if (type == 466) {
            httpDns.setRegion("hk")
            httpDns.setHTTPSRequestEnabled(false)
        } else {
            httpDns.setRegion("sg")
            httpDns.setHTTPSRequestEnabled(false)
        }
    }
}
