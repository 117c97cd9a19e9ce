/*
 * Plays a two-stage flip on an avatar view and swaps its image between the stages.
 * playFlipAnimation starts the first FlipAnimation (0 to 90) with FlipListener attached. When it
 * ends, the listener applies the new round params, loads the image for displayId, and starts the
 * second FlipAnimation (270 to 360). Both stages last 1000 ms, use an accelerating interpolator
 * and keep their final state.
 */
package app.avatar

import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import app.image2.ImageLoader2
import image.view.WebImageProxyView

class AvatarFlipAnimator(
        private val avatarLayout: WebImageProxyView,
        private val displayId: Int,
        private val displayOptions: DisplayOptions,
        private val roundParams: RoundParams) {
    private inner class FlipListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        /**
         * Runs only after the first stage has finished, so the image swap and the second stage
         * follow it in order rather than running alongside it.
         */
        override fun onAnimationEnd(animation: Animation) {
            // Round params are set before display so the newly loaded avatar is drawn with them.
            avatarLayout.roundParams = roundParams
            ImageLoader2.avatarLoader().display(displayId, avatarLayout, displayOptions)

            //自定义的3D动画效果
            val rotateAnimation: Animation = FlipAnimation(270f, 360f, avatarLayout.width / 2.0f, avatarLayout.height / 2.0f, 50.5f, false)
            rotateAnimation.duration = 1000
            // fillAfter keeps the final transform once the animation stops, so the view does not
            // jump back to its starting state.
            rotateAnimation.fillAfter = true

            //旋转动画插值器（描述匀速/加速/减速）
            rotateAnimation.interpolator = AccelerateInterpolator()

            avatarLayout.startAnimation(rotateAnimation)
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    /**
     * Width and height are read when this is called, so before layout both are 0 and the third and
     * fourth arguments are 0 too.
     */
    fun playFlipAnimation() {
        //自定义的3D动画效果
        val rotateAnimation: Animation = FlipAnimation(0f, 90f, avatarLayout.width / 2.0f, avatarLayout.height / 2.0f, 50.5f, true)
        // A new listener is attached on each call, and only this first stage has one.
        rotateAnimation.setAnimationListener(FlipListener())
        rotateAnimation.duration = 1000
        rotateAnimation.fillAfter = true

        //旋转动画插值器（描述匀速/加速/减速）
        rotateAnimation.interpolator = AccelerateInterpolator()

        avatarLayout.startAnimation(rotateAnimation)
    }
}
