package app.compat2

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat

/**
 * @description :移动网络相关信息
 */
object SimInfo {
    /**
     * These values are cached for the life of the process and never refreshed.
     */
    @Volatile
    private var cachedMcc = 0
    @Volatile
    private var cachedSimCode = ""
    @Volatile
    private var cachedConfigMnc = ""
    @Volatile
    private var cachedSubscriberMnc = ""

    @Volatile
    private var cachedOperatorCode: String = ""

    @JvmStatic
    fun getMcc(context: Context?): Int {
        if (context == null) {
            return 0
        }
        // An MCC of 0 means undefined and is not cached, so it is read again from the
        // Configuration on every call.
        if (cachedMcc > 0) {
            return cachedMcc
        }
        val resources = context.resources
        if (resources == null) {
            return 0
        }
        val configuration = resources.configuration
        if (configuration == null) {
            return 0
        }
        cachedMcc = configuration.mcc
        return cachedMcc
    }

    /**
     * 获取mnc码：Android 10 以下且有 READ_PHONE_STATE 权限时从 IMSI 截取，否则用 getConfiguration().mnc
     */
    @JvmStatic
    fun getMnc(context: Context?): String {
        if (context == null) {
            return ""
        }
        // Only a non-empty code is cached. Whichever source gave it first is used from then on,
        // even if the permission is granted later.
        if (!TextUtils.isEmpty(cachedOperatorCode)) {
            return cachedOperatorCode
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Android < 10 且已授权
            cachedOperatorCode = getSubscriberMnc(context)
        } else {
            // Android >= 10 或未授权
            cachedOperatorCode = getConfigMnc(context)
        }
        return cachedOperatorCode
    }

    private fun getConfigMnc(context: Context): String {
        val resources = context.resources
        if (resources == null) {
            return ""
        }
        val configuration = resources.configuration
        if (configuration == null) {
            return ""
        }
        // This is the Int form, so a leading zero is lost: MNC 1 becomes "1", while the IMSI path
        // gives "01".
        return configuration.mnc.toString()
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getSubscriberMnc(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return ""
        // The SIM operator is the 3-digit MCC followed by a 2- or 3-digit MNC. Without it, the IMSI
        // is used: it starts with the MCC, so characters 3 and 4 are taken: "123456789" gives "45".
        val imsi = manager.subscriberId
        val simOperator: String? = manager.simOperator
        return if (simOperator != null && simOperator.length > 3) {
            simOperator.substring(3)
        } else if (imsi.isNullOrEmpty()) {
            ""
        } else imsi.substring(3, 5)
    }
}
