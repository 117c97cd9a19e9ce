/*
 * Picks which GK address the app connects to and keeps that choice current. setConfigHosts
 * supplies the configured host list and triggers setGkDomainIfNeeded. That method builds an
 * ordered candidate queue from a live probe of the resolved GK host, the last cached GK address
 * and the configured hosts, then tries the head of the queue. A failed head is dropped so the next
 * call tries the next candidate. While connected, it instead re-probes and switches only when a
 * different reachable address appears. All state is static and shared by every caller, and a
 * successful connection triggers a web config fetch.
 */
package app.domain;

import app.config.ServerConfig;

import android.text.TextUtils;

import api.cpp.response.booter.DomainResponse;

import cn.velmeria.lmkit.device.NetworkHelper;

import app.settings.CacheSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.TraceLogger;
import app.api.HttpResult;

import app.context.AppContext;

import app.log.Log2;

import app.protocol.ConfigRequests;

import network.ping.NetworkPingHelper;

public class GkDomainSelector {

    private static final String TAG = "GKDomain";
    /**
     * The same port is used to probe candidate IPs and to connect, so a successful probe means the
     * port the connection will use has answered.
     */
    private static final int PORT = 35002;

    /**
     * configHosts holds the latest list from setConfigHosts. waitUseHosts is the queue of
     * candidates still to try, head first. Copy-on-write lists let iteration run over a snapshot
     * while other calls modify them.
     */
    private static final List<String> configHosts = new CopyOnWriteArrayList<>();
    private static final List<String> waitUseHosts = new CopyOnWriteArrayList<>();

    /**
     * Set from the result of the IP report in requestGkConfig. Once it is true, further requests
     * do nothing.
     */
    private static boolean gkAddressOk;
    private static String currentHost;

    /**
     * Holds the result of the last setGKDomain call. While it is false, setGkDomainIfNeeded tries
     * the queue head instead of re-probing.
     */
    private static boolean gkConnected;
    private static long lastSetTime;

    /**
     * The result code goes to TraceLogger unchanged, along with the last probed host. That host is
     * null before any probe and empty after a probe that found nothing.
     */
    public static void requestGkConfig(int result) {
        if (!gkAddressOk) {
            TraceLogger.logUserIp(result, currentHost, r -> onGkAddressResult(r));
        }
    }

    /**
     * Runs only while connected. If the probe finds nothing, or finds the address already cached,
     * nothing changes. Otherwise the previous probe result is removed from the queue, the new
     * address goes to its head, and the new address is applied right away.
     */
    private static void checkNewestHostIp() {
        logGk("checkSetNewestGKHost2IpAddress");
        String oldHost = currentHost;
        currentHost = findReachableIp();

        logGk("checkSetNewestGKHost2IpAddress host2ip:" + currentHost);
        if (TextUtils.isEmpty(currentHost)) {
            logGk("checkSetNewestGKHost2IpAddress host2ip empty");
            return;
        }

        String cachedGk = CacheSettings.getLastGkIp();
        if (!TextUtils.isEmpty(cachedGk) && cachedGk.equals(currentHost)) {
            logGk("checkSetNewestGKHost2IpAddress host2ip and CommonSettings equals");
            return;
        }

        waitUseHosts.remove(oldHost);
        waitUseHosts.add(0, currentHost);
        applyGkDomain(currentHost);
    }

    private static void loadGkConfigFromLib() {
        logGk("getGKCfgFromLib");
        // Server type 3 maps to argument 1; every other type maps to 2.
        int result = ServerConfig.getServerType() == 3 ? 1 : 2;
        ConfigRequests.getGKCfg(result);
    }

    /**
     * Tries the resolved IPs in the order returned and returns the first that accepts a connection
     * on PORT. Returns an empty string if the host resolves to nothing or no IP answers. The
     * record code written tells those two failures apart, and pinging is stopped on both return
     * paths.
     */
    private static String findReachableIp() {
        List<String> ips = NetworkHelper.host2AllIp(ServerConfig.gkHost);
        logGk("telnet host2AllIp:" + ips.toString());

        // the GK host resolved to no address
        if (ips.isEmpty()) {
            NetworkPingHelper.INSTANCE.getSecondaryPinger().writeDomainTelnetRecord(4);
            NetworkPingHelper.INSTANCE.stopAllAsync();
            return "";
        }

        boolean allUnreachable = true;
        String reachableIp = "";
        for (int i = 0; i < ips.size(); i++) {
            String ip = ips.get(i);
            if (NetworkHelper.telnet(ip, PORT)) {
                logGk("telnet reachable ip:" + ip);
                allUnreachable = false;
                reachableIp = ip;
                break;
            }
        }

        if (allUnreachable) {
            logGk("telnet all unreachable");
            NetworkPingHelper.INSTANCE.getSecondaryPinger().writeDomainTelnetRecord(5);
        }

        NetworkPingHelper.INSTANCE.stopAllAsync();
        return reachableIp;
    }

