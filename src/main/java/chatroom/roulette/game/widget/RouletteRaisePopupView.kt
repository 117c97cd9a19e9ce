/*
 * Shows a "+N" raise amount as a popup that fades in over 200 ms. show() suspends the caller until
 * the fade finishes. cancelAnimation, which also runs on detach, stops the fade and sets alpha
 * back to 0. Android's cancel() also fires onAnimationEnd, so a suspended show() still resumes
 * when the fade is cancelled.
 */
package chatroom.roulette.game.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.velmeria.pengpeng.databinding.ViewRouletteRaisePopUpBinding
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class RouletteRaisePopupView : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val binding = ViewRouletteRaisePopUpBinding.inflate(LayoutInflater.from(context), this, true)
    private var animator: ObjectAnimator? = null

    suspend fun show() {
        // Alpha is set to 0 before the view becomes visible, so the first frame does not flash at
        // full opacity.
        alpha = 0f
        visibility = View.VISIBLE
        animateIn()
    }

    private suspend fun animateIn() =
        suspendCancellableCoroutine<Unit> { continuation ->
            val anim =
                ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
                    duration = 200
                    addListener(
                        ResumeOnAnimationEnd(continuation),
                    )
                    start()
                }
            animator = anim
        }

    fun cancelAnimation() {
        animator?.cancel()
        // Only alpha is reset here; visibility stays VISIBLE, so the view keeps taking up layout
        // space.
        alpha = 0f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }

    fun setRaiseFee(raiseFee: Int) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale; for example, 50 shows
        // as "+50".
        val text = String.format(Locale.ENGLISH, "+%d", raiseFee)
        binding.raiseFeeText.text = text
    }

    class ResumeOnAnimationEnd(
        private val continuation: CancellableContinuation<Unit>,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            // The isActive check skips resuming a coroutine that has already been cancelled or
            // resumed.
            if (continuation.isActive) continuation.resume(Unit)
        }

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit
    }
}
