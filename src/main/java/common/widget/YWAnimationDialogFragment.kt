/*
 * A base dialog fragment that controls when the subclass's window animation style is applied. The
 * style is set when the view is created. It is set again 300 ms after each resume through a
 * main-looper Handler. On stop, any pending post is dropped and the window animation is reset to
 * 0.
 */
package common.widget

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import common.widget.dialog.YWDialogFragment

/**
 * 利用Handler延时设置dialog显示隐藏的动画
 */
abstract class YWAnimationDialogFragment : YWDialogFragment() {
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Returns the window animation style resource that subclasses apply to the dialog window.
     */
    abstract fun getWindowAnimationStyle(): Int

    private fun clearWindowAnimation() {
        dialog?.window?.let { window ->
            window.setWindowAnimations(0)
        }
    }

    private fun setupWindowAnimation() {
        dialog?.let { dialog ->
            val windowAnimationStyle = getWindowAnimationStyle()
            dialog.window?.setWindowAnimations(windowAnimationStyle)
        }
    }

    override fun onResume() {
        super.onResume()
        delaySetupWindowAnimation()
    }

    override fun onStop() {
        super.onStop()
        // Drops a delayed setup still pending, so it cannot re-enable the animation after the
        // clear below.
        mHandler.removeCallbacksAndMessages(null)
        clearWindowAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowAnimation()
    }

    private fun delaySetupWindowAnimation() {
        // The delay of 300 ms postpones applying the style until after resume.
        mHandler.postDelayed({ setupWindowAnimation() }, 300)
    }
}
