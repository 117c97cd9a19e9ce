/*
 * Shows the daily sign-in prompt when SignInManager reports remaining replenish sign-ins.
 * Otherwise it toasts completion, logs and sends message 40780003.
 */
package family.task.action

import androidx.fragment.app.FragmentActivity
import app.log.Log2
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R
import cn.velmeria.signin.DailySignInPromptDialog
import cn.velmeria.signin.manager.SignInManager
import family.model.FamilyTask

class FamilyTaskSignInAction(task: FamilyTask, private val fragmentActivity: FragmentActivity?) : FamilyTaskAction(task) {

    val logTag = "FamilyTaskActionSignIn"

    override fun execute() {
        // Reads the LiveData's current value once. A null value or null count is treated as 0,
        // which takes the completed branch.
        val remainingSignInCount = SignInManager.getSignInInfoMutableLiveData().value?.replenishSignCount ?: 0
        if (remainingSignInCount <= 0) {
            ToastUtil.showToastRes(R.string.vst_string_sign_in_completed)
            Log2.error(logTag, "family task action sign in, sign count <= 0")
            // The message carries a null payload, and the early return means no dialog is created
            // in this case.
            MessageProxy.sendMessage(40780003, null)
            return
        }
        val signInDialog = DailySignInPromptDialog()
        signInDialog.show(fragmentActivity, "showDailySignInPrompt")
    }
}
