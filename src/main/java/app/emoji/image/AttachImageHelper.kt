package app.emoji.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils

import androidx.annotation.DrawableRes

import app.api.MomentApi
import app.common.FilePaths
import compress.ImageCompressor
import app.context.AppContext
import app.context.FileUtils
import app.compat2.FileFromUriResolver
import com.facebook.drawee.backends.pipeline.Fresco
import app.log.Log2
import app.moment.AttachInfo
import app.build.ScreenUtil
import app.size.SizeNames

import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.graphics.CacheStat
import cn.velmeria.lmkit.graphics.ImageOptions
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.Combo2
import cn.velmeria.lmkit.utils.ImageUtil
import cn.velmeria.pengpeng.R

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

import app.image2.ImageLoaderHolder

import image.view.WebImageProxyView

import java.io.File
import java.io.IOException

import preview.PreviewImageLoader

class AttachImageHelper{

	/**
	 * The getter returns null on every read.
	 */
	val cacheStat: CacheStat?
		get() = null

    companion object {

        private val thumbnailSize = if (ScreenUtil.getScreenWidth() < 320) 150 else 200
        /**
         * A single shared instance, used as the default options for showAttachment and exposed
         * through getDefaultOptions.
         */
        private val defaultOptions = DisplayOptions().apply {
            placeholderImageResID = R.drawable.moment_default_pic
            failureImageResID = R.drawable.moment_default_pic
            scaleType = DisplayScaleType.CENTER_CROP
            autoPlayAnimation = false
            fadeDuration = 100
        }

        @JvmStatic
        fun getDefaultOptions(): DisplayOptions = defaultOptions
    }

    fun getFileUri(imagePath: String): Uri {
        return Uri.parse("file://$imagePath")
    }

    /**
     * Gives the width and height bounds for the small image. A null bitmap gets 480x640. A 400x900
     * bitmap is narrower than 480, so the result is 480x1920. An 800x500 bitmap is wide enough but
     * shorter than 640, so the result is 1080x640.
     */
    private fun computeSmallPicSize(bitmap: Bitmap?): Combo2<Int, Int> {
        var destW = 480
        var destH = 640
        if (bitmap != null) {
            if (bitmap.width < 480) {
                destH = 1920
            } else if (bitmap.height < 640) {
                destW = 1080
            }
        }
        return Combo2(destW, destH)
    }

    /**
     * Same rule as the small size with a 600x800 base. A 500-wide bitmap gives 600x1920, and an
     * 800x700 bitmap gives 1080x800.
     */
    private fun computeMediumPicSize(bitmap: Bitmap?): Combo2<Int, Int> {
        var destW = 600
        var destH = 800
        if (bitmap != null) {
            if (bitmap.width < 600) {
                destH = 1920
            } else if (bitmap.height < 800) {
                destW = 1080
            }
        }
        return Combo2(destW, destH)
    }

    /**
     * Same rule with a 192x192 base. A 150x300 bitmap gives 192x1920, and a 300x100 bitmap gives
     * 1080x192.
     */
    private fun computeXsPicSize(bitmap: Bitmap?): Combo2<Int, Int> {
        var desW = 192
        var desH = 192
        if (bitmap != null) {
            if (bitmap.width < 192) {
                desH = 1920
            } else if (bitmap.height < 192) {
                desW = 1080
            }
        }
        return Combo2(desW, desH)
    }

    /**
     * All three bounds are computed from the source bitmap's dimensions, even though the small and
     * xs images are sampled from the already reduced bitmaps. Returns false without writing
     * anything when the bitmap is null or the small or medium path is empty.
     */
    private fun writeResizedImages(bitmap: Bitmap?, smallPath: String?, mediumPath: String?, xsPath: String?): Boolean {
        if (bitmap == null || TextUtils.isEmpty(smallPath) || TextUtils.isEmpty(mediumPath)) {
            return false
        }

        val small = computeSmallPicSize(bitmap)

        val medium = computeMediumPicSize(bitmap)
        val thumbnail = computeXsPicSize(bitmap)

        // Each smaller size is sampled down from the previous one
        val mediumBitmap = ImageUtil.decodeSampledBitmap(bitmap, medium.v1, medium.v2, false)
        FileUtils.saveBitmap(mediumBitmap, mediumPath, Bitmap.CompressFormat.JPEG, 100, true)

        val smallBitmap = ImageUtil.decodeSampledBitmap(mediumBitmap, small.v1, small.v2, false)
        FileUtils.saveBitmap(smallBitmap, smallPath, Bitmap.CompressFormat.JPEG, 100, true)

        val thumnailBitmp = ImageUtil.decodeSampledBitmap(smallBitmap, thumbnail.v1, thumbnail.v2, false)
        // The Boolean result reflects only the xs save. The medium and small saves run first and
        // their outcomes are not checked.
        return FileUtils.saveBitmap(thumnailBitmp, xsPath, Bitmap.CompressFormat.JPEG, 100, true)
    }

