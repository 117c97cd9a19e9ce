/*
 * Asks for microphone and camera access from the current top activity and turns the answers into
 * one all-granted result plus a follow-up prompt. requestPermissions creates a fresh
 * PermissionResultCollector and subscribes a PermissionObserver to RxPermissions.requestEach. The
 * observer sorts each Permission into the collector's bit flags. When the stream completes, it
 * reports whether both bits are granted and then picks the tip dialog from either the granted
 * flags or the denied flags.
 */
package app.call

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.context.AppContext
import call.VideoCallPermissionPromptDialog
import cn.velmeria.lmkit.utils.runQuietly
import cn.velmeria.pengpeng.R
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import app.permission.PermissionDialogUtil
import app.permission.StatusCallback

/**
 * 音视频权限申请辅助类
 */
object MediaPermissionHelper {

    /**
     * An activity that is finishing, or that has no application context, is treated as dead, so no
     * request is started on it.
     */
    private fun isActivityAlive(activity: FragmentActivity?) : Boolean {
        return activity != null && activity.applicationContext != null && !activity.isFinishing
    }

    /**
     * Writes into its own flags. A permission reported through onRationale sets no bit, so it
     * counts as neither granted nor denied.
     */
    private class PermissionResultCollector : StatusCallback {
        /**
         * Bit 0 marks RECORD_AUDIO and bit 4 marks CAMERA. Each request's collector keeps its own
         * flags, cleared at the end of onComplete.
         */
        var grantedFlags = 0
        /**
         * Uses the same bit layout as grantedFlags but records only permissions refused without a
         * rationale.
         */
        var deniedFlags = 0

        override fun onRationale(name: String) {
        }

        override fun onDenied(name: String) {
            when (name) {
                Manifest.permission.RECORD_AUDIO -> {
                    deniedFlags = deniedFlags or (1 shl 0)
                }
                Manifest.permission.CAMERA -> {
                    deniedFlags = deniedFlags or (1 shl 4)
                }
            }
        }

        override fun onGranted(name: String) {
            when (name) {
                Manifest.permission.RECORD_AUDIO -> {
                    grantedFlags = grantedFlags or (1 shl 0)
                }
                Manifest.permission.CAMERA -> {
                    grantedFlags = grantedFlags or (1 shl 4)
                }
            }
        }
    }

    /**
     * Holds a single collector and hands it back to the helper's dialog logic once the request
     * stream has finished.
     */
    private class PermissionObserver(
        private val statusCallback: StatusCallback,
        private val isAllGranted: ((Boolean) -> Unit),
        private val useGrantedFlags : Boolean,
        private val helper: MediaPermissionHelper,
        private val activity: FragmentActivity
    ) : Observer<Permission> {

        override fun onSubscribe(d: Disposable) {

        }

        /**
         * Granted is checked first. A refusal that still allows a rationale goes to onRationale. Any
         * other refusal goes to onDenied.
         */
        override fun onNext(permission: Permission) {
            when {
                permission.granted -> {
                    statusCallback.onGranted(permission.name)
                }
                permission.shouldShowRequestPermissionRationale -> {
                    statusCallback.onRationale(permission.name)
                }
                else -> {
                    statusCallback.onDenied(permission.name)
                }
            }
        }

        override fun onError(e: Throwable) {

        }

        /**
         * For example, if audio is granted and camera gets a rationale, grantedFlags is 1 and
         * deniedFlags is 0, so the callback receives false. Without useGrantedFlags no tip is
         * shown, while with it only the camera tip is shown.
         */
        override fun onComplete() {
            // The cast holds because requestPermissions always builds this observer with a
            // PermissionResultCollector.
            val collector = statusCallback as PermissionResultCollector
            val grantedFlags = collector.grantedFlags
            val deniedFlags = collector.deniedFlags
            // Both bits together equal 17, so a lone granted permission (1 or 16) yields false.
            if (grantedFlags == ((1 shl 0) or (1 shl 4))) {
                isAllGranted.invoke(true)
            } else {
                isAllGranted.invoke(false)
            }
            // In granted mode every permission that is not granted, including rationale cases,
            // gets a tip. In denied mode only permissions refused without a rationale get one.
            if (useGrantedFlags) {
                val showRecordTips = ((grantedFlags and (1 shl 0)) != (1 shl 0))
                val showCameraTips = ((grantedFlags and (1 shl 4)) != (1 shl 4))
                helper.showPermissionDeniedDialog(activity, showRecordTips, showCameraTips)
            }
            else {
                val showRecordTips = ((deniedFlags and (1 shl 0)) == (1 shl 0))
                val showCameraTips = ((deniedFlags and (1 shl 4)) == (1 shl 4))
                helper.showPermissionDeniedDialog(activity, showRecordTips, showCameraTips)
            }
            // Clearing both flags leaves the collector empty if it is ever read again.
            collector.grantedFlags = 0
            collector.deniedFlags = 0
        }
    }

    @JvmOverloads
    fun requestPermissions(useGrantedFlags: Boolean = false, isAllGranted: ((Boolean) -> Unit)) {
        val activity = AppContext.getTopActivity()
        // If there is no live top activity, nothing is requested and isAllGranted is never
        // invoked.
        if (activity != null && isActivityAlive(activity)) {
            val rxPermissions = RxPermissions(activity)
            val statusCallback = PermissionResultCollector()
            runQuietly {
                // requestEach emits one Permission per requested name and then completes, which is
                // what triggers onComplete.
                rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                    .subscribe(PermissionObserver(statusCallback, isAllGranted, useGrantedFlags, this, activity))
            }
        }
    }

    /**
     * 显示用户禁用权限时的弹窗
     */
    private fun showPermissionDeniedDialog(activity: FragmentActivity, showRecordTips: Boolean, showCameraTips: Boolean) {
        // The combined dialog is shown only when both tips apply. A single missing permission gets
        // its own string tip, and no dialog appears when neither applies.
        if (showRecordTips && showCameraTips) {
            val dialog = VideoCallPermissionPromptDialog()
            dialog.show(activity, "")
        } else if (showRecordTips) {
            PermissionDialogUtil.getInstance().showPermissionTip(activity, R.string.vst_string_permission_denied_dialog_record) { view, checked ->
                onRecordDialogConfirm(view, checked)
            }
        } else if (showCameraTips) {
            PermissionDialogUtil.getInstance().showPermissionTip(activity, R.string.permission_denied_dialog_camera) { view, checked ->
                onCameraDialogConfirm(view, checked)
            }
        }
    }

    private fun onRecordDialogConfirm(view: View, checked: Boolean) {
    }

    private fun onCameraDialogConfirm(view: View, checked: Boolean) {
    }
}
