package transition

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup

/**
 * Animates the layout changes of a root: after begin, the next changes to the root's children
 * (visibility, size, constraints) are animated; end cuts a running animation short. show and
 * hide animate the root's own appearance.
 */
class ConstraintTransitionHelper {

    fun begin(root: ViewGroup) {
        TransitionManager.beginDelayedTransition(root, AutoTransition())
    }

    fun end(root: ViewGroup) {
        TransitionManager.endTransitions(root)
    }

    fun show(root: View) {
        (root.parent as? ViewGroup)?.let { begin(it) }
        root.visibility = View.VISIBLE
    }

    fun hide(root: View) {
        (root.parent as? ViewGroup)?.let { begin(it) }
        root.visibility = View.GONE
    }
}
