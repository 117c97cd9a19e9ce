/*
 * Holds one base address per backend service for either a test or a production deployment, chosen
 * once by the constructor's server type, and lets callers override any of them at runtime. Each
 * setter stores its replacement in a map keyed by that service's default host name. Each getter
 * looks up the same key and returns the replacement unchanged, or else the default host with a
 * scheme in front. An override applies to every later getter call and can be replaced by calling
 * the setter again, but this class offers no way to clear one.
 */
package app.domain;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each instance has its own override map, so overrides set on one instance have no effect on
 * another.
 */
public class DomainConfig {

    /**
     * Default host names are bare, without a scheme. Each one also serves as the key for its
     * service's entry in overrides, so a service's setter and getter always meet on the same key.
     */
    private final String adHost;
    private final String amxHost;
    private final String cdnHost;
    private final String clientHost;
    private String entryHost;
    private final String ipLocationHost;
    private final String logHost;
    private final String momentHost;
    private final String momentFsHost;

    private final String mtdsHost;
    private final String mtsHost;
    private final String mtusHost;
    private final String payHost;
    private final String ppwsHost;
    private final String ppwsfsHost;
    private final String rsHost;

    private final String updHost;
    private final String urlHost;
    private final String walletHost;
    private final String wdsHost;
    private final String wdsCdnHost;
    private final String wsHost;
    private final String wusHost;
    private final String wwwHost;

    private final String activityHost;
    private final String lemoHost1;
    private final String lemoHost2;

    /**
     * Maps a default host name to a full replacement address. ConcurrentHashMap lets setters and
     * getters run on different threads. It also rejects null values, so passing null to any setter
     * throws NullPointerException instead of clearing an override.
     */
    private final Map<String, String> overrides = new ConcurrentHashMap<>();

    /**
     * Server type 2 selects the test hosts. Every other value, including 0 and negative numbers,
     * selects production. urlHost gets the same value in both branches, so its default does not
     * depend on the server type.
     */
    public DomainConfig(int serverType) {
        if (serverType == 2) {
            activityHost = "test-activity.svc.example";
            adHost = "test-ad.svc.example";
            amxHost = "test-amx.svc.example";
            cdnHost = "test-cdn.svc.example";
            clientHost = "test-client.svc.example";
            entryHost = "test-entry.svc.example";
            ipLocationHost = "test-ip-location.svc.example";
            logHost = "test-log.svc.example";
            lemoHost1 = "ts1.relay.example";
            lemoHost2 = "ts2.relay.example";
            mtdsHost = "test-mtds.svc.example";
            mtsHost = "test-mts.svc.example";
            mtusHost = "test-mtus.svc.example";
            momentHost = "test-moment.svc.example";
            momentFsHost = "test-momentfs.svc.example";
            payHost = "test-pay.svc.example";
            ppwsHost = "test-ppws.svc.example";
            ppwsfsHost = "test-ppwsfs.svc.example";
            rsHost = "test-rs.svc.example";
            updHost = "test-upd.svc.example";
            urlHost = "url.site.example";
            walletHost = "test-wallet.svc.example";
            wdsHost = "test-wds.svc.example";
            wdsCdnHost = "test-wdscdn.svc.example";
            wsHost = "test-ws.svc.example";
            wusHost = "test-wus.svc.example";
            wwwHost = "test-www.site.example";
        } else {
            activityHost = "activity.svc.example";
            adHost = "ad.svc.example";
            amxHost = "amx.svc.example";
            cdnHost = "cdn.svc.example";
            clientHost = "client.svc.example";
            entryHost = "entry.svc.example";
            ipLocationHost = "ip-location.svc.example";
            logHost = "log.svc.example";
            lemoHost1 = "s1.relay.example";
            lemoHost2 = "s2.relay.example";
            mtdsHost = "mtds.svc.example";
            mtsHost = "mts.svc.example";
            mtusHost = "mtus.svc.example";
            momentHost = "moment.svc.example";
            momentFsHost = "momentfs.svc.example";
            payHost = "pay.svc.example";
            ppwsHost = "ppws.svc.example";
            ppwsfsHost = "ppwsfs.svc.example";
            rsHost = "rs.svc.example";
            updHost = "upd.svc.example";
            urlHost = "url.site.example";
            walletHost = "wallet.svc.example";
            wdsHost = "wds.svc.example";
            wdsCdnHost = "wdscdn.svc.example";
            wsHost = "ws.svc.example";
            wusHost = "wus.svc.example";
            wwwHost = "www.site.example";
        }
    }

    /**
     * The value is stored as given and later returned as the whole address, so it must carry its
     * own scheme. A later call for the same service overwrites the earlier value.
     */
    public void setActivityHost(String customDomain) {
        overrides.put(activityHost, customDomain);
    }

    public void setAdHost(String customDomain) {
        overrides.put(adHost, customDomain);
    }

