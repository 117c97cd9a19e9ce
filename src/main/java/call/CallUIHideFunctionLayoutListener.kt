/*
 * Hides the function layout once its hide animation ends. A cancelled animation leaves it visible.
 */
package call

import android.animation.Animator
import android.view.View

class CallUIHideFunctionLayoutListener(private val ui: CallUI) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        ui.binding.functionLayout.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
