/*
 * View extensions that slide a view down by its own full height, or back up into place, over 300
 * ms.
 */
package app.ui.util2

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

fun View.slideOutAndHide() {
    clearAnimation()
    // Y moves from 0 to 1 times the view's own height, shifting it down by exactly its height; X
    // does not change.
    val animation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
    )
    animation.duration = 300L
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        // Hiding waits for the animation to end, so the view stays visible while it slides away.
        override fun onAnimationEnd(animation: Animation) {
            this@slideOutAndHide.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation) {}
    })
    startAnimation(animation)
}

fun View.slideInAndShow() {
    clearAnimation()
    // Starts one full height below its place and ends at its normal position.
    val animation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
    )
    animation.duration = 300L
    this.startAnimation(animation)
    // Made visible right away, so the slide-in can be seen from its first frame.
    visibility = View.VISIBLE
}
