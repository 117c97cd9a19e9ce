/*
 * Fades one view's alpha to 0 or to 1 over 150 ms, starting from its current alpha; neither method
 * cancels an earlier fade on the same view.
 */
package app.events

import android.animation.ObjectAnimator
import android.view.View

class FadeAnimator(private val targetView: View) {
    private companion object {
        private const val DURATION = 150L
    }

    fun fadeOut() {
        val animator = ObjectAnimator.ofFloat(targetView, "alpha", targetView.alpha, 0.0f)
        animator.duration = DURATION
        animator.start()
    }

    fun fadeIn() {
        val animator = ObjectAnimator.ofFloat(targetView, "alpha", targetView.alpha, 1f)
        animator.duration = DURATION
        animator.start()
    }
}
