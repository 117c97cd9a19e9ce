/*
 * Factory helpers that return ObjectAnimators driving a view's alpha, scale or translation
 * property by its property name. Each uses linear interpolation unless the last overload is given
 * its own interpolator. The animators are not started, and their duration and start are left to
 * the caller.
 */
package cn.velmeria.lmkit.utils

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.LinearInterpolator

object AnimUtils {
    @JvmStatic
    fun getAlphaAnim(view: View?, vararg values: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, "alpha", *values).apply {
            interpolator = LinearInterpolator()
        }

    @JvmStatic
    fun getScaleXAnim(view: View?, vararg values: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, "scaleX", *values).apply {
            interpolator = LinearInterpolator()
        }

    @JvmStatic
    fun getScaleYAnim(view: View?, vararg values: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, "scaleY", *values).apply {
            interpolator = LinearInterpolator()
        }

    @JvmStatic
    fun getTranslationXAnim(view: View?, vararg values: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, "translationX", *values).apply {
            interpolator = LinearInterpolator()
        }

    @JvmStatic
    fun getTranslationYAnim(view: View?, vararg values: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, "translationY", *values).apply {
            interpolator = LinearInterpolator()
        }

    /**
     * Variant of the translationY animator that takes the caller's own easing in place of the
     * linear default.
     */
    @JvmStatic
    fun getTranslationYAnim(
        view: View?,
        interpolator: TimeInterpolator?,
        vararg values: Float
    ): ObjectAnimator =
        ObjectAnimator.ofFloat(view, "translationY", *values).apply {
            // Passing null makes the animator fall back to linear interpolation.
            this.interpolator = interpolator
        }
}
