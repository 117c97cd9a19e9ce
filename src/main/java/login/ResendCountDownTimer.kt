/*
 * Counts down one-second ticks on the owning fragment's resend button, keeping it disabled and
 * showing seconds left, then re-enables it with its original label.
 */
package login

import android.os.CountDownTimer
import cn.velmeria.pengpeng.R

internal class ResendCountDownTimer(
    private val mOwner: UnregisterPhoneVerifyUI,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onFinish() {
        mOwner.binding.unregisterSendVerifyCode.isEnabled = true
        mOwner.binding.unregisterSendVerifyCode.setText(R.string.vst_string_modify_bind_phone_get_verify_an)
    }

    override fun onTick(millisUntilFinished: Long) {
        mOwner.binding.unregisterSendVerifyCode.isEnabled = false
        // Integer division floors, so 59,400 ms left shows 59.
        val secondLeft = (millisUntilFinished / 1000).toInt()
        mOwner.binding.unregisterSendVerifyCode.text = mOwner.resources.getString(R.string.vst_unregister_resend_verify_code_an, secondLeft)
    }
}
