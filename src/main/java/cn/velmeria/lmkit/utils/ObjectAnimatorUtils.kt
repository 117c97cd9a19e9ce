/*
 * Builds ready-to-use property animators for a View: rotation and horizontal translation each
 * return one ObjectAnimator with a linear interpolator, and the scale overloads all lead to one
 * method that animates scaleX and scaleY together inside an AnimatorSet. None of these methods
 * calls start, so the caller starts the returned animator.
 */
package cn.velmeria.lmkit.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * ObjectAnimator 动画生成工具类
 *
 */
object ObjectAnimatorUtils {

    /**
     * 旋转动画，线性插值
     *
     * @param duration 动画时长，单位毫秒
     * @param values property values to be interpolated
     */
    @JvmStatic
    fun rotation(view: View?, duration: Int, vararg values: Float): ObjectAnimator {
        // The property is looked up by name on the view, and values are the keyframes in degrees.
        // For example, 0f, 360f gives one full turn over duration milliseconds.
        return ObjectAnimator.ofFloat(view, "rotation", *values).apply {
            interpolator = LinearInterpolator()
            this.duration = duration.toLong()
        }
    }

    fun translateX(view: View?, duration: Int, vararg values: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "translationX", *values).apply {
            interpolator = LinearInterpolator()
            this.duration = duration.toLong()
        }
    }

    @JvmStatic
    fun scale(view: View, duration: Int, vararg values: Float): AnimatorSet {
        // This overload uses no repeats and RESTART mode, and passes the values through unchanged.
        return scale(view, duration, 0, ValueAnimator.RESTART, *values)
    }

    fun scale(view: View, duration: Int, repeatCount: Int, vararg values: Float): AnimatorSet {
        return scale(view, duration, repeatCount, ValueAnimator.RESTART, *values)
    }

    fun scale(
        view: View,
        duration: Int,
        repeatCount: Int,
        @RepeatMode repeatMode: Int,
        vararg values: Float
    ): AnimatorSet {
        // Both axes get the same values, so the view scales evenly. Repeat count and mode go on
        // each child animator because the AnimatorSet built below has no repeat setting of its
        // own.
        val animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", *values)
        val animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", *values)
        animatorScaleX.repeatCount = repeatCount
        animatorScaleY.repeatCount = repeatCount
        animatorScaleX.repeatMode = repeatMode
        animatorScaleY.repeatMode = repeatMode
        return AnimatorSet().apply {
            playTogether(animatorScaleX, animatorScaleY)
            // Duration and interpolator set on the AnimatorSet are passed down to both children
            // and replace anything set on them.
            this.duration = duration.toLong()
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Lets lint limit repeatMode arguments to RESTART or REVERSE.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(ValueAnimator.RESTART, ValueAnimator.REVERSE)
    annotation class RepeatMode
}
