/*
 * Shows a dialog fragment on the top activity only when the app is in the foreground, that
 * activity is tracked as alive, not stopped and still running, and it is none of four excluded
 * screen types. showDialog gets the top activity and passes it through canShowPopup. If either
 * step fails, the dialog is dropped after a log line, not queued.
 */
package app.dialog

import android.app.Activity
import app.context.AppContext
import app.log.Log2
import booter.ActivityTracker
import booter.SplashUI
import cn.velmeria.lmkit.ui.ActivityHelper
import common.widget.dialog.YWDialogFragment
import login.PerfectInfoUI
import profile.SetupEditTextUI
import profile.VerifyBindPhoneDialogUI

/**
 * 弹框显示帮助类
 */
object PopupDialogHelper {

    /**
     * 检查当前的activity是否可以显示弹框
     *
     * @param activity Activity
     * @return true: 可以显示, false: 不能显示
     */
    private fun canShowPopup(activity: Activity): Boolean {
        //应用是否在前台
        if(!ActivityHelper.isAppRunOnForeground(activity)) {
            return false
        }
        //activity 是否已经销毁
        val record = ActivityTracker.findRecord(activity)
        // A null record means the tracker holds no entry for this activity, which counts the same
        // as destroyed.
        if (record == null || !record.isAlive || record.isStopped) {
            return false
        }
        // Activity 是否处于 running 状态.
        if (!ActivityHelper.isActivityRunning(activity)) {
            return false
        }
        //检查当前页面
        Log2.error("check-activity",activity.javaClass.simpleName)
        if (activity !is SplashUI
            && activity !is PerfectInfoUI
            && activity !is SetupEditTextUI
            && activity !is VerifyBindPhoneDialogUI){
            return true
        }
        return false
    }


    fun showDialog(dialog: YWDialogFragment) {
        var activity = AppContext.getTopActivity()
        if (activity != null) {
            if (canShowPopup(activity)) {
                // Every dialog is shown under the same tag.
                dialog.show(activity, "YWDialogFragment")
                return
            }
        }
        Log2.info("leetag","initTaskPop 15")
    }
}
