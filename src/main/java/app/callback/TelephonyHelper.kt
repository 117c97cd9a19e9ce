/*
 * Offers one-shot telephony and storage-permission helpers as static-style calls on a singleton
 * that keeps no state of its own. listenCallState registers a call-state listener that forwards
 * each state to a lambda. requestStoragePermission maps the outcomes of a combined permission
 * request onto StateCallback methods. isTelephonyCalling and hasStoragePermission answer
 * immediately from the current system state.
 */
package app.callback

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.context.AppContext
import app.log.Log2
import app.permission.PermissionHelper
import app.permission.StatusCallback

/**
 * 电话帮助类
 *
 */
object TelephonyHelper {

    @JvmStatic
    fun listenCallState(ctx: Context, callback: (state: Int) -> Unit) {
        // If the service is missing or not a TelephonyManager, nothing is registered and the
        // callback is never invoked.
        val manager = ctx.getSystemService(Context.TELEPHONY_SERVICE)
        if(manager is TelephonyManager) {
            Binder.clearCallingIdentity()
            manager.listen(object : PhoneStateListener() {
                @Deprecated("Deprecated in Java")
                override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                    // The callback receives the raw TelephonyManager CALL_STATE_* value, for
                    // example CALL_STATE_RINGING; the incoming number is dropped.
                    callback(state)
                    super.onCallStateChanged(state, incomingNumber)
                }
            }, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    /**
     * The StateCallback methods stand for outcomes: onStart before asking, onResume granted or ctx
     * not a FragmentActivity, onPause denied with a rationale to show, onStop denied forever.
     */
    @JvmStatic
    fun requestStoragePermission(ctx: Context, callback: StateCallback) {
        if (ctx !is FragmentActivity) {
            // On this path onStart is skipped, so callers see onResume alone.
            return callback.onResume()
        }
        callback.onStart()
        // Both storage permissions are requested together, and each StatusCallback result is
        // mapped to one StateCallback method.
        PermissionHelper.requestCombinedInActivity(
            ctx, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            object : StatusCallback {
                override fun onGranted(name: String) {
                    callback.onResume()
                }

                override fun onRationale(name: String) {
                    callback.onPause()
                }

                override fun onDenied(name: String) {
                    callback.onStop()
                }
            })
    }

    // 判断当前是否在通话中
    fun isTelephonyCalling(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE)
        if (telephonyManager != null && telephonyManager is TelephonyManager) {
            // Permission is checked against AppContext.appContext, not the passed context; without
            // it the result is false rather than an exception.
            if(ContextCompat.checkSelfPermission(AppContext.appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                Log2.error("isTelephonyCalling","没有READ_PHONE_STATE权限")
                return false
            }
            try {
                val state = telephonyManager.callState
                // Ringing and off-hook both count as calling; if callState throws, the error is
                // logged and the method falls through to false.
                return state != TelephonyManager.CALL_STATE_IDLE
            }catch (e:Exception){
                Log2.error("isTelephonyCalling",e.stackTraceToString())
            }
        }
        return false
    }

    @JvmStatic
    fun hasStoragePermission() : Boolean{
        // Only READ_EXTERNAL_STORAGE is checked here.
        return PermissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    }


}
