/*
 * Clips a view to a rounded rectangle whose corner radius is a base radius multiplied by a
 * percent. Every setter stores its values and then calls update, which installs this provider on
 * the view and turns on clipToOutline only while both radius and percent are positive. getOutline
 * builds the shape from the explicit clip rect when one is set, or otherwise from the view's
 * visible size.
 */
package cn.velmeria.imagepreview.anim

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

import androidx.annotation.FloatRange
import androidx.annotation.RequiresApi

/**
 * 使用 OutLine 实现带圆角的裁剪
 */
@RequiresApi(21)
class RadiusViewOutlineProvider(
    private val view: View,
    @FloatRange(from = 0.0) private var sourceRadius: Float,
    sourceClip: Boolean = true,
    private var clipRect: Rect? = null
) : ViewOutlineProvider() {
    private var percent = 1f

    init {
        // Clipping starts at construction only when sourceClip is true; otherwise it waits for the
        // first setter call.
        if (sourceClip) update()
    }

    private fun update() {
        // At radius 0 or percent 0 the corners would be square, so clipping is switched off
        // instead of clipping to a plain rectangle.
        if (sourceRadius > 0f && percent > 0f) {
            view.outlineProvider = this
            view.clipToOutline = true
        } else {
            view.clipToOutline = false
        }
    }

    override fun getOutline(view: View?, outline: Outline?) {
        if (view == null || outline == null) return
        // The fallback takes the visible global rect and moves it to the origin, so a view showing
        // 300x200 on screen is clipped to Rect(0, 0, 300, 200).
        val sourceClipRect = clipRect ?: run {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            rect.run {
                Rect(0, 0, width(), height())
            }
        }
        // For example, radius 24 and percent 0.5 give 12 px corners.
        val cornerRadius = sourceRadius * percent
        outline.setRoundRect(sourceClipRect, cornerRadius)
    }

    fun setClipPercent(rect: Rect, percent: Float) {
        this.clipRect = rect
        this.percent = percent
        update()
    }

    fun setClipRect(rect: Rect) {
        this.clipRect = rect
        update()
    }

    fun setPercent(percent: Float) {
        this.percent = percent
        update()
    }

    fun setRadius(sourceRadius: Float) {
        this.sourceRadius = sourceRadius
        update()
    }

    fun setRadiusPercent(sourceRadius: Float, percent: Float) {
        this.sourceRadius = sourceRadius
        this.percent = percent
        update()
    }
}
