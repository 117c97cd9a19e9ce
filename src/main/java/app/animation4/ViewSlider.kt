/*
 * Hides or reveals one view by sliding it vertically by its own full height over 300 ms. Each
 * method first clears any running animation, so the two can be called in either order.
 */
package app.animation4

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

class ViewSlider(private val targetView: View) {

	fun slideOutAndHide() {
		targetView.clearAnimation()
		val slideOutAnimation = TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0f,
			Animation.RELATIVE_TO_SELF, 0f,
			Animation.RELATIVE_TO_SELF, 0f,
			Animation.RELATIVE_TO_SELF, -1f
		).apply {
			duration = 300
		}

		slideOutAnimation.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation?) {}
			// Hiding waits for the end of the slide, so the view stays drawn while it moves up out
			// of place.
			override fun onAnimationEnd(animation: Animation?) {
				targetView.visibility = View.GONE
			}
			override fun onAnimationRepeat(animation: Animation?) {}
		})

		targetView.startAnimation(slideOutAnimation)
	}

	fun slideInAndShow() {
		targetView.clearAnimation()
		val slideInAnimation = TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0f,
			Animation.RELATIVE_TO_SELF, 0f,
			Animation.RELATIVE_TO_SELF, -1f,
			Animation.RELATIVE_TO_SELF, 0f
		).apply {
			duration = 300
		}

		targetView.startAnimation(slideInAnimation)
		// The view is made visible right after the start, so it is drawn from one full height
		// above its place down to its resting position.
		targetView.visibility = View.VISIBLE
	}
}