    private static void loadWebConfigFromServer() {
        logGk("getPrileRaFromServer");
        ConfigRequests.getPrileRa(0);
    }

    private static void onGkAddressResult(HttpResult result) {
        gkAddressOk = result.isSuccess();
        Log2.info(TAG, "log report GK address result: " + result.isSuccess());
    }

    public static void loadDefaultConfigs() {
        logGk("loadDefaultConfigs");
        loadGkConfigFromLib();
        String web = CacheSettings.getCacheWebConfig();
        if (!TextUtils.isEmpty(web)) {
            DomainResponse.parseGetPrileRaJson(web);
        }
    }

    public static void logGk(String message) {
        Log2.error(TAG, message);
    }

    /**
     * Replaces the whole list, then runs a non-forced selection. The new hosts enter the queue
     * only when it is next rebuilt, which happens only once waitUseHosts is empty.
     */
    public static void setConfigHosts(List<String> domains) {
        configHosts.clear();
        configHosts.addAll(domains);
        setGkDomainIfNeeded(false);
    }

    /**
     * Worked example: with configHosts [A, B, C], a probe that finds B and a cache holding C, the
     * queue becomes [B, C, A]. If the cache also holds B, the contains check keeps a single B and
     * the queue is [B, A, C]. A probed or cached address that is not in configHosts is still
     * added.
     */
    private static void reloadWaitUseHosts() {
        logGk("reloadWaitUseGKConfigs");
        waitUseHosts.clear();

        List<String> sortedHosts = new ArrayList<>(configHosts);
        currentHost = findReachableIp();
        logGk("reloadWaitUseGKConfigs host2ip:" + currentHost);

        if (!TextUtils.isEmpty(currentHost)) {
            logGk("reloadWaitUseGKConfigs add host2ip:" + currentHost);
            sortedHosts.remove(currentHost);
            waitUseHosts.add(currentHost);
        }

        String cachedGk = CacheSettings.getLastGkIp();
        if (!TextUtils.isEmpty(cachedGk)) {
            logGk("reloadWaitUseGKConfigs add CommonSettings:" + cachedGk);
            sortedHosts.remove(cachedGk);
            if (!waitUseHosts.contains(cachedGk)) {
                waitUseHosts.add(cachedGk);
            }
        }

        waitUseHosts.addAll(sortedHosts);
    }

    private static void applyGkDomain(String host) {
        logGk("setGKDomain sWaitUseGKConfigs:" + waitUseHosts);
        logGk("setGKDomain:" + host);

        // The address is cached before the outcome is known, so the cache holds the last attempted
        // address whether or not it connected.
        CacheSettings.setLastGkIp(host);
        lastSetTime = System.currentTimeMillis();
        gkConnected = ConfigRequests.setGKDomain(host, PORT);
        if (gkConnected) {
            loadWebConfigFromServer();
        }
    }

    public static void setGkDomainIfNeeded(boolean forceRefresh) {
        logGk("setGKDomainIfNeed isAutoRetry:" + forceRefresh);

        if (!NetworkHelper.isConnected(AppContext.getAppContext())) {
            logGk("setGKDomainIfNeed network false");
            return;
        }

        if (waitUseHosts.size() == 0) {
            reloadWaitUseHosts();
        }

        // Only the queue head is tried per call. On failure it is removed, so repeated calls walk
        // down the queue, and an emptied queue is rebuilt on the next call. If the rebuilt queue
        // is also empty, nothing is applied.
        if (forceRefresh || !gkConnected) {
            Iterator<String> iterator = waitUseHosts.iterator();
            if (iterator.hasNext()) {
                String host = iterator.next();
                applyGkDomain(host);
                if (!gkConnected) {
                    waitUseHosts.remove(host);
                }
            }

        } else {
            checkNewestHostIp();
        }
    }

    /**
     * Milliseconds since the epoch at the last applyGkDomain call, or 0 if none has run yet.
     */
    public static long getLastSetTime() {
        return lastSetTime;
    }

    public static boolean isGkConnected() {
        return gkConnected;
    }
}
