/*
 * Wraps a RadiusViewOutlineProvider that is built once from the given view, radius, left-rounding
 * flag and optional child rect, and forwards each clip, percent and radius setter to it.
 */
package cn.velmeria.imagepreview.anim

import android.graphics.Rect
import android.view.View
import androidx.annotation.FloatRange

class AppCompatRadiusViewOutlineProvider(view: View, @FloatRange(from = 0.0) radius: Float,
                                         isRoundLeft: Boolean = true, childViewRect: Rect? = null) {
    /**
     * Assigned during construction; every setter below delegates to it through a safe call.
     */
    val provider: RadiusViewOutlineProvider?

    init {
        provider = RadiusViewOutlineProvider(view, radius, isRoundLeft, childViewRect)
    }

    fun setClipPercent(clipRect: Rect, percent: Float) {
        provider?.setClipPercent(clipRect, percent)
    }

    fun setPercent(percent: Float) {
        provider?.setPercent(percent)
    }

    fun setRadius(radius: Float) {
        provider?.setRadius(radius)
    }

    fun setRadiusPercent(radius: Float, percent: Float) {
        provider?.setRadiusPercent(radius, percent)
    }
}
