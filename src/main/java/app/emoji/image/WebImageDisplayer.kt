/*
 * Routes drawable resources, URL strings, URIs, local files and placeholders to the shared
 * presenter in ImageLoaderHolder. Short show methods forward to display methods and fill in
 * defaults. URL strings are parsed into a Uri, and file paths get a file scheme prefix before
 * reaching the presenter. The only shared state is defaultOptions, which is the default for file
 * loads and Fresco URL loads.
 */
package app.emoji.image

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.common.torvedor.webimage.fresco.view.FrescoImageView
import cn.velmeria.pengpeng.R
import app.image2.ImageLoaderHolder
import image.view.WebImageProxyView

/**
 * 图片展示简单工具
 */
class WebImageDisplayer {

    /**
     * One instance serves every call that relies on the default, so any change made to it affects
     * all later loads that use it.
     */
    private val defaultOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.default_avatar_failed
        failureImageResID = R.drawable.default_avatar_failed
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 100
    }


    fun showResource(resourceId: Int, imageView: WebImageProxyView) {
        displayResource2(resourceId, imageView)
    }

    fun showResourceWithOptions(resourceId: Int, imageView: WebImageProxyView, options: DisplayOptions?) {
        displayResource2(resourceId, imageView, options)
    }

    /**
     * Common path for both showResource variants; round params are written onto the view before
     * the load starts.
     */
    fun displayResource2(resourceId: Int, imageView: WebImageProxyView,
                         options: DisplayOptions? = null, roundParams: RoundParams? = null) {
        // Only a non-null value is assigned, so round params already on the view stay in place
        // when null is passed.
        roundParams?.let {
            imageView.roundParams = roundParams
        }
        ImageLoaderHolder.presenter.displayResource(resourceId, imageView, options)
    }

    fun displayUri(uri: Uri, imageView: WebImageProxyView,
                   options: DisplayOptions?, roundParams: RoundParams?) {
        roundParams?.let {
            imageView.roundParams = roundParams
        }
        ImageLoaderHolder.presenter.display(uri, imageView, options)
    }

    fun showUrl(url: String, imageView: WebImageProxyView) {
        displayUrl(url, imageView)
    }

    fun showUrlWithOptions(url: String, imageView: WebImageProxyView, options: DisplayOptions?) {
        displayUrl(url, imageView, options)
    }

    /**
     * Parses the string and hands off to displayUri, so rounding and options behave the same for
     * strings and URIs.
     */
    fun displayUrl(url: String, imageView: WebImageProxyView, options: DisplayOptions? = null,
                   roundParams: RoundParams? = null) {
        val uri = Uri.parse(url)
        displayUri(uri, imageView, options, roundParams)
    }

    fun showPlaceholder(placeholderDrawable: Drawable?, imageView: FrescoImageView) {
        displayPlaceholder(placeholderDrawable, imageView)
    }

    fun displayPlaceholder(placeholderDrawable: Drawable?, imageView: FrescoImageView, options: DisplayOptions? = null) {
        var mOptions = options
        // Writes into the caller's own options object: the resource id is cleared and the drawable
        // is set, and both changes stay on that object after the call.
        if (options != null) {
            options.placeholderImageResID = 0
            options.placeholderDrawable = placeholderDrawable
        } else {
            // Without caller options, a fresh object is built that uses FIT_CENTER rather than the
            // CENTER_CROP in defaultOptions.
            mOptions = DisplayOptions().apply {
                this.placeholderDrawable = placeholderDrawable
                scaleType = DisplayScaleType.FIT_CENTER
            }
        }
        ImageLoaderHolder.presenter.display(Uri.parse(""), imageView, mOptions)
    }

    /**
     * The default applies only when the argument is omitted; passing null explicitly sends null to
     * the presenter.
     */
    fun displayFile(imagePath: String, imageView: FrescoImageView, options: DisplayOptions? = defaultOptions) {
        ImageLoaderHolder.presenter.display(Uri.parse("file://$imagePath"), imageView, options)
    }

    fun displayFileScaled(imagePath: String, imageView: FrescoImageView, options: DisplayOptions?) {
        // inJustDecodeBounds reads only the image size without allocating pixels; on a decode
        // failure outWidth is -1, so the guard below skips resizing.
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, opts)
        val imageWidth = opts.outWidth
        val imageHeight = opts.outHeight
        val lp = imageView.layoutParams
        // The measured width is used as a fallback and is 0 before layout, which also skips
        // resizing.
        val viewWidth = if (lp.width > 0) lp.width else imageView.width
        if (imageWidth > 0 && viewWidth > 0) {
            // Keeps the aspect ratio with integer math, e.g. image 400x300 and view width 200 give
            // height 200*300/400 = 150.
            lp.height = viewWidth * imageHeight / imageWidth
        }
        // Reassigning layoutParams makes the view request a new layout with the changed height.
        imageView.layoutParams = lp
        ImageLoaderHolder.presenter.display(Uri.parse("file://$imagePath"), imageView, options)
    }

    fun showResourceFresco(resourceId: Int, imageView: FrescoImageView) {
        displayResourceFresco(resourceId, imageView)
    }

    fun displayResourceFresco(resourceId: Int, imageView: FrescoImageView, options: DisplayOptions? = null) {
        ImageLoaderHolder.presenter.displayResource(resourceId, imageView, options)
    }

    fun displayUrlFresco(url: String, imageView: FrescoImageView, options: DisplayOptions? = defaultOptions) {
        ImageLoaderHolder.presenter.display(Uri.parse(url), imageView, options)
    }

}
