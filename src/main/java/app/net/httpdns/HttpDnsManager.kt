/*
 * Chooses the host names OkHttpDns pre-resolves from the signed-in user's registration region, and
 * turns HTTP DNS off when that region has no hosts. The region-to-hosts map is filled first from
 * cached config text, then from a network fetch whose result replaces it. Each fill ends in
 * applyHostsForRegion. state keeps the fetch from running twice at once or again after a success.
 * refreshIfDue separately reloads config tables at most once per TTL.
 */
package app.net.httpdns

import app.api.HttpDnsConfigLoader
import app.api.HttpResult
import app.config.base.ConfigTableManager
import app.config3.ConfigKey
import app.config3.ConfigManager
import app.context.AppContext
import app.log.Log2
import app.settings.CacheSettings
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.network.httpdns.OkHttpDns
import cn.velmeria.lmkit.utils.PhoneNetworkAndIdentifierUtil

object HttpDnsManager {

    private const val TAG = "OkHttpDns"

    /**
     * In NONE or FAILED, fetchHostsIfNeeded may start a fetch; LOADING and SUCCESS block it, and
     * nothing here moves SUCCESS back.
     */
    private var state = ResolveState.NONE

    /**
     * Starting at 0 makes the first refreshIfDue call always pass its time check.
     */
    private var lastCheckTimeMillis = 0L

    /**地区 -> 地区域名列表*/
    private val areaHosts = mutableMapOf<Int, List<String>>()

    fun init() {
        loadCacheHost()
        fetchHostsIfNeeded()
    }

    /**
     * 应用当前地区域名
     * 1. 根据当前用户注册地区选择预解析域名
     * 2. 根据手机 sim mcc 设置地区
     */
    fun applyHostsForRegion() {
        // With no valid master, OkHttpDns is left exactly as it was.
        if (!MasterManager.getMaster().isValid) {
            return
        }
        val regRegion = MasterManager.getMaster().regRegion
        val regionHosts = areaHosts[regRegion]
        //没有该地区域名时关闭 Http Dns
        if (regionHosts.isNullOrEmpty()) {
            OkHttpDns.httpDnsEnabled = false
            OkHttpDns.setPreResolveHosts(emptyList())
        } else {
            OkHttpDns.httpDnsEnabled = true
            // The host list is chosen by registration region, while the region handed to OkHttpDns
            // is the SIM MCC.
            OkHttpDns.setRegion(PhoneNetworkAndIdentifierUtil.getSimMcc(AppContext.getAppContext()))
            OkHttpDns.setPreResolveHosts(regionHosts)
        }
        Log2.info(TAG, "checkHttpDnsEnabled ${OkHttpDns.httpDnsEnabled}")
    }

    private fun loadCacheHost() {
        val hostsConfigText = CacheSettings.getCacheHttpDnsHostConfig()
        if (hostsConfigText.isNullOrEmpty()) {
            return
        }
        val areaConfig = HttpDnsConfigLoader.parseHttpDnsHosts(hostsConfigText)
        areaConfig?.let {
            Log2.info(TAG, "preResolveHostsCacheConfig success")
            synchronized(areaHosts) {
                areaHosts.putAll(it)
            }
            applyHostsForRegion()
        }
    }

    fun fetchHostsIfNeeded() {
        if (state == ResolveState.LOADING || state == ResolveState.SUCCESS) {
            return
        }
        // With no network, state is not set to LOADING, so a later call can still start the fetch.
        if (!NetworkHelper.isConnected(AppContext.getAppContext())) {
            return
        }
        state = ResolveState.LOADING
        HttpDnsConfigLoader.fetchHttpDnsConfig { result ->
            onHostsLoaded(result)
        }
    }

    private fun onHostsLoaded(result: HttpResult<Map<Int, List<String>>>) {
        Log2.info(TAG, "checkLoadHttpDnsHostsConfig result:${result.isSuccess}")
        if (result.isSuccess) {
            synchronized(areaHosts) {
                areaHosts.clear()
                // The fetched map replaces the cached one whole. A null payload leaves it empty,
                // which then turns HTTP DNS off.
                areaHosts.putAll(result.`object` ?: emptyMap())
            }
            state = ResolveState.SUCCESS
            applyHostsForRegion()
        } else {
            state = ResolveState.FAILED
        }
    }

    fun refreshIfDue(isReg: Boolean) {
        // TTL is read in seconds. With the default 600, the block runs at most once every 600000
        // ms, ten minutes.
        if (System.currentTimeMillis() - lastCheckTimeMillis >= 1000 * ConfigKey.getIntValue(ConfigKey.TTL, 600)) {
            lastCheckTimeMillis = System.currentTimeMillis()
            if (isReg) {
                ConfigTableManager.loadTablesAsync()
            } else {
                ConfigTableManager.loadTables()
            }
            requestHttpDnsSwitch()
            requestHostsConfig()
        }
    }

    private fun requestHostsConfig() {
        ConfigManager.listenDevelopConfig {
        }
    }

    private fun requestHttpDnsSwitch() {
        ConfigManager.listenServerConfig {
            if (it) {
                ConfigTableManager.loadTablesAsync()
                MessageProxy.sendEmptyMessage(40740001)
            } else {
                // Resetting to 0 lets the next refreshIfDue run at once instead of waiting a full
                // TTL.
                lastCheckTimeMillis = 0L
            }
        }
    }

    enum class ResolveState {
        NONE, LOADING, SUCCESS, FAILED
    }
}
