/*
 * Slides a target view sideways while fading in a mask view over it, and reverses both on slideIn.
 * Each call cancels any running set and starts from the views' current translation and alpha, so a
 * reversal mid-animation continues from where the views are. The horizontal sign is taken from RTL
 * on every call.
 */
package app.events

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import cn.velmeria.lmkit.utils.RtlUtils

class SlideMaskAnimator(private val targetView: View, private val layerMask: View) {

    private companion object {
    }

    private var direction = 1
    private var outAnimator: AnimatorSet? = null
    private var inAnimator: AnimatorSet? = null

    fun slideIn() {
        direction = 1
        if (RtlUtils.isRTL()) {
            direction = -1
        }

        // Both sets are cancelled first so that two sets never drive translationX and alpha at the
        // same time.
        if (outAnimator != null) {
            outAnimator!!.cancel()
        }
        if (inAnimator != null) {
            inAnimator!!.cancel()
        }

        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(targetView, "translationX", targetView.translationX, 0f),
            ObjectAnimator.ofFloat(layerMask, "alpha", layerMask.alpha, 0f)
        )
        set.setDuration(300)
        set.start()
        inAnimator = set
    }

    fun slideOut() {
        direction = 1
        if (RtlUtils.isRTL()) {
            direction = -1
        }

        if (outAnimator != null) {
            outAnimator!!.cancel()
        }
        if (inAnimator != null) {
            inAnimator!!.cancel()
        }

        // The cast requires the target's layout params to be MarginLayoutParams; any other type
        // throws ClassCastException.
        val layoutParams = targetView.layoutParams as ViewGroup.MarginLayoutParams

        val set = AnimatorSet()
        // The view moves three quarters of its width plus its end margin. For example, width 400
        // px and marginEnd 20 px give 320 px, or -320 px in RTL.
        set.playTogether(
            ObjectAnimator.ofFloat(
                targetView,
                "translationX",
                targetView.translationX,
                (targetView.width / 4f * 3 + layoutParams.marginEnd) * direction // 当前界面平移距离
            ),
            ObjectAnimator.ofFloat(layerMask, "alpha", layerMask.alpha, 1.0f) // 设置遮罩层显示
        )
        set.setDuration(300)
        set.start()
        outAnimator = set
    }
}
