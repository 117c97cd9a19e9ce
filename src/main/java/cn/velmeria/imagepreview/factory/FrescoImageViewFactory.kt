/*
 * Supplies Fresco-backed PhotoDraweeView views for animated images and animated thumbnails and
 * loads their content through Fresco drawee controllers. When a load finishes, the controller
 * listener passes the decoded width and height to the view. The tap, touch-interception, scale and
 * exit hooks read the BigImageView's mainView and apply zoom-aware logic only when it is a
 * PhotoDraweeView, otherwise delegating to DefaultImageViewFactory. getScale reads the image
 * file's pixel size to turn the view's relative zoom into an image-to-view scale.
 */
package cn.velmeria.imagepreview.factory

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import android.content.Context
import android.net.Uri
import android.view.MotionEvent
import android.view.View

import cn.velmeria.common.screenWidth
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.component.bigimageview.view.ImageShownCallback
import cn.velmeria.imagepreview.component.photodraweeview.PhotoDraweeView
import cn.velmeria.imagepreview.utils.ImageUtil

import java.io.File

import com.facebook.drawee.backends.pipeline.Fresco

import com.facebook.drawee.controller.BaseControllerListener

import com.facebook.drawee.drawable.ScalingUtils

import com.facebook.imagepipeline.image.ImageInfo

class FrescoImageViewFactory : DefaultImageViewFactory() {

    /**
     * 创建显示动图的View
     */
    override fun createAnimatedImageView(context: Context, index: Int, count: Int): View {
        // Zoom is limited to 1x to 5x of the fitted size, and both the view and the drawee
        // hierarchy use FIT_CENTER, which is the case getScale computes a fitted scale for.
        return PhotoDraweeView(context).apply {
            zoomTransitionDuration = 200
            minimumScale = 1f
            maximumScale = 5f
            scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
            hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        }
    }

    /**
     * 创建一个显示缩略图的View
     */
    override fun createThumbnailView(
        context: Context,
        imageScaleType: android.widget.ImageView.ScaleType?,
        isAnimation: Boolean
    ): View {
        // Only animated thumbnails need a drawee view; static ones keep the default view.
        return if (isAnimation) {
            PhotoDraweeView(context).apply {
                // With a null scale type the hierarchy keeps its own default.
                imageScaleType?.let { hierarchy.actualImageScaleType = scaleType(it) }
            }
        } else {
            super.createThumbnailView(context, imageScaleType, isAnimation)
        }
    }

