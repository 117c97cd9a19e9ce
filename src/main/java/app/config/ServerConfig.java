package app.config;

import cn.velmeria.pengpeng.BuildConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Addresses of the app's servers. Each address is one of the named domains the GK server hands
 * out at start (DomainResponse sets them by key: "ppws", "www", "cdn", ...). Until a domain is
 * handed out it is the default server, a setting: the system property "app.server" (for example
 * "http://127.0.0.1:18080"), else that same address, which is this machine's HTTP stand-in. The GK
 * host is the setting "app.gk.host" (default 127.0.0.1).
 * <p>
 * Getters named ...Url/...Host/...Server give the domain without a trailing slash, except those
 * whose callers append a relative path; those end in "/".
 */
public class ServerConfig {

    public static final String SERVER_PROPERTY = "app.server";
    public static final String GK_HOST_PROPERTY = "app.gk.host";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    private static final ServerConfig instance = new ServerConfig();

    /** Which server set the build talks to; 3 is the release set. */
    public static final int serverEnv = BuildConfig.SERVER;
    public static String gkHost = System.getProperty(GK_HOST_PROPERTY, "127.0.0.1");

    // Read as fields by Kotlin and Java callers; kept in step with the domains by refresh().
    public static String apiBaseUrl;
    public static String bundleHost;
    public static String staticAssetHost;
    public static String serverHost;
    public static String serverIp;

    private static volatile boolean httpsEnabled;

    private final Map<String, String> domains = new ConcurrentHashMap<>();