    /**
     * Prefers the local cache file for this size. Otherwise it returns the path Fresco's disk
     * cache uses for the attachment's web URI.
     */
    fun resolveImagePath(attachInfo: AttachInfo, size: String): String {
        val cachePath = getCachePath(attachInfo, size)
        return if (FileUtils.exists(cachePath)) cachePath else FrescoHelper.getDiskCacheFilePath(buildUri(attachInfo, size, ImageScheme.WEB))
    }

    fun buildCachePath(fileName: String, size: String): String {
        // The large size has no suffix after the underscore
        val suffix = if (size == "l") "" else size
        // For fileName "abc", "m" yields <moment dir>/abc_m, while "l" yields <moment dir>/abc_
        // with a trailing underscore.
        return FilePaths.getMomentDirPath() + "/" + fileName + "_" + suffix
    }

    fun getCachePath(attachInfo: AttachInfo, size: String): String {
        return buildCachePath(attachInfo.attachName, size)
    }

    /**
     * FILE points at the local cache path via getFileUri. WEB asks MomentApi for the remote URL of
     * that size.
     */
    fun buildUri(attachInfo: AttachInfo, size: String, scheme: ImageScheme): Uri {
        return when (scheme) {
            ImageScheme.FILE -> getFileUri(getCachePath(attachInfo, size))
            ImageScheme.WEB -> Uri.parse(MomentApi.getImageUrl(attachInfo, size))
        }
    }

    /**
     * For every size in SizeNames.sizes, this evicts the web URI from Fresco's pipeline caches and
     * deletes the local cache file. Later displays therefore have to fetch or regenerate each
     * size.
     */
    fun prefetchAllSizes(attachInfo: AttachInfo) {
        for (size in SizeNames.sizes) {
            Fresco.getImagePipeline().evictFromCache(buildUri(attachInfo, size, ImageScheme.WEB))
            FileUtils.delete(getCachePath(attachInfo, size))
        }
    }

    fun compressImageToDefault(attachInfo: AttachInfo, srcPath: String, quality: Int): Boolean {
        // The height bound is 1080 * 16 / 9 = 1920 in integer arithmetic.
        return compressImageTo(attachInfo, srcPath, 1080, 1080 * 16 / 9, quality)
    }

