/*
 * Plays the opening transition of the preview. The end view is placed over the start view's screen
 * rect using a top-left pivot, scaling and translation, then animated back to its own layout while
 * the hosting fades from 0 to 1. Construction hides the hosting and waits for either the end
 * view's global layout or a 300 ms fallback; whichever comes first starts the animation, and
 * endCallback runs when the fade ends.
 */
package cn.velmeria.imagepreview.anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting
import cn.velmeria.imagepreview.utils.PreviewUtil

/**
 * 进入动画
 */
internal class EnterTransitionsAnim(
    private val hosting: IActivityHosting,
    private val startView: View?,
    private val endView: View,
    private var builder: ImagePreview.Builder,
    private val duration: Long = 200L,
    private val endCallback: (() -> Unit)? = null
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Fallback trigger posted in init, so the animation still starts if no global layout arrives
     * within 300 ms.
     */
    private val delayStart = Runnable { onStartAnim() }
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Nothing is scheduled when startView is null, so the hosting keeps its alpha and endCallback
     * is never invoked.
     */
    init {
        if (startView != null) {
            hosting.setAlpha(0f)
            endView.viewTreeObserver.addOnGlobalLayoutListener(this)
            handler.postDelayed(delayStart, 300L)
        }
    }

    /**
     * Guards the scale ratios: a zero-sized end rect makes the division yield Infinity (100f / 0)
     * or NaN (0f / 0), and these, like the extreme finite values, become defaultValue.
     */
    private fun checkFloatValue(value: Float, defaultValue: Float): Float {
        val arr = arrayOf(Float.NaN, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.MAX_VALUE, Float.MIN_VALUE)
        return if (value in arr) defaultValue else value
    }

    private fun onStartAnim() {
        // Removes both triggers so the layout listener and the delayed runnable start the
        // animation only once between them.
        handler.removeCallbacks(delayStart)
        endView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        startAnim()
    }

    private fun startAnim() {
        if (startView == null) {
            hosting.setAlpha(1f)
            return
        }
        val startRect = builder.getViewRect(startView) ?: PreviewUtil.getRectInScreen(startView)
        val endRect = PreviewUtil.getRectInScreen(endView)

        // With the pivot at (0, 0), these offsets put endView's top-left corner on startView's,
        // and the scales shrink it to startView's size; e.g. start (40, 300) 216x162 over end (0,
        // 200) 1080x810 gives translation (40, 100) and scale 0.2.
        val translationX = startRect.left - endRect.left
        val translationY = startRect.top - endRect.top

        val scaleX = startRect.width() * 1f / endRect.width()
        val scaleY = startRect.height() * 1f / endRect.height()
        val sx = checkFloatValue(scaleX, 0f)
        val sy = checkFloatValue(scaleY, 0f)
        // 避免图片的pivot不是（0, 0）引起的问题
        try {
            endView.setPivotX(0f)
            endView.setPivotY(0f)
            endView.setScaleX(sx)
            endView.setScaleY(sy)
            endView.setTranslationX(translationX.toFloat())
            endView.setTranslationY(translationY.toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val animatorSet =
            endView.animate().setDuration(duration).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
        animatorSet.start()
        val alphaAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = this@EnterTransitionsAnim.duration
            addUpdateListener {
                val value = it.animatedValue as Float
                hosting.setAlpha(value)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Runs after a cancel too, so endCallback fires when the fade stops either way.
                override fun onAnimationEnd(animation: Animator) {
                    endCallback?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // onAnimationEnd is also called after a cancel.
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        alphaAnim.start()
    }

    override fun onGlobalLayout() {
        onStartAnim()
    }
}
