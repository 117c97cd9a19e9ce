package cn.velmeria.common.torvedor.webimage.fresco.presenter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Animatable
import android.net.Uri

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView

import com.facebook.imagepipeline.common.ResizeOptions

import com.facebook.imagepipeline.image.ImageInfo

class FrescoImagePresenter : IWebImagePresenter<FrescoImageView> {

    /**
     * Builds one pipeline request for a URI, using default DisplayOptions when options is null.
     * Blur is added only when blurRadius is above zero, and resizing only when resizeOptions is
     * set.
     */
    private fun createImageRequest(uri: Uri, options: DisplayOptions?): ImageRequest {
        val displayOptions = options ?: DisplayOptions()
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
        if (displayOptions.disableMemoryCache) {
            requestBuilder.disableMemoryCache()
        }
        if (displayOptions.blurRadius > 0) {
            requestBuilder.setPostprocessor(IterativeBoxBlurPostProcessor(displayOptions.blurRadius))
        }
        displayOptions.resizeOptions?.also { sizeOptions ->
            requestBuilder.setResizeOptions(ResizeOptions(sizeOptions.width, sizeOptions.height))
        }
        return requestBuilder.build()
    }

    override fun reset(imageView: FrescoImageView) {
        // The safe call skips the reset when the view has no hierarchy.
        imageView.hierarchy?.reset()
    }

    override fun display(uri: Uri, imageView: FrescoImageView) {
        display(uri, imageView, null)
    }

    override fun displayResource(drawableResID: Int, imageView: FrescoImageView) {
        displayResource(drawableResID, imageView, null)
    }

    override fun display(uri: Uri?, view: FrescoImageView, options: DisplayOptions?) {
        val displayOptions = options ?: DisplayOptions()
        // On the first display of a view this is null, so every hierarchy setting below is
        // applied.
        val oldOptions = view.options
        val hierarchy = view.hierarchy

        // 灰色滤镜
        if (oldOptions == null || oldOptions.grayscale != displayOptions.grayscale) {
            // A saturation of 0 turns the image grayscale; when grayscale is false, the filter is
            // removed.
            if (displayOptions.grayscale) {
                val colorMatrix = ColorMatrix().apply {
                    setSaturation(0f)
                }
                hierarchy.setActualImageColorFilter(ColorMatrixColorFilter(colorMatrix))
            } else {
                hierarchy.setActualImageColorFilter(null)
            }
        }

        // 动画时间
        if (oldOptions == null || oldOptions.fadeDuration != displayOptions.fadeDuration) {
            hierarchy.fadeDuration = displayOptions.fadeDuration
        }

        // 缩放
        val scaleType = FrescoUtils.convertScaleType(displayOptions.scaleType)
        // Unlike the other settings, the scale type is applied on every call. The placeholder and
        // failure images below use the same value.
        hierarchy.setActualImageScaleType(scaleType)

        // 占位图
        val placeholderDrawable = displayOptions.placeholderDrawable
        // A resource ID above zero wins over the drawable. If the ID is 0 and the drawable is
        // null, the placeholder is cleared.
        if (oldOptions == null || oldOptions.placeholderImageResID != displayOptions.placeholderImageResID || oldOptions.placeholderDrawable != placeholderDrawable) {
            if (displayOptions.placeholderImageResID > 0) {
                hierarchy.setPlaceholderImage(displayOptions.placeholderImageResID, scaleType)
            } else if (placeholderDrawable != null) {
                hierarchy.setPlaceholderImage(placeholderDrawable, scaleType)
            } else {
                hierarchy.setPlaceholderImage(null)
            }
        }

        // 失败图
        if (oldOptions == null || oldOptions.failureImageResID != displayOptions.failureImageResID) {
            // A failure resource ID of 0 or below removes the failure image.
            if (displayOptions.failureImageResID > 0) {
                hierarchy.setFailureImage(displayOptions.failureImageResID, scaleType)
            } else {
                hierarchy.setFailureImage(null)
            }
        }

        // 叠加图
        if (oldOptions == null || oldOptions.overlayImage != displayOptions.overlayImage) {
            hierarchy.setOverlayImage(displayOptions.overlayImage)
        }

        val controllerBuilder = Fresco.newDraweeControllerBuilder()
        controllerBuilder.setAutoPlayAnimations(displayOptions.autoPlayAnimation)
        // Passing the view's current controller lets the builder reuse it instead of creating a
        // new one.
        controllerBuilder.setOldController(view.controller)


        // When multiUri is set, it takes priority over uri, and its requests keep the list order
        // for first-available loading. The run block runs only when multiUri is null. In that case
        // a null uri leaves the controller without a main request.
        displayOptions.multiUri?.also { uris ->
            controllerBuilder.setFirstAvailableImageRequests(Array(uris.size) {
                createImageRequest(uris[it], displayOptions)
            })
        } ?: run {
            if (uri != null) controllerBuilder.setImageRequest(createImageRequest(uri, options))
        }

        // The low-res request, when set, is loaded alongside the main one.
        displayOptions.lowResUri?.also {
            controllerBuilder.setLowResImageRequest(createImageRequest(it, options))
        }


        if (displayOptions.listener != null) {
            controllerBuilder.setControllerListener(object : BaseControllerListener<ImageInfo>() {

                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // When imageInfo is null, the listener is given a width and height of 0.
                    val width = imageInfo?.width ?: 0
                    val height = imageInfo?.height ?: 0
                    displayOptions.listener!!.onCompleted(width, height, animatable)
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    displayOptions.listener!!.onFailure(throwable)
                }
            })
        }
        // The options are stored here so that the next display call compares against them.
        view.options = displayOptions
        view.controller = controllerBuilder.build()
    }

    override fun displayResource(drawableResID: Int, imageView: FrescoImageView, options: DisplayOptions?) {
        display(Uri.parse("res:///$drawableResID"), imageView, options)
    }
}
