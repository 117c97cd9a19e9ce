package cn.velmeria.common.torvedor.webimage.fresco.presenter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Animatable
import android.net.Uri

import bb.a_2

import cb.b_2
import cb.c_2

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView

import ra.f_2

import xa.h_2

class FrescoImagePresenter : IWebImagePresenter<FrescoImageView> {

    /**
     * Null options fall back to defaults. Blur is added only for a radius above zero, and resize
     * only when resizeOptions is set.
     */
    private fun createImageRequest(uri: Uri, options: DisplayOptions?): b_2 {
        val displayOptions = options ?: DisplayOptions()
        val requestBuilder = c_2.u(uri)
        if (displayOptions.disableMemoryCache) {
            requestBuilder.c()
        }
        if (displayOptions.blurRadius > 0) {
            requestBuilder.B(a_2(displayOptions.blurRadius))
        }
        displayOptions.resizeOptions?.also { sizeOptions ->
            requestBuilder.F(f_2(sizeOptions.width, sizeOptions.height))
        }
        return requestBuilder.a()
    }

    override fun reset(imageView: FrescoImageView) {
        imageView.hierarchy?.reset()
    }

    override fun display(uri: Uri, imageView: FrescoImageView) {
        display(uri, imageView, null)
    }

    override fun displayResource(i: Int, imageView: FrescoImageView) {
        displayResource(i, imageView, null)
    }

    override fun display(uri: Uri?, view: FrescoImageView, options: DisplayOptions?) {
        val displayOptions = options ?: DisplayOptions()
        // view.options holds the previous call's options. Most hierarchy settings below are
        // re-applied only on the first display (oldOptions null) or when their value changed.
        val oldOptions = view.options
        val hierarchy = view.hierarchy

        // 灰色滤镜
        if (oldOptions == null || oldOptions.grayscale != displayOptions.grayscale) {
            if (displayOptions.grayscale) {
                val colorMatrix = ColorMatrix().apply {
                    // Saturation 0 maps each pixel to its luminance, giving grayscale.
                    setSaturation(0f)
                }
                hierarchy.t(ColorMatrixColorFilter(colorMatrix))
            } else {
                hierarchy.t(null)
            }
        }

        // 动画时间
        if (oldOptions == null || oldOptions.fadeDuration != displayOptions.fadeDuration) {
            hierarchy.w(displayOptions.fadeDuration)
        }

        // 缩放
        val scaleType = FrescoUtils.convertScaleType(displayOptions.scaleType)
        // Set on every call without comparing; the placeholder and failure images below reuse this
        // scale type.
        hierarchy.u(scaleType)

        // 占位图
        val placeholderDrawable = displayOptions.placeholderDrawable
        if (oldOptions == null || oldOptions.placeholderImageResID != displayOptions.placeholderImageResID || oldOptions.placeholderDrawable != placeholderDrawable) {
            // A positive resource ID wins over placeholderDrawable; with neither, the placeholder
            // is cleared.
            if (displayOptions.placeholderImageResID > 0) {
                hierarchy.D(displayOptions.placeholderImageResID, scaleType)
            } else if (placeholderDrawable != null) {
                hierarchy.F(placeholderDrawable, scaleType)
            } else {
                hierarchy.E(null)
            }
        }

        // 失败图
        if (oldOptions == null || oldOptions.failureImageResID != displayOptions.failureImageResID) {
            if (displayOptions.failureImageResID > 0) {
                hierarchy.x(displayOptions.failureImageResID, scaleType)
            } else {
                hierarchy.y(null)
            }
        }

        // 叠加图
        if (oldOptions == null || oldOptions.overlayImage != displayOptions.overlayImage) {
            hierarchy.B(displayOptions.overlayImage)
        }

        val controllerBuilder = o9.c_2.h()
        controllerBuilder.y(displayOptions.autoPlayAnimation)
        controllerBuilder.a(view.controller)


        // When multiUri is set, uri is ignored. The multiUri requests get displayOptions while uri
        // and lowResUri get raw options; createImageRequest turns null into defaults, so both give
        // default settings.
        displayOptions.multiUri?.also { uris ->
            controllerBuilder.B(Array(uris.size) {
                createImageRequest(uris[it], displayOptions)
            })
        } ?: run {
            // With a null uri and no multiUri, no main image request is set.
            if (uri != null) controllerBuilder.D(createImageRequest(uri, options))
        }

        displayOptions.lowResUri?.also {
            controllerBuilder.E(createImageRequest(it, options))
        }


        if (displayOptions.listener != null) {
            controllerBuilder.A(object : t9.c_2<h_2>() {

                override fun onFinalImageSet(id: String?, imageInfo: h_2?, animatable: Animatable?) {
                    // A missing imageInfo is reported as 0 x 0.
                    val width = imageInfo?.width ?: 0
                    val height = imageInfo?.height ?: 0
                    displayOptions.listener!!.onCompleted(width, height, animatable)
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    displayOptions.listener!!.onFailure(throwable)
                }
            })
        }
        // Stored so the next display on this view re-applies only the changed settings.
        view.options = displayOptions
        view.controller = controllerBuilder.build()
    }

    override fun displayResource(i: Int, imageView: FrescoImageView, options: DisplayOptions?) {
        display(Uri.parse("res:///$i"), imageView, options)
    }
}
