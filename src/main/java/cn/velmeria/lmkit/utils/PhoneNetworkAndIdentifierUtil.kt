/*
 * Gathers network and device identifiers: a coarse connection type, the IMEI, a MAC address, the
 * SIM MCC and MNC, and a local IPv4 address. Each public function is a stateless static call that
 * reads a system service, the resource configuration or the network interfaces. When a context,
 * service or permission is missing, it falls back to an empty string, 0 or "no connection". The
 * MAC and MNC lookups pick a private helper by API level, and the MNC lookup also checks whether
 * READ_PHONE_STATE is granted.
 */
package cn.velmeria.lmkit.utils

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.context.DeviceInfo
import app.log.Log2
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

/**
 * AndroidPhone网络和识别符获取的工具类
 * 移动网络的信息：mcc, mnc
 */
object PhoneNetworkAndIdentifierUtil {

    /**
     * checkNetworkType returns only these three strings.
     */
    private const val NO_CONNECTION = "no connection"
    private const val WIFI = "WIFI"
    private const val GPRS = "GPRS"

    /**
     * 检查网络类型
     * @return WIFI  GPRS  no connection
     */
    @JvmStatic
    fun checkNetworkType(context: Context?): String {
        if (context == null) {
            return NO_CONNECTION
        }
        val mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing manager and a missing active network both report no connection.
        val mNetworkInfo = mConnectivityManager?.activeNetworkInfo ?: return NO_CONNECTION
        // Only a connected Wi-Fi network yields WIFI; any other active network, including one that
        // is not connected, falls through to GPRS.
        if (mNetworkInfo.isConnected && mNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
            return WIFI
        }
        //默认返回GPRS
        return GPRS
    }

    /**
     * 唯一的设备ID：
     * GSM手机的 IMEI 和 CDMA手机的 MEID.
     * Returns an empty string if device ID is not available.
     * IMEI （International Mobile Equipment Identity） 是国际移动设备身份码的缩写
     * 国际移动装备辨识码，是由15位数字组成的”电子串号”，它与每台手机一一对应。
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getIMEI(context: Context): String {
        // From Android Q on, the identifier is never read and an empty string is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return ""
        }
        // On O and later, DeviceInfo can also suppress the lookup before the service is touched.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && (DeviceInfo.hidesDeviceId() || DeviceInfo.blocksDeviceId())) {
            return ""
        }
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return ""

        // Starting empty means a denied permission or a caught exception leaves the result as an
        // empty string; the empty check below also turns a null deviceId into "", so the !! at the
        // end cannot fail.
        var imei: String? = ""
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                imei = telephonyManager.deviceId
                if (TextUtils.isEmpty(imei)) {
                    imei = ""
                }
            } catch (e: SecurityException) {
                Log2.log("getIMEI", "happen SecurityException")
                e.printStackTrace()
            } catch (e: Exception) {
                Log2.log("getIMEI", e.toString())
                e.printStackTrace()
            }
        }
        return imei!!
    }

    @JvmStatic
    fun getMacAddress(context: Context?): String {
        // From M on, the MAC is read from the wlan network interface; below M it comes from
        // WifiManager, with an empty string as the default.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            obtainMacAddressForAndroidM()
        } else {
            getMacAddressForUnder23(context, "")
        }
    }

    /**
     * Android 23 以下的手机 通过wifi获取 mac地址 简单快捷
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getMacAddressForUnder23(context: Context?, defaultMacAddress: String): String {
        // defaultMacAddress is returned when there is no context, no WifiManager or no connection
        // info; a WifiInfo that is present but has a null MAC yields "" instead.
        if (context == null) {
            return defaultMacAddress
        }
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        var wifiInfo: WifiInfo? = null
        if (wifiManager != null) {
            try {
                wifiInfo = wifiManager.connectionInfo
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        return if (wifiInfo != null) wifiInfo.macAddress ?: "" else defaultMacAddress
    }

    @JvmStatic
    fun getSimMcc(context: Context?): Int {
        // Reads the MCC from the resource configuration, so no permission is needed; it returns 0
        // when the context, resources or configuration is unavailable.
        if (context == null) {
            return 0
        }
        val res = context.resources
        if (res == null) {
            return 0
        }
        val con = res.configuration
        if (con == null) {
            return 0
        }
        return con.mcc
    }

    @JvmStatic
    fun getSimMnc(context: Context?): String {
        if (context == null) {
            return ""
        }

        // Q and later always use the configuration; earlier versions use TelephonyManager only
        // when READ_PHONE_STATE is granted and otherwise fall back to the configuration.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getSimMncWithConfiguration(context)
        } else if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            getSimMncWithTelephonyManager(context)
        } else getSimMncWithConfiguration(context)
    }

    private fun getSimMncWithConfiguration(context: Context): String {
        val res = context.resources
        if (res == null) {
            return ""
        }
        val con = res.configuration
        // Configuration.mnc is an int, so leading zeros are lost: an MNC of 01 becomes "1",
        // whereas the TelephonyManager path keeps "01".
        return if (con == null) {
            ""
        } else con.mnc.toString()
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getSimMncWithTelephonyManager(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                ?: return ""
        val imei = telephonyManager.subscriberId
        val simOperator: String? = telephonyManager.simOperator
        var mnc = ""
        // The operator string is used when it is longer than three characters, e.g. 12345 gives
        // 45; otherwise the characters at index 3 and 4 of the subscriber ID are used, and if
        // neither is available the result stays empty.
        if (simOperator != null && simOperator.length > 3) {
            // The SIM operator is the 3-digit MCC followed by a 2- or 3-digit MNC.
            mnc = simOperator.substring(3)
        } else if (!imei.isNullOrEmpty()) {
            mnc = imei.substring(3, 5)
        }
        return mnc
    }

    /**
     * 通过NetworkInterface 获取 wlan 网卡的 mac 地址
     */
    private fun obtainMacAddressForAndroidM(): String {
        var macAddress: String = ""
        try {
            // Interfaces are scanned in enumeration order, and the scan stops at the first one
            // whose name starts with wlan and that has a hardware address; interfaces without a
            // hardware address are skipped.
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (!nif.name.startsWith("wlan")) {
                    continue
                }

                val macBytes = nif.hardwareAddress ?: continue
                val sb = StringBuilder()
                for (b in macBytes) {
                    // Each byte is masked to its unsigned value and written in hex without zero
                    // padding, so byte 0x0A appears as a rather than 0a; the trailing colon is
                    // then removed, leaving five separators for six bytes.
                    sb.append(Integer.toHexString(b.toInt() and 0xFF)).append(":")
                }
                if (sb.isNotEmpty()) {
                    sb.deleteCharAt(sb.length - 1)
                }
                macAddress = sb.toString()
                break
            }
        } catch (e: Exception) {
            // Any exception during the scan yields the empty string.
            e.printStackTrace()
        }
        return macAddress
    }

    /**
     * Returns the first non-loopback IPv4 address across all interfaces, so the winning interface
     * depends on enumeration order; IPv6 addresses are skipped, and any exception yields an empty
     * string.
     */
    @JvmStatic
    fun obtainPdsnIp(): String {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val networkInterface = en.nextElement()
                val enumIpAddress = networkInterface.inetAddresses
                while (enumIpAddress.hasMoreElements()) {
                    val address = enumIpAddress.nextElement()
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress
                    }
                }
            }
        } catch (ignore: Exception) {
        }
        return ""
    }
}
