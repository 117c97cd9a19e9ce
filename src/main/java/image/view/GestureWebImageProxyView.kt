/*
 * Adds zoom and tap gestures to a web image view by handing them to an Attacher built around this
 * view. The IAttacher methods forward to that attacher. When it is null, the getters fall back to
 * fixed scales (3, 1, 1, 1) and the setters do nothing. onDraw applies the attacher's matrix, so
 * the image is drawn zoomed and panned.
 */
package image.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.Attacher
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.IAttacher
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.OnPhotoTapListener
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.OnScaleChangeListener
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.OnViewTapListener

class GestureWebImageProxyView : WebImageProxyView, IAttacher {
    var attacher: Attacher? = null

    constructor(context: Context) : super(context) {
        ensureAttacher()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        ensureAttacher()
    }

    /**
     * Builds a new Attacher when there is none, or when the existing one reports no draweeView.
     */
    private fun ensureAttacher() {
        if (attacher?.draweeView == null) {
            attacher = Attacher(this)
        }
    }

    override fun getMaximumScale() = attacher?.getMaximumScale() ?: 3f

    override fun getMediumScale() = attacher?.getMediumScale() ?: 1f

    override fun getMinimumScale() = attacher?.getMinimumScale() ?: 1f

    override fun getOnPhotoTapListener() = attacher?.getOnPhotoTapListener()

    override fun getOnViewTapListener() = attacher?.getOnViewTapListener()

    override fun getScale() = attacher?.getScale() ?: 1f

    /**
     * The attacher is checked before the superclass attach work, so gesture handling is ready once
     * the view is back in a window.
     */
    override fun onAttachedToWindow() {
        ensureAttacher()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        attacher?.onDetachedFromWindow()
        super.onDetachedFromWindow()
    }

    /**
     * The superclass image is drawn under the attacher's matrix and the canvas is then restored,
     * so the transform does not carry over to later drawing on the same canvas.
     */
    override fun onDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        canvas.concat(attacher?.getDrawMatrix())
        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun setAllowParentInterceptOnEdge(allowParentIntercept: Boolean) {
        attacher?.setAllowParentInterceptOnEdge(allowParentIntercept)
    }

    override fun setMaximumScale(maximumScale: Float) {
        attacher?.setMaximumScale(maximumScale)
    }

    override fun setMediumScale(mediumScale: Float) {
        attacher?.setMediumScale(mediumScale)
    }

    override fun setMinimumScale(minimumScale: Float) {
        attacher?.setMinimumScale(minimumScale)
    }

    override fun setOnDoubleTapListener(newOnDoubleTapListener: GestureDetector.OnDoubleTapListener?) {
        attacher?.setOnDoubleTapListener(newOnDoubleTapListener)
    }

    /**
     * The listener is stored on the attacher instead of being passed to View, so View's own
     * long-click handling never receives it.
     */
    override fun setOnLongClickListener(listener: View.OnLongClickListener?) {
        attacher?.setOnLongClickListener(listener)
    }

    override fun setOnPhotoTapListener(listener: OnPhotoTapListener?) {
        attacher?.onPhotoTapListener = listener
    }

    override fun setOnScaleChangeListener(onScaleChangeListener: OnScaleChangeListener?) {
        attacher?.setOnScaleChangeListener(onScaleChangeListener)
    }

    override fun setOnViewTapListener(listener: OnViewTapListener?) {
        attacher?.onViewTapListener = listener
    }

    override fun setScale(scale: Float) {
        attacher?.setScale(scale)
    }

    override fun setScale(scale: Float, animate: Boolean) {
        attacher?.setScale(scale, animate)
    }

    override fun setScale(scale: Float, focalX: Float, focalY: Float, animate: Boolean) {
        attacher?.setScale(scale, focalX, focalY, animate)
    }

    override fun setZoomTransitionDuration(milliseconds: Long) {
        attacher?.setZoomTransitionDuration(milliseconds)
    }

    override fun update(imageInfoWidth: Int, imageInfoHeight: Int) {
        attacher?.update(imageInfoWidth, imageInfoHeight)
        // Aspect ratios are compared as floats: a 100x200 image (0.5) in a 1080x1920 view (0.5625)
        // counts as narrower. A zero height gives Infinity or NaN instead of throwing, and a NaN
        // ratio makes the test false.
        val isNarrowerThanView = imageInfoWidth.toFloat() / imageInfoHeight < measuredWidth.toFloat() / measuredHeight
        if (isNarrowerThanView) {
            val scale = measuredHeight.toFloat() / imageInfoHeight
            // A narrower image is reset to scale 1 after the attacher has taken the new image
            // size.
            attacher?.setScale(1f)
        }
    }
}