    /**
     * Writes all four size files for the attachment from srcPath. Returns true only when the final
     * xs save in writeResizedImages succeeds. A failed copy, a failed decode or an IOException
     * gives false.
     */
    fun compressImageTo(attachInfo: AttachInfo, srcPath: String, maxWidth: Int, maxHeight: Int, quality: Int): Boolean {
        val largePath = getCachePath(attachInfo, "l")
        val smallPath = getCachePath(attachInfo, "s")
        val mediumPath = getCachePath(attachInfo, "m")
        val xsPath = getCachePath(attachInfo, "xs")

        Log2.i("image_test", "$srcPath, maxWidth: $maxWidth, maxHeight: $maxHeight")

        // Type 8 keeps the source file as the large image
        if (attachInfo.attachType == 8) {
            if (!FileUtils.copy(srcPath, largePath)) {
                return false
            }

            // In this branch maxWidth and maxHeight bound the decoded bitmap that the smaller
            // sizes are built from. A null decode falls through to the final return false.
            val largeBitmap = ImageUtil.decodeSampledFile(srcPath, maxWidth, maxHeight, false)
            if (largeBitmap != null) {
                return writeResizedImages(largeBitmap, smallPath, mediumPath, xsPath)
            }
        } else {
            Log2.i("image_test", "$largePath, quality: $quality")
            try {
                // ImageCompressor writes its output straight to the large cache path, and that
                // file is then decoded back as the source for the smaller sizes.
                ImageCompressor.with(AppContext.getAppContext()).load(srcPath).saveTo(largePath).compress()

                val bitmap = BitmapFactory.decodeFile(largePath, null)
                // A HEIF source gets its large file rewritten as a JPEG at quality 100, using the
                // bitmap decoded from the compressed output.
                if (ImageUtil.equalsImageType(srcPath, "image/heif")) {
                    FileUtils.saveBitmap(bitmap, largePath, Bitmap.CompressFormat.JPEG, 100, true)
                }
                if (bitmap != null) {
                    return writeResizedImages(bitmap, smallPath, mediumPath, xsPath)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }

            return false
        }

        return false
    }

    /**
     * Copies the file at path over both the large and small cache files. No file is removed, and
     * the copy results are not reported.
     */
    fun deleteCachedImages(attachInfo: AttachInfo, path: String?) {
        val largePath = getCachePath(attachInfo, "l")
        val smallPath = getCachePath(attachInfo, "s")
        FileUtils.copy(path, largePath)
        FileUtils.copy(path, smallPath)
    }

    /**
     * Copies the file at path onto the large cache file and returns whether that copy succeeded.
     */
    fun isCachedLarge(attachInfo: AttachInfo, path: String?): Boolean {
        return FileUtils.copy(path, getCachePath(attachInfo, "l"))
    }

    /**
     * Sets the attachment on the view, defaulting to the shared options and the "xs" size. The
     * default predicate dereferences attachInfo, but it is only invoked after the null check
     * below.
     */
    fun showAttachment(
        attachInfo: AttachInfo?,
        view: WebImageProxyView?,
        options: DisplayOptions? = defaultOptions,
        size: String = "xs",
        isLoadLargeFileFromLocalPredicate: () -> Boolean = { FileUtils.exists(getCachePath(attachInfo!!, size)) })
    {

        // The method throws instead of loading when it is called off the UI thread.
        if (!Dispatcher.isOnUiThread()) {
            throw UnsupportedOperationException("请在UI线程调用该方法")
        }

        // A null attachment or view makes the call a no-op.
        if (attachInfo != null && view != null) {

            // When the predicate reports a local file, the file URI for the requested size is
            // shown and the method returns before any web URI is built.
            if (isLoadLargeFileFromLocalPredicate()) {
                val uri = buildUri(attachInfo, size, ImageScheme.FILE)
                view.identifier = uri
                ImageLoaderHolder.webImageLoader.presenter.display(uri, view, options)
                return
            }

            var uri = buildUri(attachInfo, size, ImageScheme.WEB)
            // For "l" the predicate is evaluated a second time, and its new result picks between
            // the local and web large URIs.
            if (size == "l") {
                uri = if (isLoadLargeFileFromLocalPredicate()) {
                    buildUri(attachInfo, "l", ImageScheme.FILE)
                } else {
                    buildUri(attachInfo, "l", ImageScheme.WEB)
                }
            }

            // The view's identifier is set to the chosen URI before display is requested, on both
            // paths.
            view.identifier = uri
            ImageLoaderHolder.webImageLoader.presenter.display(uri, view, options)

        }
    }

    /**
     * Loads the large image into a subsampling view, using the local file when present and the web
     * URL otherwise.
     */
    fun displayLongImage(attachInfo: AttachInfo, view: SubsamplingScaleImageView?, options: ImageOptions?) {

        val uri = if (FileUtils.exists(getCachePath(attachInfo, "l"))) {
            buildUri(attachInfo, "l", ImageScheme.FILE)
        } else {
            buildUri(attachInfo, "l", ImageScheme.WEB)
        }

        // Preview with the first smaller size that is already downloaded
        var fallbackUri: Uri? = null
        // Checks "m" before "s", and getDownloadedFile is called lazily, so "s" is looked up only
        // when no "m" file exists. The chosen fallback is passed as a web URI even though a file
        // for it was found.
        val fallbackSize = listOf("m", "s")
            .asSequence()
            .map { it to getDownloadedFile(attachInfo, it) }
            .firstOrNull {
                it.second != null
            }

        if (fallbackSize != null && fallbackSize.first != null) {
            fallbackUri = buildUri(attachInfo, fallbackSize.first, ImageScheme.WEB)
        }

        PreviewImageLoader.loadSubsamplingImage(uri, fallbackUri, view, options)
    }

    /**
     * A null or empty path, or a null view, leaves the view untouched.
     */
    fun displayLocalFile(imagePath: String?, view: WebImageProxyView?, options: DisplayOptions?, params: RoundParams?) {
        if (!imagePath.isNullOrEmpty() && view != null) {
            // Rounds the corners with the given parameters.
            view.roundParams = params
            ImageLoaderHolder.webImageLoader.presenter.display(getFileUri(imagePath), view, options)
        }
    }

    fun displayResource(@DrawableRes resId: Int, view: WebImageProxyView?, options: DisplayOptions?, params: RoundParams? = null) {
        // A zero resource id, or a null view, skips the display.
        if (resId != 0 && view != null) {
            view.roundParams = params
            ImageLoaderHolder.webImageLoader.presenter.display(buildResourceUri(resId), view, options)
        }
    }

    /**
     * Resolves the web URI of this size to a file through FileFromUriResolver. It returns the file
     * only when one comes back and exists on disk, otherwise null.
     */
    fun getDownloadedFile(attachInfo: AttachInfo, size: String): File? {
        val file = FileFromUriResolver.getFileFromUri(AppContext.getAppContext(), buildUri(attachInfo, size, ImageScheme.WEB))
        return if (file != null && file.exists()) file else null
    }

    private fun buildResourceUri(@DrawableRes resId: Int): Uri {
        return Uri.parse("res://drawable/$resId")
    }

    /**
     * Always uses the "xs" size and the default local-file predicate. The options argument is
     * passed explicitly, so even a null value replaces the shared default.
     */
    fun displayAttachment(attachInfo: AttachInfo?, view: WebImageProxyView?, options: DisplayOptions?) {
        showAttachment(attachInfo, view, options)
    }

    /**
     * Like displayAttachment, but the size is chosen by the caller, for example "l" to go through
     * the large-image branch in showAttachment.
     */
    fun displayAttachmentAt(attachInfo: AttachInfo?, view: WebImageProxyView?, options: DisplayOptions?, size: String) {
        showAttachment(attachInfo, view, options, size)
    }

    val avatarOptions: DisplayOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.default_avatar_failed
        failureImageResID = R.drawable.default_avatar_failed
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 100
    }

