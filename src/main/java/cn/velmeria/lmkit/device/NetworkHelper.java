/*
 * Answers network questions in two ways. The state queries read the system's active-network info
 * and Wi-Fi DHCP data. The probes do real work: a TCP connect, an HTTP GET, DNS lookups and a scan
 * of local interfaces. The probes block the calling thread while they run. Each probe turns any
 * exception into false, null or an empty list instead of throwing.
 */
package cn.velmeria.lmkit.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import cn.velmeria.pengpeng.R;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Network state and reachability checks.
 */
public final class NetworkHelper {

    /**
     * Used as the TCP connect timeout and as both the HTTP connect and read timeouts, so checkhttp
     * can wait about 10 s in total.
     */
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private NetworkHelper() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context reads as no network in every state query below.
        if (context == null) {
            return null;
        }
        // The service is fetched from the application context, so a passed Activity is not used
        // for the lookup.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Connected or about to connect.
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // isConnectedOrConnecting is also true while a link is still coming up, unlike the
        // isConnected check.
        return info != null && info.isAvailable() && info.isConnectedOrConnecting();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network is examined, so if Wi-Fi and mobile are both up, only the active
        // one counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 0 no network, 1 Wi-Fi, 2 mobile (the app's network type codes).
     */
    public static int getNetworkType(Context context) {
        // Wi-Fi is tested first. Both checks read the same active network, so at most one of them
        // can match.
        if (isWifiConnected(context)) {
            return 1;
        }
        if (isMobileConnected(context)) {
            return 2;
        }
        return 0;
    }

    /**
     * Shows the "network unavailable" toast when there is no connection.
     *
     * @return true when the network is unavailable
     */
    public static boolean showNetworkUnavailableIfNeed(Context context) {
        if (isConnected(context)) {
            return false;
        }
        Toast.makeText(context, R.string.vst_string_common_network_unavailable, Toast.LENGTH_SHORT).show();
        return true;
    }

    public static WifiManager.WifiLock acquireWifiLock(Context context, String tag) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return null;
        }
        // WIFI_MODE_FULL_HIGH_PERF keeps the Wi-Fi radio in its full-performance mode while held.
        // The lock is acquired before it is returned, and the caller owns it until
        // releaseWifiLock.
        WifiManager.WifiLock lock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, tag);
        lock.acquire();
        return lock;
    }

    public static void releaseWifiLock(WifiManager.WifiLock lock) {
        // The isHeld check makes a null lock or a second release do nothing, instead of calling
        // release on an unheld lock.
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }

    /**
     * Whether a TCP connection to ip:port can be opened.
     */
    public static boolean telnet(String ip, int port) {
        if (ip == null) {
            return false;
        }
        // try-with-resources closes the socket on every path. A refused, unresolvable or timed-out
        // connect all return false.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Resolves a host name to its IP address, or null.
     */
    public static String host2ip(String host) {
        try {
            // Only the first address the resolver returns is used; host2AllIp gives all of them.
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every IP address the host name resolves to, in resolver order; empty when it resolves to
     * none.
     */
    public static List<String> host2AllIp(String host) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(address.getHostAddress());
            }
        } catch (Exception e) {
            // unresolvable: no address
        }
        return ips;
    }

    /**
     * Whether a GET on the url answers with HTTP 200.
     */
    public static boolean checkhttp(String url) {
        HttpURLConnection connection = null;
        try {
            // A malformed URL fails here. A non-HTTP scheme fails the cast. Both land in the catch
            // as false. Redirects are followed by default, so a redirect to a page answering 200
            // also counts.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(CONNECT_TIMEOUT_MS);
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection whether the check passed,
                // failed or threw.
                connection.disconnect();
            }
        }
    }

    /**
     * The first IPv4 address of a non-loopback interface, or null.
     */
    public static String getLocalIp() {
        try {
            // Interfaces and their addresses are walked in the order the system lists them. On a
            // device with several networks, the result is whichever non-loopback IPv4 address
            // comes first.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * The Wi-Fi gateway address in dotted form, or null.
     */
    public static String getGatewayAddr(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return null;
        }
        DhcpInfo dhcp = manager.getDhcpInfo();
        if (dhcp == null) {
            return null;
        }
        int gw = dhcp.gateway;
        // The lowest byte is read as the first octet. For example, 0x0101A8C0 yields C0, A8, 01,
        // 01, which is 192.168.1.1.
        return (gw & 0xff) + "." + ((gw >> 8) & 0xff) + "." + ((gw >> 16) & 0xff) + "." + ((gw >> 24) & 0xff);
    }
}
