/*
 * Mirrors the parent's scrim show/hide calls and reports the scrim alpha, 0 to 255, to one
 * listener. setScrimsShown sets the target, either jumping to it or running a reused
 * ValueAnimator. Every alpha change, animated or not, goes through setScrimAlpha, which keeps the
 * last value and notifies the listener.
 */
package cn.velmeria.lmkit.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * CollapsingToolbarLayout，对外回调 scrim 透明度变化
 */

class ScrimsStateCollapsingToolbarLayout : CollapsingToolbarLayout {
    /**
     * Own copy of the shown state, starting hidden, so repeated calls can be skipped.
     */
    private var scrimsAreShown: Boolean = false
    private var scrimAnimator: ValueAnimator? = null
    private var scrimAlpha: Int = 0
    private var onScrimsAlphaListener: OnScrimsAlphaListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setScrimsShown(shown: Boolean, animate: Boolean) {
        super.setScrimsShown(shown, animate)
        // A repeat call with the same state returns after super has run, so no new animation or
        // callback starts.
        if (scrimsAreShown == shown) {
            return
        }
        if (animate) {
            animateScrim(if (shown) 255 else 0)
        } else {
            setScrimAlpha(if (shown) 255 else 0)
        }
        scrimsAreShown = shown
    }

    private fun animateScrim(targetAlpha: Int) {
        // Starting from the last reported alpha lets a reversal mid-animation continue from where
        // it stopped.
        val currentAlpha: Int = scrimAlpha
        if (scrimAnimator == null) {
            scrimAnimator = ValueAnimator()
            scrimAnimator!!.duration = scrimAnimationDuration
            // Chosen once, when the animator is created, from that first direction; later runs
            // reuse it.
            scrimAnimator!!.interpolator =
                if (targetAlpha > currentAlpha) AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR else AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR
            scrimAnimator!!.addUpdateListener { animator ->
                setScrimAlpha(
                    animator.animatedValue as Int
                )
            }
        } else if (scrimAnimator!!.isRunning) {
            scrimAnimator!!.cancel()
        }
        scrimAnimator!!.setIntValues(currentAlpha, targetAlpha)
        scrimAnimator!!.start()
    }

    private fun setScrimAlpha(alpha: Int) {
        // Repeated values, such as 255 twice, are not reported again.
        if (alpha != scrimAlpha) {
            this.scrimAlpha = alpha
            onScrimsAlphaListener?.onUpdate(alpha)
        }
    }

    fun setOnScrimsAlphaListener(listener: OnScrimsAlphaListener) {
        onScrimsAlphaListener = listener
    }

    interface OnScrimsAlphaListener {
        fun onUpdate(alpha: Int)
    }

}
