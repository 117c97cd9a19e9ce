/*
 * Gathers helpers that only apply on API 31 and above: a call-state check and a call-state
 * listener through TelephonyManager, a BLUETOOTH_CONNECT request routed through PermissionHelper,
 * an exact-alarm permission check, a WebView file-access switch and the immutable PendingIntent
 * flag. The object holds no state, and each method reads the system or PermissionHelper afresh on
 * every call. Callers are expected to test isAndroid12OrLater first, as PermissionManager does,
 * because hasActiveCall and registerCallStateListener are marked RequiresApi S. The permission
 * request reports back through StateCallback: onStart once a dialog may appear, then onResume for
 * a grant or onStop for a denial.
 */
package app.callback

import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.context.AppContext
import app.permission.PermissionHelper
import app.permission.StatusCallback

/**
 * Android 12（API 31）适配兼容层
 *
 * 包含以下功能：
 *   1. 电话相关（Android 12 通话状态监听）
 *   2. 权限相关（精确闹钟 SCHEDULE_EXACT_ALARM、蓝牙 BLUETOOTH_CONNECT）
 *   3. WebView / PendingIntent 标志兼容
 */
object Android12Compat {

    // ─────────────────────────────────────────────────────────────────────────
    // 版本判断
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * 判断当前设备是否 >= Android 12 (API 31)
     */
    @JvmStatic
    fun isAndroid12OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    // ─────────────────────────────────────────────────────────────────────────
    // 电话相关（Android 12 通话状态监听改用 TelephonyCallback）
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * 是否处于通话状态（Android 12+ 版）
     *
     * 1. 检查 READ_PHONE_STATE 权限，无权限直接返回 false
     * 2. 调用 TelephonyManager.getCallStateForSubscription()，摘机或响铃视为通话中
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun hasActiveCall(context: Context): Boolean {
        // A missing TelephonyManager yields false rather than an exception, so a device without
        // telephony reads as having no call.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        try {
            // The grant is checked against the application context from AppContext, not the passed
            // context. Without READ_PHONE_STATE the subscription query below is not permitted, so
            // the method answers false before making it.
            if (ContextCompat.checkSelfPermission(
                    AppContext.getAppContext(),
                    "android.permission.READ_PHONE_STATE"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                app.log.Log2.e("CompatAndroid12", "没有READ_PHONE_STATE权限")
                return false
            }
            // getCallStateForSubscription reads the state of the subscription this
            // TelephonyManager is bound to. OFFHOOK and RINGING both count as an active call, and
            // IDLE gives false.
            val callState = tm.getCallStateForSubscription()
            @Suppress("DEPRECATION")
            return callState == TelephonyManager.CALL_STATE_OFFHOOK
                    || callState == TelephonyManager.CALL_STATE_RINGING
        } catch (e: Exception) {
            // An exception raised here, such as a SecurityException if the grant changes between
            // the check and the query, is logged and mapped to false, so the caller gets a plain
            // answer.
            app.log.Log2.e("CompatAndroid12", e.stackTraceToString())
            return false
        }
    }

    /**
     * 注册通话状态监听（Android 12+ 版）
     * 通话状态变化时把状态值传给 callback
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.S)
    fun registerCallStateListener(ctx: Context, callback: (Int) -> Unit) {
        // Without a TelephonyManager the method returns silently and callback is never invoked.
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return

        Binder.clearCallingIdentity()

        // A local class is used because the listener must both extend the abstract
        // TelephonyCallback and implement CallStateListener. Each call creates a new instance, and
        // this object does not store it.
        class CallStateCallback : TelephonyCallback(), TelephonyCallback.CallStateListener {
            override fun onCallStateChanged(state: Int) {
                callback(state)
            }
        }

        // ctx.mainExecutor delivers onCallStateChanged on the main thread. The int passed on is
        // the TelephonyManager CALL_STATE_ value for the new state.
        tm.registerTelephonyCallback(ctx.mainExecutor, CallStateCallback())
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 蓝牙权限（Android 12+ 需动态申请 BLUETOOTH_CONNECT）
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * 申请蓝牙连接权限
     *
     * 1. 判断 ctx 是否为 FragmentActivity，不是则直接回调 onResume()
     * 2. 权限已授予 → onResume()
     * 3. 权限被拒   → onStop()
     */
    @JvmStatic
    fun requestBluetoothConnect(ctx: Context, callback: StateCallback) {
        // Only a FragmentActivity can host the request. Any other context, such as an application
        // context, goes straight to onResume without onStart.
        if (ctx !is FragmentActivity) {
            // 当前上下文非 FragmentActivity，无法弹出权限申请弹框 → 直接回调 onResume()
            callback.onResume()
            return
        }
        // onStart fires before the request is handed to PermissionHelper, so the caller hears it
        // ahead of any outcome.
        callback.onStart()

        PermissionHelper.requestEachInActivity(
            activity    = ctx,
            permissions = arrayOf("android.permission.BLUETOOTH_CONNECT"),
            callback = object : StatusCallback {

                // A rationale event forwards nothing to callback. The caller hears only onStop or
                // onResume, when PermissionHelper reports a denial or a grant.
                override fun onRationale(name: String) {
                }

                override fun onDenied(name: String) {
                    callback.onStop()
                }

                override fun onGranted(name: String) {
                    callback.onResume()
                }
            }
        )
    }

    // ─────────────────────────────────────────────────────────────────────────
    // WebView 文件访问
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * 允许 WebView 访问本地文件（allowFileAccess = true）
     */
    @JvmStatic
    fun allowFileAccess(webView: WebView) {
        webView.settings.allowFileAccess = true
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 权限（Android 12+ 专属）
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * 是否有精确闹钟权限（SCHEDULE_EXACT_ALARM）
     */
    @JvmStatic
    fun canScheduleExactAlarm(): Boolean {
        // The answer comes from PermissionHelper.hasPermission for the manifest name. No
        // AlarmManager query is made here.
        return PermissionHelper.hasPermission("android.permission.SCHEDULE_EXACT_ALARM")
    }


    // ─────────────────────────────────────────────────────────────────────────
    // PendingIntent FLAG 兼容
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * 获取 Android 12+ 使用的 PendingIntent 不可变标志
     */
    @JvmStatic
    fun getImmutableFlag(): Int {
        // Returns FLAG_IMMUTABLE alone, so a caller that needs other behaviour must OR in the
        // other flags itself.
        return PendingIntent.FLAG_IMMUTABLE
    }
}
