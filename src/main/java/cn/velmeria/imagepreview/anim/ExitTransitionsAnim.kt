/*
 * Plays the closing transition of the preview: the drag container holding the image is scaled,
 * moved and clipped from its current state into the target view's rect while the hosting fades
 * out. Construction measures the displayed image size and calls denyCallback when there is no
 * target view or no usable size; otherwise it waits for the next pre-draw. There, resetViewState
 * folds the image's scale and the container's scroll into the container's own scale and
 * translation, then startAnim derives scale, translation and clip targets and drives them all from
 * one ValueAnimator, ending with endCallback.
 */
package cn.velmeria.imagepreview.anim

import android.animation.Animator
import android.animation.RectEvaluator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.RequiresApi
import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.component.dragclose.FingerDragCloseHelper
import cn.velmeria.imagepreview.databinding.ItemImagePreviewBinding
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting
import cn.velmeria.imagepreview.utils.ImageUtil
import cn.velmeria.imagepreview.utils.PreviewUtil
import kotlin.math.max
import kotlin.math.min

/**
 * 退出动画实现

 * 1、长图矩形圆角变化处理
 * 1）长图要重置缩放
 * 2）长图使用顶部中心点缩放

 * 2、宽图矩形圆角变化处理
 * 1）按宽度中点进行缩放

 * 3、普通图（需要居中裁切的）矩形圆角变化处理
 * 1）居中裁切的图片按中点进行缩放
 * 2）矩形宽、高均变动
 */
