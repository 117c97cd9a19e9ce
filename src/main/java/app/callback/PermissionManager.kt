/*
 * Single entry point that picks a version-specific implementation for each permission or telephony
 * task. It tests the SDK level at call time, then delegates to Android12Compat, Android14Compat,
 * MediaPermissionCompat or TelephonyHelper. Most request methods treat a null context, or an SDK
 * level where the permission does not exist, as granted and call onResume at once, so callers can
 * go on without their own version checks. Several wrappers adapt the StateCallback API: the
 * Silently variant passes a callback that does nothing, and the Then variants fold the outcomes
 * into one lambda. The object keeps no state between calls.
 */
package app.callback

import android.app.PendingIntent
import android.content.Context
import android.webkit.WebView

/**
 * 权限管理器（单例 object）
 *
 * 统一入口：
 *  - 委托 Android12Compat / Android14Compat / MediaPermissionCompat / TelephonyHelper 做实际处理
 *  - 项目侧直接调用 PermissionManager 即可，无需感知版本判断
 */
object PermissionManager {

    // =========================================================
    // 通用检查
    // =========================================================

    /**
     * 检查是否可以设置精确闹钟
     * Android 12+ 检查 SCHEDULE_EXACT_ALARM，低版本直接返回 true
     */
    @JvmStatic
    fun canScheduleExactAlarm(): Boolean =
        if (Android12Compat.isAndroid12OrLater()) Android12Compat.canScheduleExactAlarm() else true

    // =========================================================
    // 通话状态
    // =========================================================

    /**
     * 是否正在通话
     * Android 12+ 由 Android12Compat 判断，低版本由 TelephonyHelper 判断
     */
    @JvmStatic
    fun hasPhoneStatePermission(context: Context): Boolean {
        // Despite the name, the result says whether a call is active (ringing or off-hook), not
        // whether the permission is held. On API 31 and above, a missing READ_PHONE_STATE grant
        // also yields false.
        return if (Android12Compat.isAndroid12OrLater()) {
            Android12Compat.hasActiveCall(context)
        } else {
            TelephonyHelper.isTelephonyCalling(context)
        }
    }

    // =========================================================
    // 媒体读取权限
    // =========================================================

    /**
     * 是否有媒体读取权限
     * Android 13+ 检查 READ_MEDIA_IMAGES，低版本由 TelephonyHelper 判断
     */
    @JvmStatic
    fun hasMediaReadPermission(): Boolean {
        // Example: on API 33 a user with only video access gets false, since only
        // READ_MEDIA_IMAGES is checked there.
        return if (MediaPermissionCompat.isAndroid13OrLater()) {
            MediaPermissionCompat.hasReadImagesPermission()
        } else {
            TelephonyHelper.hasStoragePermission()
        }
    }

    /**
     * 监听通话状态
     * Android 12+ 使用 TelephonyCallback，低版本由 TelephonyHelper 处理
     */
    @JvmStatic
    fun listenCallState(ctx: Context, callback: (Int) -> Unit) {
        // On API 31 and above, each call registers another TelephonyCallback through
        // Android12Compat, so calling twice delivers every state change twice.
        if (Android12Compat.isAndroid12OrLater()) {
            Android12Compat.registerCallStateListener(ctx, callback)
        } else {
            TelephonyHelper.listenCallState(ctx, callback)
        }
    }

    // =========================================================
    // 音频权限
    // =========================================================

    /**
     * 申请音频读取权限（Android 13+），不关心授权结果
     * context 为 null 时不做任何处理
     */
    @JvmStatic
    fun requestAudioPermission(context: Context?) {
        // A null context returns with no request made, and below API 33 nothing is requested
        // either.
        if (context == null) return
        if (MediaPermissionCompat.isAndroid13OrLater()) {
            // Every overridden callback body is empty, so the outcome of the request is discarded.
            MediaPermissionCompat.requestAudioPermission(context, object : StateCallback {
                override fun onStart() {}
                override fun onResume() {}
                override fun onStop() {}
            })
        }
    }

    /**
     * 申请蓝牙权限（Android 12+），不关心授权结果
     */
    @JvmStatic
    fun requestBluetoothSilently(context: Context?) {
        // Delegates to requestBluetoothPermission with a callback that does nothing, so a null
        // context and pre-31 devices also end quietly.
        requestBluetoothPermission(context, object : StateCallback {
            override fun onStart() {}
            override fun onResume() {}
            override fun onStop() {}
        })
    }

    /**
     * 申请蓝牙权限（Android 12+），授权或拒绝后均调用 callback
     *
     * @param context Activity（FragmentActivity）
     * @param callback 授权结束后的回调
     */
    @JvmStatic
    fun requestBluetoothThen(context: Context?, callback: (() -> Unit)) {
        // onResume and onStop both run callback, so it fires when the request resolves either way.
        // A rationale on the Bluetooth path forwards nothing, so callback waits for a grant or a
        // denial.
        requestBluetoothPermission(context, object : StateCallback {
            override fun onStart() {}
            override fun onResume() { callback() }
            override fun onStop() { callback() }
        })
    }

