// Stands in for Alibaba Cloud HTTPDNS's service (com.alibaba.sdk.android.httpdns), which Maven doesn't
// serve. There is no HTTPDNS server here: hosts are resolved with the system resolver on a background
// thread and the answers are cached for TTL_MS; getIpByHostAsync answers from the cache without waiting.
package com.alibaba.sdk.android.httpdns;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDnsService {
    private static final long TTL_MS = 60_000;

    private final Map<String, String> ips = new ConcurrentHashMap<>();
    private final Map<String, Long> resolvedAt = new ConcurrentHashMap<>();
    private final Map<String, Boolean> pending = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean ipv6Enabled;
    private boolean expiredIpEnabled;
    private boolean httpsEnabled;
    private boolean cachedIpEnabled;
    private boolean preResolveAfterNetworkChanged;
    private String region = "";

    HttpDnsService() {
    }

    public void enableIPv6(boolean enable) {
        ipv6Enabled = enable;
    }

    public void setCachedIPEnabled(boolean enable) {
        cachedIpEnabled = enable;
    }

    public void setHTTPSRequestEnabled(boolean enable) {
        httpsEnabled = enable;
    }

    public void setExpiredIPEnabled(boolean enable) {
        expiredIpEnabled = enable;
    }

    public void setPreResolveAfterNetworkChanged(boolean enable) {
        preResolveAfterNetworkChanged = enable;
    }

    /** A new region drops the answers cached for the old one. */
    public void setRegion(String region) {
        if (!this.region.equals(region)) {
            ips.clear();
            resolvedAt.clear();
        }
        this.region = region;
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        for (String host : hosts) {
            resolve(host);
        }
    }

    /** The cached ip (an expired one only with setExpiredIPEnabled), or null; a stale entry is refreshed. */
    public String getIpByHostAsync(String host) {
        String ip = ips.get(host);
        Long at = resolvedAt.get(host);
        boolean expired = at == null || System.currentTimeMillis() - at > TTL_MS;
        if (expired) resolve(host);
        return expired && !expiredIpEnabled ? null : ip;
    }

    private void resolve(String host) {
        if (pending.put(host, true) != null) return;
        executor.execute(() -> {
            try {
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    if (address instanceof Inet6Address && !ipv6Enabled) continue;
                    ips.put(host, address.getHostAddress());
                    resolvedAt.put(host, System.currentTimeMillis());
                    break;
                }
            } catch (Exception ignored) {
                // unresolved hosts stay out of the cache
            } finally {
                pending.remove(host);
            }
        });
    }
}