internal class ExitTransitionsAnim(
    private val hosting: IActivityHosting,
    private var builder: ImagePreview.Builder,
    private var itemBinding: ItemImagePreviewBinding,
    private val endView: View?,
    private var previewData: PreviewData,
    private val resetOnCloseBefore: Boolean = true,
    private val duration: Long = 200L,
    private val denyCallback: () -> Unit,
    private val endCallback: () -> Unit
) : ViewTreeObserver.OnPreDrawListener {
    private val startView: FingerDragCloseHelper = itemBinding.dragHelper
    private val imageView: BigImageView = itemBinding.imageView
    /**
     * False when no image file is loaded.
     */
    private val isLongImage by lazy {
        imageView.currentImageFile?.absolutePath?.let { ImageUtil.isLongImage(it) } ?: false
    }
    /**
     * Set only on the success path of init; every reader runs from onPreDraw, which is registered
     * only after it is set.
     */
    private lateinit var imageDisplaySize: Pair<Int, Int>

    init {
        if (endView == null) {
            denyCallback()
        } else {
            val resolution = getImageViewDisplaySize()
            if (resolution == null) {
                denyCallback()
            } else {
                imageDisplaySize = resolution
                startView.viewTreeObserver.addOnPreDrawListener(this)
                // Reassigning the same layout params requests a layout, which brings on a
                // traversal and so the pre-draw callback.
                val lp = startView.layoutParams as ViewGroup.LayoutParams
                startView.layoutParams = lp
            }
        }
    }

    /**
     * Takes the larger ratio so the scaled image covers the target rect on both axes and the clip
     * trims the excess; e.g. a 200x200 target over a displayed 1080x720 gives max(0.185, 0.278) =
     * 0.278.
     */
    private fun calculateScaleOffset(originEndRect: Rect): Float {
        val scaleOffsetX = originEndRect.width().toFloat() / imageDisplaySize.first
        val scaleOffsetY = originEndRect.height().toFloat() / imageDisplaySize.second

        return max(scaleOffsetX, scaleOffsetY)
    }

    /**
     * 计算开始位置和结束位置的平移偏移量
     */
    private fun calculateTranslationOffset(
        originStartRect: Rect, originEndRect: Rect, scaleOffset: Float
    ): Pair<Float, Float> {
        return if (isLongImage) {
            // 长图按中心点平移，垂直方向再加上缩放后的高度差
            val translationOffsetCenterX = originEndRect.centerX().toFloat() - originStartRect.centerX()
            // The caller passes the final vertical scale, so the extra term is half the gap
            // between the scaled start height and the target height; e.g. 2000 * 0.1 = 200 against
            // 150 shifts the centre down 25, which, for a view scaled about its centre, puts the
            // scaled top edge, where the long-image clip starts, on the target's top edge.
            val translationOffsetCenterY =
                originEndRect.centerY().toFloat() - originStartRect.centerY() + (originStartRect.height() * scaleOffset - originEndRect.height()) / 2
            Pair(translationOffsetCenterX, translationOffsetCenterY)
        } else {
            // 宽图和普通图是中心点平移
            val translationOffsetCenterX = originEndRect.centerX().toFloat() - originStartRect.centerX()
            val translationOffsetCenterY = originEndRect.centerY().toFloat() - originStartRect.centerY()

            Pair(translationOffsetCenterX, translationOffsetCenterY)
        }
    }

    /**
     * 处理裁切区域动画
     */
    private fun getClipBoundsRect(originStartRect: Rect, originEndRect: Rect): Pair<Rect, Rect> {
        return if (isLongImage) {
            getClipBoundsRectByTopCenter(originStartRect, originEndRect)
        } else {
            val imageDisplayWidth = imageDisplaySize.first
            val imageDisplayHeight = imageDisplaySize.second
            // Square images, with width equal to height, fall through to the centre-crop case.
            if (imageDisplayWidth > imageDisplayHeight) { // 宽图
                getClipBoundsRectByWidthCenter(originStartRect, originEndRect)
            } else { // 普通图，居中裁切
                getClipBoundsRectByCenterCrop(originStartRect, originEndRect)
            }
        }
    }

    /**
     * 普通图，按中心点居中裁切矩形
     */
    private fun getClipBoundsRectByCenterCrop(originStartRect: Rect, originEndRect: Rect): Pair<Rect, Rect> {
        // Both rects are in startView's local coordinates: the start is its full bounds and the
        // end is the largest rect with the target's aspect ratio that fits inside it, centred;
        // e.g. a 1080x1920 view and a 200x100 target give scale min(5.4, 19.2) = 5.4 and Rect(0,
        // 690, 1080, 1230).
        val originStartClipBounds = Rect(0, 0, originStartRect.width(), originStartRect.height())
        val scaleX = originStartClipBounds.width() * 1.0f / originEndRect.width()
        val scaleY = originStartClipBounds.height() * 1.0f / originEndRect.height()
        val scale = min(scaleX, scaleY)
        val targetClipBoundsWidth = originEndRect.width() * scale
        val targetClipBoundsHeight = originEndRect.height() * scale
        val targetClipBoundsLeft = (originStartClipBounds.width() - targetClipBoundsWidth) / 2
        val targetClipBoundsTop = (originStartClipBounds.height() - targetClipBoundsHeight) / 2

        val targetClipBoundsRight = targetClipBoundsLeft + targetClipBoundsWidth
        val targetClipBoundsBottom = targetClipBoundsTop + targetClipBoundsHeight

        return Pair(
            originStartClipBounds,
            Rect(
                targetClipBoundsLeft.toInt(),
                targetClipBoundsTop.toInt(),
                targetClipBoundsRight.toInt(),
                targetClipBoundsBottom.toInt()
            )
        )
    }

    /**
     * 长图时，按顶部中心点缩放平移矩形
     */
    private fun getClipBoundsRectByTopCenter(originStartRect: Rect, originEndRect: Rect): Pair<Rect, Rect> {
        val originStartClipBounds = Rect(0, 0, originStartRect.width(), originStartRect.height())
        val scaleX = originStartClipBounds.width() * 1.0f / originEndRect.width()
        val scaleY = originStartClipBounds.height() * 1.0f / originEndRect.height()
        val scale = min(scaleX, scaleY)
        val targetClipBoundsWidth = originEndRect.width() * scale
        val targetClipBoundsHeight = originEndRect.height() * scale
        val targetClipBoundsLeft = (originStartClipBounds.width() - targetClipBoundsWidth) / 2
        // Same fit as the centre crop but pinned to the top, keeping the start of the long image;
        // a 1080x1920 view and a 100x200 target give Rect(60, 0, 1020, 1920).
        val targetClipBoundsTop = 0f

        val targetClipBoundsRight = targetClipBoundsLeft + targetClipBoundsWidth
        val targetClipBoundsBottom = targetClipBoundsTop + targetClipBoundsHeight

        return Pair(
            originStartClipBounds,
            Rect(
                targetClipBoundsLeft.toInt(),
                targetClipBoundsTop.toInt(),
                targetClipBoundsRight.toInt(),
                targetClipBoundsBottom.toInt()
            )
        )
    }

    /**
     * 宽图，按宽图宽度中心点缩放平移矩形
     */
    private fun getClipBoundsRectByWidthCenter(originStartRect: Rect, originEndRect: Rect): Pair<Rect, Rect> {
        val originStartClipBounds = Rect(0, 0, originStartRect.width(), originStartRect.height())
        // Divides out the drag scale that is part of imageDisplaySize, so the clip height is the
        // image height without it and the width follows the target's aspect ratio; e.g. height
        // 600, drag scale 1 and a 150x100 target in a 1080x1920 view give Rect(90, 660, 990,
        // 1260).
        var scale = (imageDisplaySize.second * 1.0f) / startView.getTotalScaleY()
        scale /= originEndRect.height()
        val targetClipBoundsWidth = originEndRect.width() * scale
        val targetClipBoundsHeight = originEndRect.height() * scale
        val targetClipBoundsLeft = (originStartClipBounds.width() - targetClipBoundsWidth) / 2
        val targetClipBoundsTop = (originStartClipBounds.height() - targetClipBoundsHeight) / 2

        val targetClipBoundsRight = targetClipBoundsLeft + targetClipBoundsWidth
        val targetClipBoundsBottom = targetClipBoundsTop + targetClipBoundsHeight

        return Pair(
            originStartClipBounds,
            Rect(
                targetClipBoundsLeft.toInt(),
                targetClipBoundsTop.toInt(),
                targetClipBoundsRight.toInt(),
                targetClipBoundsBottom.toInt()
            )
        )
    }

    /**
     * 获取图片显示后的分辨率
     */
    private fun getImageViewDisplaySize(): Pair<Int, Int>? {
        // Lets the image factory prepare the image before its scale is read; long images always
        // get this, other images only when resetOnCloseBefore is set.
        if (isLongImage || resetOnCloseBefore) {
            builder.imageViewFactory.onExitAnimBefore(imageView)
        }
        val result: Pair<Int, Int>? = imageView.currentImageFile?.absolutePath?.let { filePath ->
            val diffScaleX = startView.getTotalScaleX()
            val diffScaleY = startView.getTotalScaleY()
            val scale = builder.imageViewFactory.getScale(imageView)
            val size = ImageUtil.getWidthHeight(filePath)
            // File pixel size times the factory scale times the drag helper's total scale; e.g.
            // 1000x800 pixels, scale 1.08 and drag scale 0.5 give 540x432.
            val scaleWidth = size[0] * scale * diffScaleX
            val scaleHeight = size[1] * scale * diffScaleY
            // A missing file or a non-positive size yields null, which makes init call
            // denyCallback.
            if (scaleWidth > 0 && scaleHeight > 0) {
                Pair(scaleWidth.toInt(), scaleHeight.toInt())
            } else {
                null
            }
        }
        return result
    }

    /**
     * Built from translation and the unscaled size only; e.g. translation (0, 120) and 1080x1920
     * give Rect(0, 120, 1080, 2040).
     */
    private fun getStartViewRect(): Rect {
        val translationX = startView.translationX
        val translationY = startView.translationY
        val right = (startView.width + translationX)
        val bottom = (startView.height + translationY)
        return Rect(translationX.toInt(), translationY.toInt(), right.toInt(), bottom.toInt())
    }

    /**
     * Moves the image child's scale onto startView and turns its scroll into a negative
     * translation, e.g. scrollY 300 becomes translationY -300 with scrollY 0, so the visible
     * transform is carried by startView's scale and translation, the properties startAnim
     * interpolates. Any earlier scale or translation of startView is replaced, not combined.
     */
    private fun resetViewState() {
        val imageView = startView.getChildView()
        val scrollX = startView.scrollX
        val scrollY = startView.scrollY
        val imageViewScaleX = imageView.scaleX
        val imageViewScaleY = imageView.scaleY

        imageView.apply {
            scaleX = 1f
            scaleY = 1f
        }

        // 重置偏移状态
        startView.apply {
            scaleX = imageViewScaleX
            scaleY = imageViewScaleY
            this.scrollX = 0
            this.scrollY = 0
            this.translationX = -scrollX.toFloat()
            this.translationY = -scrollY.toFloat()
        }
    }

    @RequiresApi(18)
    private fun startAnim() {
        endView ?: return

        // Read after resetViewState, so this rect and the start values below already include the
        // moved scroll offset.
        val originStartRect = getStartViewRect()
        val originEndRect = builder.getViewRect(endView) ?: PreviewUtil.getRectInScreen(endView)

        val startScaleX = startView.scaleX
        val startScaleY = startView.scaleY
        val startTranslationX = startView.translationX
        val startTranslationY = startView.translationY

        val scaleOffset = calculateScaleOffset(originEndRect)
        // The vertical scale passed here is the one the view reaches when the animation finishes.
        val (translationXOffset: Float, translationYOffset: Float) = calculateTranslationOffset(originStartRect, originEndRect, scaleOffset * startScaleY)
        val (targetClipBoundsStartRect: Rect, targetClipBoundsEndRect: Rect) = getClipBoundsRect(originStartRect, originEndRect)

        // A radius set on this item's data overrides the builder-wide one.
        val radius = previewData.transitionsViewRadius ?: builder.transitionsViewRadius
        val startViewOutlineProvider =
            AppCompatRadiusViewOutlineProvider(
                startView, radius, false
            )

        val startAlpha = hosting.getAlpha()
        ValueAnimator.ofObject(RectEvaluator(Rect()), targetClipBoundsStartRect, targetClipBoundsEndRect).apply {
            duration = this@ExitTransitionsAnim.duration
            addUpdateListener { valueAnimator ->
                val percent: Float = valueAnimator.animatedFraction
                val currentClipRect = valueAnimator.animatedValue as Rect

                // Scale falls linearly from the start value to startScale * scaleOffset; e.g.
                // start 1 and scaleOffset 0.25 give 0.625 at fraction 0.5.
                val scaleXTmp = startScaleX * (1 - (1 - scaleOffset) * percent)
                val scaleYTmp = startScaleY * (1 - (1 - scaleOffset) * percent)

                startView.apply {
                    scaleX = scaleXTmp
                    scaleY = scaleYTmp
                    translationX = startTranslationX + translationXOffset * percent
                    translationY = startTranslationY + translationYOffset * percent
                    clipBounds = currentClipRect
                }
                // The outline provider gets the same clip rect and fraction to shape the rounded
                // corners in step with the clip.
                startViewOutlineProvider.setClipPercent(currentClipRect, percent)
                // Fades from the alpha the hosting had when the animation began down to 0.
                hosting.setAlpha(startAlpha * (1 - percent))
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Also runs after a cancel, so endCallback fires either way.
                    endCallback()
                }

                override fun onAnimationCancel(animation: Animator) {
                    // onAnimationEnd is also called after a cancel.
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }.start()
    }

    override fun onPreDraw(): Boolean {
        // Unregistering first keeps this to a single run; returning true lets the frame draw.
        startView.viewTreeObserver.removeOnPreDrawListener(this)

        resetViewState()
        startAnim()

        return true
    }
}
