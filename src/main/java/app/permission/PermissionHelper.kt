/*
 * Requests Android runtime permissions through RxPermissions and turns each emitted Permission
 * into one StatusCallback call: granted, rationale or denied. The three request methods differ
 * only in the RxPermissions call. requestEachCombined emits one aggregate result for all
 * permissions, and requestEach emits one result per permission. Each method first checks that the
 * activity exists and is not finishing, then subscribes inside runQuietly.
 */
package app.permission

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.compat2.PermissionCompat
import app.context.AppContext
import app.log.Log2
import cn.velmeria.lmkit.utils.runQuietly
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

object PermissionHelper {

    fun hasPermission(permission: String): Boolean {
        return PermissionCompat.check(AppContext.getAppContext(), permission)
    }

    @SuppressLint("CheckResult")
    fun requestInFragment(fragment: Fragment, permissions: Array<String>, callback: StatusCallback) {
        val activity = fragment.activity
        // Fragment.activity is null when the fragment is detached; in that case, or when
        // finishing, the callback is never called.
        if (!isActivityAlive(activity)) return
        val helper = PermissionHelper
        runQuietly {
            // The combined request produces a single aggregate Permission, so callback gets one
            // call covering every requested permission.
            RxPermissions(activity!!).requestEachCombined(*permissions).subscribe(
                helper.createConsumer(callback)
            )
        }
    }

    @SuppressLint("CheckResult")
    fun requestCombinedInActivity(activity: FragmentActivity?, permissions: Array<String>, statusCallback: StatusCallback) {
        if (!isActivityAlive(activity)) return
        val helper = PermissionHelper
        runQuietly {
            // Only this variant handles stream errors, and it only logs them without calling
            // statusCallback.
            RxPermissions(activity!!).requestEachCombined(*permissions).subscribe(
                helper.createConsumer(statusCallback)
            ) { Log2.error("requestEachCombinedPermissions onError called") }
        }
    }

    @SuppressLint("CheckResult")
    fun requestEachInActivity(activity: FragmentActivity?, permissions: Array<String>, callback: StatusCallback) {
        if (!isActivityAlive(activity)) return
        val helper = PermissionHelper
        runQuietly {
            // Unlike the combined variants, callback is called once for each requested permission.
            RxPermissions(activity!!).requestEach(*permissions).subscribe(
                helper.createConsumer(callback)
            )
        }
    }

    private fun dispatchResult(callback: StatusCallback, permission: com.tbruyelle.rxpermissions2.Permission) {
        // Granted wins; a denial for which the system would show a rationale goes to onRationale,
        // and only a denial without one, such as after the user chose not to be asked again,
        // reaches onDenied.
        when {
            permission.granted -> callback.onGranted(permission.name)
            permission.shouldShowRequestPermissionRationale -> callback.onRationale(permission.name)
            else -> callback.onDenied(permission.name)
        }
    }

    private fun isActivityAlive(activity: FragmentActivity?) =
        activity != null && activity.applicationContext != null && !activity.isFinishing
    /**
     * Each request gets its own Consumer bound to its own callback, so concurrent requests never
     * share callbacks.
     */
    private fun createConsumer(callback: StatusCallback) = Consumer { permission: Permission -> dispatchResult(callback, permission) }
}
