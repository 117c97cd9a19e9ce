/*
 * Wraps the API 33 granular media permissions and POST_NOTIFICATIONS behind one check and three
 * request methods. Each request method follows the same path. A context that is not a
 * FragmentActivity resolves at once with onResume. Otherwise onStart fires and PermissionHelper
 * runs the request, whose rationale, denied and granted events become onPause, onStop and onResume
 * on the caller's StateCallback. Audio and notifications go through requestEachInActivity with a
 * single permission, while images and video go together through requestCombinedInActivity. The
 * check and request methods do not test the SDK level themselves; PermissionManager does that
 * before calling them.
 */
package app.callback

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionHelper
import app.permission.StatusCallback

/**
 * Android 13（TIRAMISU, API 33）媒体权限兼容层
 *
 * Android 13 将 READ_EXTERNAL_STORAGE 拆分为三个具体分区权限：
 *   - READ_MEDIA_IMAGES   读图片
 *   - READ_MEDIA_VIDEO    读视频
 *   - READ_MEDIA_AUDIO    读音频
 *
 * 该文件将这些权限以及通知权限的申请统一收拢到本对象，对外暴露语义化方法。
 */
object MediaPermissionCompat {

    // ─────────────────────────────────────────────────────────────────────────
    // 版本判断
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * 判断当前设备是否 >= Android 13 (API 33)
     */
    @JvmStatic
    fun isAndroid13OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    // ─────────────────────────────────────────────────────────────────────────
    // 检查权限状态
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * 是否有读图片权限（READ_MEDIA_IMAGES，Android 13+ 适用）
     */
    @JvmStatic
    fun hasReadImagesPermission(): Boolean {
        // Reads only READ_MEDIA_IMAGES, so a user who holds only READ_MEDIA_VIDEO gets false.
        return PermissionHelper.hasPermission(Manifest.permission.READ_MEDIA_IMAGES)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 申请权限
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * 申请音频读取权限（Android 13+）
     *
     * @param ctx      Activity（FragmentActivity），否则直接回调 onResume
     * @param callback 授权回调接口
     *                 granted  → onResume
     *                 denied   → onStop
     *                 rationale → onPause
     */
    @JvmStatic
    fun requestAudioPermission(ctx: Context, callback: StateCallback) {
        if (ctx !is FragmentActivity) {
            callback.onResume()
            return
        }
        // onStart is sent only on this path. The non-activity branch above skips it, so a caller
        // cannot count on onStart coming before onResume.
        callback.onStart()
        PermissionHelper.requestEachInActivity(
            activity       = ctx,
            permissions    = arrayOf(Manifest.permission.READ_MEDIA_AUDIO),
            callback = object : StatusCallback {
                // Rationale maps to onPause, which differs from a denial's onStop, so the caller
                // can tell the two apart. The name argument is ignored in all three.
                override fun onRationale(name: String) { callback.onPause() }
                override fun onDenied(name: String)               { callback.onStop()  }
                override fun onGranted(name: String)              { callback.onResume() }
            }
        )
    }

    /**
     * 申请图片 + 视频读取权限（Android 13+）
     *
     * @param ctx      Activity
     * @param callback 授权回调接口
     */
    @JvmStatic
    fun requestImagesVideoPermission(ctx: Context, callback: StateCallback) {
        if (ctx !is FragmentActivity) {
            // 当前上下文非 FragmentActivity，无法弹框，直接回调 onResume
            callback.onResume()
            return
        }
        callback.onStart()
        // Images and video are requested in one combined call. The name PermissionHelper passes is
        // ignored, so the caller cannot tell which of the two was denied.
        PermissionHelper.requestCombinedInActivity(
            activity       = ctx,
            permissions    = arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            ),
            statusCallback = object : StatusCallback {
                override fun onRationale(name: String) { callback.onPause()  }
                override fun onDenied(name: String)               { callback.onStop()   }
                override fun onGranted(name: String)              { callback.onResume() }
            }
        )
    }

    /**
     * 申请通知权限（Android 13+，POST_NOTIFICATIONS）
     *
     * @param ctx      Activity（FragmentActivity）
     * @param callback 授权回调接口：需要提示回调 onPause()，拒绝回调 onStop()，授权成功回调 onResume()
     */
    @JvmStatic
    fun requestNotificationPermission(ctx: Context, callback: StateCallback) {
        if (ctx !is FragmentActivity) {
            callback.onResume()
            return
        }
        callback.onStart()
        // Uses the same single-permission path as the audio request. The three outcomes map
        // exactly as they do there.
        PermissionHelper.requestEachInActivity(
            activity       = ctx,
            permissions    = arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            callback = object : StatusCallback {
                override fun onRationale(name: String) = callback.onPause()
                override fun onDenied(name: String)               = callback.onStop()
                override fun onGranted(name: String)              = callback.onResume()
            }
        )
    }
}