    val momentOptions: DisplayOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.moment_default_pic
        failureImageResID = R.drawable.moment_default_pic
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 100
    }

    val appIconOptions: DisplayOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.app_icon
        failureImageResID = R.drawable.app_icon
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 100
    }

    /**
     * Matches momentOptions except that animations play automatically. It is built with copy, so
     * later changes to momentOptions do not carry over.
     */
    val copiedOptions: DisplayOptions = momentOptions.copy(autoPlayAnimation = true)

    val blurAvatarOptions8: DisplayOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.default_avatar_failed
        failureImageResID = R.drawable.default_avatar_failed
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 100
        blurRadius = 8
    }

    /**
     * Unlike blurAvatarOptions8, no fadeDuration is set here, so the DisplayOptions default
     * applies.
     */
    val blurAvatarOptions30: DisplayOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.default_avatar_failed
        failureImageResID = R.drawable.default_avatar_failed
        scaleType = DisplayScaleType.CENTER_CROP
        blurRadius = 30
    }

    /**
     * The corner radius is converted from dp to pixels once, when the instance is constructed.
     */
    val roundParams8: RoundParams = RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(8f).toFloat())

    val roundParams6: RoundParams = RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(6f).toFloat())

    val roundParams5: RoundParams = RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(5f).toFloat())

    val roundParams4: RoundParams = RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(4f).toFloat())

    /**
     * These presets use OVERLAY_COLOR rounding instead of BITMAP_ONLY.
     */
    val overlayRoundParams2: RoundParams = RoundParams(false, RoundMethod.OVERLAY_COLOR, ViewHelper.dp2px(2f).toFloat())

    val overlayRoundParams6: RoundParams = RoundParams(false, RoundMethod.OVERLAY_COLOR, ViewHelper.dp2px(6f).toFloat())

    /**
     * Selects in buildUri whether a URI targets the local cache file or the remote URL.
     */
    enum class ImageScheme {
        FILE,
        WEB
    }
}
