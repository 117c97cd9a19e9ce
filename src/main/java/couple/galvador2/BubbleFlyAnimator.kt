/*
 * Plays a two-stage animation that flies one view onto another. First the start view shrinks to
 * half size while it moves so that its centre lands on the end view's centre. Then the end view
 * pulses up to 1.2 and back to 1. computeCenterOffset works out the move from both views'
 * on-screen positions, and playFlyAnimation runs the 1000 ms fly and the 300 ms pulse one after
 * the other. The caller's listener is attached to the fly stage only.
 */
package couple.galvador2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import cn.velmeria.lmkit.ui.SimpleAnimatorListener

/**
 * 从一个View到另外一个View，飞过去的动画。
 * 动画从中心点飞过去
 */
class BubbleFlyAnimator {

    /**
     * Centres use integer halves of width and height. For a start view at (100, 200) sized 50x40
     * and an end view at (300, 600) sized 101x80, the centres are (125, 220) and (350, 640), which
     * gives an offset of (225.0, 420.0). Both views must already be laid out; otherwise their zero
     * sizes put the centres at their top-left corners.
     */
    private fun computeCenterOffset(startView: View, endView: View): Pair<Float, Float> {
        val startViewLocation = IntArray(2)
        startView.getLocationOnScreen(startViewLocation)
        val endViewLocation = IntArray(2)
        endView.getLocationOnScreen(endViewLocation)

        val startViewWidth = startView.width
        val startViewHeight = startView.height
        val endViewWidth = endView.width
        val endViewHeight = endView.height

        val startCenterX = startViewLocation[0] + startViewWidth / 2
        val startCenterY = startViewLocation[1] + startViewHeight / 2

        val endCenterX = endViewLocation[0] + endViewWidth / 2
        val endCenterY = endViewLocation[1] + endViewHeight / 2

        val offsetX = (endCenterX - startCenterX).toFloat()
        val offsetY = (endCenterY - startCenterY).toFloat()

        return Pair(offsetX, offsetY)
    }

    /**
     * @param startView 动画始发View
     * @param endView 动画飞到该View，注意是View的中心位置
     */
    fun playFlyAnimation(startView: View, endView: View, listener: SimpleAnimatorListener?) {
        val (xOffset, yOffset) = computeCenterOffset(startView, endView)

        val animatorSet = AnimatorSet()

        val sequence = arrayOfNulls<Animator>(2)
        // 执行位移动画
        val shiftAnimatorSet = AnimatorSet()
        shiftAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(startView, "scaleX", startView.scaleX, 0.5f),
                ObjectAnimator.ofFloat(startView, "scaleY", startView.scaleY, 0.5f),
                ObjectAnimator.ofFloat(startView, "translationX", startView.translationX, xOffset),
                ObjectAnimator.ofFloat(startView, "translationY", startView.translationY, yOffset))

        // End and cancel are forwarded from the fly stage only, so the listener fires when the
        // bubble arrives, about 300 ms before the pulse finishes.
        shiftAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                listener?.onAnimationEnd(animation)
            }

            override fun onAnimationCancel(animation: Animator) {
                listener?.onAnimationCancel(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        shiftAnimatorSet.duration = 1000
        sequence[0] = shiftAnimatorSet

        // 执行缩放动画
        val scaleAnimatorSet = AnimatorSet()
        scaleAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(endView, "scaleX", endView.scaleX, 1.2f, 1f),
                ObjectAnimator.ofFloat(endView, "scaleY", endView.scaleY, 1.2f, 1f))
        scaleAnimatorSet.duration = 300
        sequence[1] = scaleAnimatorSet

        animatorSet.playSequentially(*sequence)
        animatorSet.start()
    }
}