    static {
        String server = defaultServer();
        httpsEnabled = server.startsWith("https:");
        refresh();
    }

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return instance;
    }

    private static String defaultServer() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    /**
     * The address of a named domain: the one handed out, else the default server, with the scheme
     * the HTTPS switch asks for.
     */
    private static String domain(String key) {
        String addr = instance.domains.get(key);
        if (addr == null) {
            addr = defaultServer();
        }
        if (httpsEnabled && addr.startsWith("http://")) {
            addr = "https://" + addr.substring("http://".length());
        } else if (!httpsEnabled && addr.startsWith("https://")) {
            addr = "http://" + addr.substring("https://".length());
        }
        return addr;
    }

    private static String dir(String key) {
        return domain(key) + "/";
    }

    private static void refresh() {
        apiBaseUrl = domain("ppws");
        bundleHost = domain("cdn");
        staticAssetHost = domain("cdn");
        String api = domain("ppws");
        int start = api.indexOf("://");
        String host = start < 0 ? api : api.substring(start + 3);
        int end = host.indexOf('/');
        if (end >= 0) {
            host = host.substring(0, end);
        }
        int port = host.lastIndexOf(':');
        serverHost = port < 0 ? host : host.substring(0, port);
        serverIp = serverHost;
    }

    private void set(String key, String domain) {
        domains.put(key, domain);
        refresh();
    }

    // Domains handed out by the GK server.
    public void setMts(String domain) { set("mts", domain); }
    public void setWww(String domain) { set("www", domain); }
    public void setLog(String domain) { set("log", domain); }
    public void setCdn(String domain) { set("cdn", domain); }
    public void setPpwsfs(String domain) { set("ppwsfs", domain); }
    public void setPpws(String domain) { set("ppws", domain); }
    public void setClient(String domain) { set("client", domain); }
    public void setRs(String domain) { set("rs", domain); }
    public void setAmx(String domain) { set("amx", domain); }
    public void setPay(String domain) { set("pay", domain); }
    public void setUpd(String domain) { set("upd", domain); }
    public void setMoment(String domain) { set("moment", domain); }
    public void setMomentfs(String domain) { set("momentfs", domain); }
    public void setUrl(String domain) { set("url", domain); }
    public void setIpLocation(String domain) { set("ip-location", domain); }
    public void setWs(String domain) { set("ws", domain); }
    public void setActivity(String domain) { set("activity", domain); }
    public void setWallet(String domain) { set("wallet", domain); }
    public void setShare(String domain) { set("share", domain); }
    public void setMtds(String domain) { set("mtds", domain); }
    public void setWds(String domain) { set("wds", domain); }
    public void setWdsCdn(String domain) { set("wdscdn", domain); }
    public void setMtus(String domain) { set("mtus", domain); }
    public void setWus(String domain) { set("wus", domain); }
    public void setInvite(String domain) { set("invite", domain); }
    public void setAd(String domain) { set("ad", domain); }

    // The addresses the network check probes (it also reads the static getApiUrl and getWebUrl
    // through the instance).
    public String getAuthUrl() { return domain("client"); }
    public String getPesUrl() { return domain("ppws"); }
    public String getFileUrl() { return domain("ppwsfs"); }
    public String getImageUrl() { return domain("cdn"); }
    public String getChatUrl() { return domain("ws"); }
    public String getStatUrl() { return domain("log"); }

    public static boolean isHttpsEnabled() {
        return httpsEnabled;
    }

    public static void setHttpsEnabled(boolean enabled) {
        httpsEnabled = enabled;
        refresh();
    }

    public static int getServerType() {
        return serverEnv;
    }

    public static boolean isTestEnv() {
        return serverEnv != 3;
    }

    public static boolean isOverseas() {
        return true;
    }

    public static String getServerInfo() {
        return "env " + serverEnv + ", api " + domain("ppws") + ", gk " + gkHost;
    }

    public static boolean hasWebsite() {
        return instance.domains.containsKey("www");
    }

    public static String getWebsite() {
        return domain("www");
    }

    // API server ("ppws").
    public static String getBaseUrl() { return domain("ppws"); }
    public static String getApiBaseUrl() { return domain("ppws"); }
    public static String apiBaseUrl() { return domain("ppws"); }
    public static String B() { return domain("ppws"); }
    public static String getApiHost() { return domain("ppws"); }
    public static String getApiServer() { return domain("ppws"); }
    public static String getApiServerUrl() { return domain("ppws"); }
    public static String getApiUrl() { return domain("ppws"); }
    public static String getServerUrl() { return domain("ppws"); }
    public static String getRoomApiUrl() { return domain("ppws"); }
    public static String getCoreServerUrl() { return domain("ppws"); }
    public static String getConfigHost() { return domain("ppws"); }
    public static String getGameServerUrl() { return domain("ppws"); }
    public static String getHttpServerUrl() { return domain("ppws"); }
    public static String getAuthServerUrl() { return domain("ppws"); }
    public static String getReportServerUrl() { return domain("ppws"); }
    public static String getMonitorServerUrl() { return domain("ppws"); }
    public static String getTraceBaseUrl() { return domain("ppws"); }
    public static String getTraceHost() { return domain("ppws"); }
    public static String getTraceServerUrl() { return domain("ppws"); }
    public static String getBaseHost() { return domain("ppws"); }
    public static String getWebApiUrl() { return domain("ppws") + "/web_api"; }
    public static String getAudioModeConfigUrl() { return domain("ppws") + "/audio_mode/config"; }
    public static String getAudioModeReportUrl() { return domain("ppws") + "/audio_mode/report"; }
    public static String getOpReportUrl() { return domain("log") + "/op_report"; }

    // Pay and wallet servers.
    public static String getPayHost() { return domain("pay"); }
    public static String getBlockchainServerUrl() { return domain("wallet"); }

    // File (upload) server ("ppwsfs").
    public static String getUploadUrl() { return domain("ppwsfs") + "/upload"; }
    public static String getUploadServer() { return domain("ppwsfs"); }
    public static String getUploadServerUrl() { return domain("ppwsfs"); }
    public static String getServerCacheNew() { return domain("ppwsfs"); }
    public static String getBaseDir() { return domain("ppwsfs"); }
    public static String getServerAddress() { return domain("ppwsfs"); }
    public static String getDumpServerUrl() { return domain("ppwsfs"); }

    // Download (resource) server ("cdn").
    public static String getCdnUrl() { return dir("cdn"); }
    public static String getFileServer() { return dir("cdn"); }
    public static String getFileServerUrl() { return dir("cdn"); }
    public static String getDownloadServer() { return dir("cdn"); }
    public static String getDownloadServerUrl() { return domain("cdn"); }
    public static String getDownloadUrl() { return domain("cdn") + "/download"; }
    public static String getImageHost() { return dir("cdn"); }
    public static String getImageBaseUrl() { return dir("cdn"); }
    public static String imageBaseUrl() { return domain("cdn"); }
    public static String getImageServerUrl() { return domain("cdn"); }
    public static String getResourceServerUrl() { return dir("cdn"); }
    public static String getResourceBaseUrl() { return domain("cdn"); }
    public static String getResourceHost() { return domain("cdn"); }
    public static String getResourceUrl() { return domain("cdn"); }
    public static String getResBaseUrl() { return domain("cdn"); }
    public static String getStaticBaseUrl() { return domain("cdn"); }
    public static String getBackgroundServer() { return domain("cdn"); }
    public static String getTaskBaseUrl() { return dir("cdn"); }
    public static String getFirstChargeServerUrl() { return domain("cdn"); }
    public static String baseUrl() { return domain("cdn"); }
    public static String getGiftHost() { return domain("cdn"); }

    // Moment media server.
    public static String getMediaHost() { return domain("momentfs"); }

    // Web pages ("www").
    public static String getWebBaseUrl() { return dir("www"); }
    public static String getWebHost() { return domain("www"); }
    public static String getWebUrl() { return dir("www"); }
    public static String getWebRoot() { return dir("www"); }
    public static String getWebServer() { return domain("www"); }
    public static String getWebServerUrl() { return dir("www"); }
    public static String getH5Host() { return domain("www"); }
    public static String getHostUrl() { return dir("www"); }
    public static String getLegacyApiUrl() { return dir("www"); }
    public static String getServiceBaseUrl() { return dir("www"); }
    public static String getServiceServer() { return dir("www"); }
    public static String getPhpServerUrl() { return dir("www"); }
    public static String getActivityUrl() { return domain("activity") + "/activity"; }
    public static String getRoomShareUrl() { return domain("share") + "/room"; }

    // Log server.
    public static String getLogHost() { return dir("log"); }
    public static String getLogServerUrl() { return dir("log"); }

    // Short-link server.
    public static String getShortUrlServerUrl() { return dir("url"); }
}