    public void setAmxHost(String customDomain) {
        overrides.put(amxHost, customDomain);
    }

    public void setCdnHost(String customDomain) {
        overrides.put(cdnHost, customDomain);
    }

    public void setClientHost(String customDomain) {
        overrides.put(clientHost, customDomain);
    }

    public void setLemoHost2(String customDomain) {
        overrides.put(lemoHost2, customDomain);
    }

    public void setIpLocationHost(String customDomain) {
        overrides.put(ipLocationHost, customDomain);
    }

    public void setLogHost(String customDomain) {
        overrides.put(logHost, customDomain);
    }

    public void setMomentHost(String customDomain) {
        overrides.put(momentHost, customDomain);
    }

    public void setMomentFsHost(String customDomain) {
        overrides.put(momentFsHost, customDomain);
    }

    public void setMtdsHost(String customDomain) {
        overrides.put(mtdsHost, customDomain);
    }

    public void setMtsHost(String customDomain) {
        overrides.put(mtsHost, customDomain);
    }

    public void setMtusHost(String customDomain) {
        overrides.put(mtusHost, customDomain);
    }

    public void setPayHost(String customDomain) {
        overrides.put(payHost, customDomain);
    }

    public void setPpwsHost(String customDomain) {
        overrides.put(ppwsHost, customDomain);
    }

    public void setPpwsfsHost(String customDomain) {
        overrides.put(ppwsfsHost, customDomain);
    }

    public void setRsHost(String customDomain) {
        overrides.put(rsHost, customDomain);
    }

    public void setLemoHost1(String customDomain) {
        overrides.put(lemoHost1, customDomain);
    }

    public void setUpdHost(String customDomain) {
        overrides.put(updHost, customDomain);
    }

    public void setUrlHost(String customDomain) {
        overrides.put(urlHost, customDomain);
    }

    public void setWalletHost(String customDomain) {
        overrides.put(walletHost, customDomain);
    }

    public void setWdsHost(String customDomain) {
        overrides.put(wdsHost, customDomain);
    }

    public void setWdsCdnHost(String customDomain) {
        overrides.put(wdsCdnHost, customDomain);
    }

    public void setWsHost(String customDomain) {
        overrides.put(wsHost, customDomain);
    }

    public void setWusHost(String customDomain) {
        overrides.put(wusHost, customDomain);
    }

    public void setWwwHost(String customDomain) {
        overrides.put(wwwHost, customDomain);
    }

    private String resolveHost(@NonNull String host) {
        String customDomain = overrides.get(host);
        return customDomain == null ? "https://" + host : customDomain;
    }

    public String getLemoHost2Url() {
        String customDomain = overrides.get(lemoHost2);
        return customDomain == null ? "http://" + lemoHost2 : customDomain;
    }

    public String getLemoHost1Url() {
        String customDomain = overrides.get(lemoHost1);
        return customDomain == null ? "http://" + lemoHost1 : customDomain;
    }

    public String getAdHost() {
        return resolveHost(adHost);
    }

    public String getAmxHost() {
        return resolveHost(amxHost);
    }

    public String getCdnHost() {
        return resolveHost(cdnHost);
    }

    public String getClientHost() {
        return resolveHost(clientHost);
    }

    public String getIpLocationHost() {
        return resolveHost(ipLocationHost);
    }

    public String getLogHost() {
        return resolveHost(logHost);
    }

    public String getMomentHost() {
        return resolveHost(momentHost);
    }

    public String getMomentFsHost() {
        return resolveHost(momentFsHost);
    }

    public String getMtdsHost() {
        return resolveHost(mtdsHost);
    }

    public String getMtsHost() {
        return resolveHost(mtsHost);
    }

    public String getMtusHost() {
        return resolveHost(mtusHost);
    }

    public String getPayHost() {
        return resolveHost(payHost);
    }

    public String getPpwsHost() {
        return resolveHost(ppwsHost);
    }

    public String getPpwsfsHost() {
        return resolveHost(ppwsfsHost);
    }

    public String getRsHost() {
        return resolveHost(rsHost);
    }

    public String getUpdHost() {
        return resolveHost(updHost);
    }

    /**
     * Returns the same default on test and production, because both constructor branches assign
     * the same urlHost.
     */
    public String getUrlHost() {
        return resolveHost(urlHost);
    }

    public String getWalletHost() {
        return resolveHost(walletHost);
    }

    public String getWdsHost() {
        return resolveHost(wdsHost);
    }

    public String getWdsCdnHost() {
        return resolveHost(wdsCdnHost);
    }

    public String getWsHost() {
        return resolveHost(wsHost);
    }

    public String getWusHost() {
        return resolveHost(wusHost);
    }

    /**
     * The www default sits under site.example on both server types, unlike the svc.example service
     * hosts.
     */
    public String getWwwHost() {
        return resolveHost(wwwHost);
    }
}