    /**
     * 点击监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnClickListener(bigImageView: BigImageView?, onClick: () -> Unit) {
        // Captured here because super cannot be called from inside the anonymous callback object
        // below.
        val onClickDefault = { super.setOnClickListener(bigImageView, onClick) }
        bigImageView?.setImageShownCallback(object : ImageShownCallback {
            override fun onThumbnailShown() {
            }

            // The tap listener is attached only once the main image is shown, because mainView is
            // read at that moment and may not be a PhotoDraweeView.
            override fun onMainImageShown() {
                val mainView = bigImageView.mainView
                if (mainView is PhotoDraweeView) {
                    mainView.setOnViewTapListener { _, _, _ -> onClick.invoke() }
                } else {
                    onClickDefault.invoke()
                }
            }
        })

    }

    override fun allowInterceptTouchEvent(bigImageView: BigImageView?, event: MotionEvent): Boolean {
        val mainView = bigImageView?.mainView
        return if (mainView is PhotoDraweeView) {
            // Interception is allowed only when the view is at its minimum zoom, with a small
            // tolerance for float error, and at most one pointer is down, so pinch and pan
            // gestures stay with the zoomed view.
            mainView.scale <= mainView.minimumScale + 0.001f && mainView.maxTouchCount in 0..1
        } else {
            super.allowInterceptTouchEvent(bigImageView, event)
        }
    }

    override fun getScale(bigImageView: BigImageView?): Float {
        val mainView = bigImageView?.mainView
        if (mainView is PhotoDraweeView) {
            if (mainView.scaleType == android.widget.ImageView.ScaleType.FIT_CENTER
                || mainView.hierarchy.actualImageScaleType == ScalingUtils.ScaleType.FIT_CENTER
            ) {
                // Without a local file the image size is unknown, so the raw zoom factor is
                // returned.
                val path = bigImageView?.getCurrentImageFile()?.absolutePath ?: return mainView.scale
                var viewWidth = mainView.width
                // Before layout the view reports zero width, so the screen width stands in.
                if (viewWidth <= 0) {
                    viewWidth = mainView.context.screenWidth
                }
                // The code treats index 0 as width and index 1 as height.
                val imageSize = ImageUtil.getWidthHeight(path)
                val imageWidth = imageSize[0]
                val imageHeight = imageSize[1]
                var viewHeight = mainView.height
                // Same fallback for height, using the display height in pixels.
                if (viewHeight <= 0) {
                    viewHeight = mainView.context.resources.displayMetrics.heightPixels
                }
                return if (imageWidth > 0) {
                    // With FIT_CENTER the fitted scale is the smaller of the view-to-image width and
                    // height ratios, times the current zoom. For example, a 1080 x 1920 px view and a
                    // 540 x 540 px image give 2.0 when unzoomed.
                    var fitScale = viewWidth.toFloat() / imageWidth
                    if (imageHeight > 0) {
                        fitScale = minOf(fitScale, viewHeight.toFloat() / imageHeight)
                    }
                    fitScale * mainView.scale
                } else {
                    // A non-positive image width would make the ratio meaningless, so only the
                    // zoom factor is returned.
                    mainView.scale
                }
            }
            // Other scale types have no fitted base, so the zoom factor alone is the scale.
            return mainView.scale
        }
        return super.getScale(bigImageView)
    }

    override fun onExitAnimBefore(bigImageView: BigImageView?) {
        val mainView = bigImageView?.mainView
        if (mainView is PhotoDraweeView) {
            // Resets the zoom without animation so the exit animation starts from the unzoomed
            // image.
            mainView.setScale(mainView.minimumScale, false)
        } else {
            super.onExitAnimBefore(bigImageView)
        }
    }

    override fun loadAnimatedContent(itemView: View, position: Int, imageFile: File) {
        when (itemView) {
            is PhotoDraweeView -> {
                val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("file://" + imageFile.absolutePath))
                    .setAutoPlayAnimations(true)
                    .setControllerListener(createControllerListener(itemView))
                    .build()
                itemView.controller = controller
            }
            else -> super.loadAnimatedContent(itemView, position, imageFile)
        }
    }

    override fun loadThumbnailContent(itemView: View, uri: Uri) {
        when (itemView) {
            is PhotoDraweeView -> {
                // Thumbnails load straight from the given URI without auto-play, so an animated
                // thumbnail stays still.
                val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setControllerListener(createControllerListener(itemView))
                    .build()
                itemView.controller = controller
            }
            else -> super.loadThumbnailContent(itemView, uri)
        }
    }

    /**
     * Maps the Android scale type to the Fresco one; any type without a case here, such as MATRIX,
     * falls back to FIT_CENTER.
     */
    private fun scaleType(scaleType: android.widget.ImageView.ScaleType): ScalingUtils.ScaleType {
        return when (scaleType) {
            android.widget.ImageView.ScaleType.CENTER -> ScalingUtils.ScaleType.CENTER
            android.widget.ImageView.ScaleType.CENTER_CROP -> ScalingUtils.ScaleType.CENTER_CROP
            android.widget.ImageView.ScaleType.CENTER_INSIDE -> ScalingUtils.ScaleType.CENTER_INSIDE
            android.widget.ImageView.ScaleType.FIT_END -> ScalingUtils.ScaleType.FIT_END
            android.widget.ImageView.ScaleType.FIT_START -> ScalingUtils.ScaleType.FIT_START
            android.widget.ImageView.ScaleType.FIT_XY -> ScalingUtils.ScaleType.FIT_XY
            android.widget.ImageView.ScaleType.FIT_CENTER -> ScalingUtils.ScaleType.FIT_CENTER
            else -> ScalingUtils.ScaleType.FIT_CENTER
        }
    }

    private fun scaleType(value: Int): ScalingUtils.ScaleType {
        return when (value) {
            0 -> ScalingUtils.ScaleType.CENTER
            1 -> ScalingUtils.ScaleType.CENTER_CROP
            2 -> ScalingUtils.ScaleType.CENTER_INSIDE
            3 -> ScalingUtils.ScaleType.FIT_CENTER
            4 -> ScalingUtils.ScaleType.FIT_END
            5 -> ScalingUtils.ScaleType.FIT_START
            6 -> ScalingUtils.ScaleType.FIT_XY
            else -> ScalingUtils.ScaleType.FIT_CENTER
        }
    }

    private inline fun createControllerListener(
        mainImageView: PhotoDraweeView
    ): BaseControllerListener<ImageInfo> {
        return object : BaseControllerListener<ImageInfo>() {
            /**
             * The decoded image's width and height are passed to the view, which needs them to
             * size its zoom bounds; a null imageInfo leaves the view as it is.
             */
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                imageInfo?.run { mainImageView.update(width, height) }
            }
        }
    }
}