    /**
     * 申请蓝牙权限（Android 12+），低版本或 context 为 null 时直接回调 onResume()
     */
    @JvmStatic
    fun requestBluetoothPermission(context: Context?, callback: StateCallback) {
        // A null context counts as granted, so the caller continues without a dialog.
        if (context == null) {
            callback.onResume()
            return
        }
        if (Android12Compat.isAndroid12OrLater()) {
            Android12Compat.requestBluetoothConnect(context, callback)
        } else {
            // BLUETOOTH_CONNECT does not exist before API 31, so the flow resolves as granted.
            callback.onResume()
        }
    }

    // =========================================================
    // 通知权限（POST_NOTIFICATIONS）
    // =========================================================

    /**
     * 申请通知权限（Android 13+），授权结果通过回调返回。
     * 低版本或 context 为 null 时直接视为已授权。
     *
     * @param context Activity（FragmentActivity）
     * @param callback 回调接口，授权成功回调 onResume()
     */
    @JvmStatic
    fun requestNotificationPermission(context: Context?, callback: StateCallback) {
        if (context == null) {
            callback.onResume()
            return
        }
        if (MediaPermissionCompat.isAndroid13OrLater()) {
            MediaPermissionCompat.requestNotificationPermission(context, callback)
        } else {
            // POST_NOTIFICATIONS does not exist before API 33, so the flow resolves as granted.
            callback.onResume()
        }
    }

    /**
     * 申请通知权限（Android 13+），无论授权成功、失败还是需要提示，回调均触发。
     *
     * @param context Activity（FragmentActivity）
     * @param callback 授权结束后的回调
     */
    @JvmStatic
    fun requestNotificationThen(context: Context?, callback: () -> Unit) {
        requestNotificationPermission(context, object : StateCallback {
            override fun onStart() {}
            // Unlike requestBluetoothThen, onPause is mapped here too, so a rationale event runs
            // callback as well as a grant or a denial.
            override fun onPause() { callback() }
            override fun onResume() { callback() }
            override fun onStop() { callback() }
        })
    }

            /**
             * 申请媒体访问权限（alwaysRequest 为 false）
             */
            @JvmStatic
            fun requestMediaPermissionDefault(context: Context?, callback: StateCallback) {
                // Relies on the default alwaysRequest = false, so on API 34 an existing media
                // grant resolves at once with onResume.
                requestMediaPermission(context, callback)
            }

            /**
             * 申请媒体访问权限
             *   - Android 14+：Android14Compat.requestMediaAccess
             *   - Android 13：MediaPermissionCompat.requestImagesVideoPermission
             *   - 更低版本：TelephonyHelper.requestStoragePermission
             *
             * @param alwaysRequest Android 14+ 上为 true 时即使已有媒体权限也重新申请
             */
    @JvmStatic
    fun requestMediaPermission(context: Context?, callback: StateCallback, alwaysRequest: Boolean = false) {
        if (context == null) {
            callback.onResume()
            return
        }

        when {
            // The order matters: API 34 also passes the API 33 test, so the 14 branch must come
            // first. Example: SDK 34 goes to Android14Compat, 33 to MediaPermissionCompat and 32
            // to TelephonyHelper.
            Android14Compat.isAndroid14OrLater() ->
                Android14Compat.requestMediaAccess(context, callback, alwaysRequest)

            // alwaysRequest is used only by the branch above; this branch and the one below ignore
            // it.
            MediaPermissionCompat.isAndroid13OrLater() ->
                MediaPermissionCompat.requestImagesVideoPermission(context, callback)

            else ->
                TelephonyHelper.requestStoragePermission(context, callback)
        }
    }

    /**
     * 申请视频权限（Android 14+ 专用）
     * 低版本调用无效
     */
    @JvmStatic
    fun requestVideoPermission(context: Context?, callback: StateCallback) {
        // Below API 34, or with a null context, callback is never invoked, so a caller waiting on
        // it must handle those cases itself.
        if (context == null) return
        if (Android14Compat.isAndroid14OrLater()) {
            Android14Compat.requestVideoAccess(context, callback)
        }
    }

    /**
     * 允许 WebView 访问本地文件（Android 12+）
     */
    @JvmStatic
    fun enableFileAccess(webView: WebView) {
        // Below API 31 the WebView's file-access setting is left as it was.
        if (Android12Compat.isAndroid12OrLater()) {
            Android12Compat.allowFileAccess(webView)
        }
    }

    /**
     * PendingIntent FLAG 兼容
     * Android 12+ 为 FLAG_IMMUTABLE，低版本为 FLAG_UPDATE_CURRENT
     */
    @JvmStatic
    fun getImmutableFlag(): Int =
        if (Android12Compat.isAndroid12OrLater()) {
            Android12Compat.getImmutableFlag()
        } else {
            // Below API 31 the result is FLAG_UPDATE_CURRENT rather than an immutability flag, so
            // the returned bits mean different things on different versions.
            PendingIntent.FLAG_UPDATE_CURRENT
        }
}
