/*
 * Checks and requests the API 34 media-read permissions, where the user may grant full image and
 * video access or only a user-selected subset (READ_MEDIA_VISUAL_USER_SELECTED). The two check
 * methods query PermissionHelper on every call. The two request methods first require a
 * FragmentActivity, then call onStart and pass a fixed permission array to
 * PermissionHelper.requestCombinedInActivity, mapping its events onto StateCallback. A denial is
 * softened: if any of the three media permissions is held afterwards, the caller gets onResume, so
 * partial access counts as success.
 */
package app.callback

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionHelper
import app.permission.StatusCallback

object Android14Compat {

    /**
     * 是否有任意一种媒体访问权限
     */
    @JvmStatic
    fun hasAnyMediaAccess(): Boolean {
        // Any one of the three grants is enough; for example, holding only the user-selected grant
        // still returns true. Evaluation stops at the first granted permission.
        return PermissionHelper.hasPermission(Manifest.permission.READ_MEDIA_IMAGES) ||
                PermissionHelper.hasPermission(Manifest.permission.READ_MEDIA_VIDEO) ||
                PermissionHelper.hasPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    }

    /**
     * 是否只有"部分选取"权限（无完整读写）
     *
     * Checks: READ_MEDIA_IMAGES未授权 && READ_MEDIA_VISUAL_USER_SELECTED已授权
     */
    @JvmStatic
    fun isPartialMediaOnly(): Boolean {
        val hasImages =
            PermissionHelper.hasPermission(Manifest.permission.READ_MEDIA_IMAGES)
        val hasVisualUser =
            PermissionHelper.hasPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        // Example: images denied and user-selected granted gives true; images granted gives false
        // whatever the other flag is; both denied gives false. READ_MEDIA_VIDEO is not considered.
        return !hasImages && hasVisualUser   // !has(READ_MEDIA_IMAGES) && has(READ_MEDIA_VISUAL_USER_SELECTED)
    }

    /**
     * 检查是否为 Android 14+
     */
    @JvmStatic
    fun isAndroid14OrLater(): Boolean {
        // UPSIDE_DOWN_CAKE is API 34.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    /**
     * 申请媒体访问权限（图片 + 视频 + 部分选取）
     *
     * @param isImages 为 true 时即使已有媒体权限也重新申请
     */
    @JvmStatic
    fun requestMediaAccess(ctx: Context, callback: StateCallback, isImages: Boolean) {
        // A context that is not an activity cannot show the dialog, so it resolves at once as
        // onResume, with no onStart.
        if (ctx !is FragmentActivity) {
            callback.onResume()
            return
        }

        // 已有任意媒体权限 && 不是强制申请 → 直接放行
        if (hasAnyMediaAccess() && !isImages) {
            callback.onResume()
            return
        }

        // This point is reached when no media permission is held, or when isImages is true. For
        // example, isImages true with images already granted still issues the request.
        callback.onStart()
        PermissionHelper.requestCombinedInActivity(

            activity = ctx,
            permissions = arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ),
            statusCallback = object : StatusCallback {
                override fun onRationale(name: String) {
                    app.log.Log2.e("CompatAndroid14", "showRequestRationale $name")
                    // A rationale maps to onPause here, unlike the Bluetooth request in
                    // Android12Compat, which ignores rationale.
                    callback.onPause()
                }

                override fun onDenied(name: String) {
                    app.log.Log2.e("CompatAndroid14", "denied $name")
                    // Rechecks the live grants rather than relying on name. If the user picked
                    // only some photos, the user-selected grant is held and the caller gets
                    // onResume despite the denial.
                    if (hasAnyMediaAccess()) {
                        callback.onResume()
                    } else {
                        callback.onStop()
                    }

                }

                override fun onGranted(name: String) {
                    app.log.Log2.e("CompatAndroid14", "granted $name")
                    callback.onResume()
                }
            }
        )
    }


    /**
     * 申请视频访问权限（视频 + 部分选取）
     */
    @JvmStatic
    fun requestVideoAccess(ctx: Context, callback: StateCallback) {
        // Unlike requestMediaAccess, there is no early exit for existing grants, so every call
        // with a FragmentActivity issues the request.
        if (ctx !is FragmentActivity) {
            callback.onResume()
            return
        }
        callback.onStart()
        PermissionHelper.requestCombinedInActivity(
            activity = ctx,
            permissions = arrayOf(
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ),
            statusCallback = object : StatusCallback {
                override fun onRationale(permission: String) {
                    app.log.Log2.e("CompatAndroid14", "showRequestRationale $permission")
                    callback.onPause()
                }

                override fun onDenied(permission: String) {
                    app.log.Log2.e("CompatAndroid14", "denied $permission")
                    // hasAnyMediaAccess also counts READ_MEDIA_IMAGES, which this request does not
                    // ask for. An earlier image grant therefore turns a video denial into
                    // onResume.
                    if (hasAnyMediaAccess()) {
                        callback.onResume()
                    } else {
                        callback.onStop()
                    }
                }

                override fun onGranted(permission: String) {
                    app.log.Log2.e("CompatAndroid14", "granted $permission")
                    callback.onResume()
                }
            }
        )
    }
}
