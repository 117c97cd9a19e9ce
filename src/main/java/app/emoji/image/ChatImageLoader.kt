/*
 * Loads chat-related images (group and family avatars, expression keywords, picture attachments,
 * plain URLs) into WebImageProxyView through the shared presenter from ImageLoaderHolder. The
 * class holds a fixed set of DisplayOptions and RoundParams built once per instance, and getters
 * hand these to callers. For picture attachments it picks a main URI and a low-resolution URI from
 * either a local file path or a web path plus file name, using the build*Uri helpers. Nothing here
 * keeps per-call state, so each display call is independent.
 */
package app.emoji.image

import android.net.Uri
import androidx.core.net.toUri
import app.api.AvatarUrls
import app.api.FamilyUploadApi
import app.api.ChatApi
import app.context.AppContext
import app.context.FileUtils
import app.family.notify.GroupType
import app.format.ChatExpressionStore
import app.message.data.PictureAttachmentData
import app.message.data.TextData2
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.graphics.CacheStat
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import app.image2.ImageLoaderHolder
import image.view.WebImageProxyView

class ChatImageLoader {

    /**
     * Avatar options show the failed-avatar drawable both while loading and on failure, with a 100
     * ms fade and no animation autoplay.
     */
    private val avatarOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.default_avatar_failed
        failureImageResID = R.drawable.default_avatar_failed
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 100
    }

    private val attachOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.message_attach_failed
        failureImageResID = R.drawable.message_attach_failed
        scaleType = DisplayScaleType.CENTER_CROP
        autoPlayAnimation = true
        fadeDuration = 100
    }

    private val attachAnimOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.message_attach_failed
        failureImageResID = R.drawable.message_attach_failed
        autoPlayAnimation = true
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 100
    }

    private val bannerOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.ic_official_banner_default
        failureImageResID = R.drawable.ic_official_banner_default
        scaleType = DisplayScaleType.CENTER_CROP
        autoPlayAnimation = true
        fadeDuration = 100
    }

    private val momentOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.moment_default_pic
        failureImageResID = R.drawable.moment_default_pic
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 100
    }

    private val attachFailOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.message_attach_failed
        failureImageResID = R.drawable.message_attach_failed
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 100
        autoPlayAnimation = true
    }

    /**
     * Rounding in pixels with asCircle false, worked out from dp when the loader is constructed:
     * 10 dp here, and 20 dp for roundParams below.
     */
    private val bitmapRoundParams =
        RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(10f).toFloat())

    private val roundParams =
        RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(20f).toFloat())

    /**
     * Rounds only the two top corners by 20 dp and leaves the bottom square; smallRoundParams
     * below does the same with 6 dp.
     */
    private val topRoundParams = RoundParams().apply {
        topLeftCornerRadius = ViewHelper.dp2px(20f).toFloat()
        topRightCornerRadius = ViewHelper.dp2px(20f).toFloat()
        bottomLeftCornerRadius = 0f
        bottomRightCornerRadius = 0f
        asCircle = false
        method = RoundMethod.BITMAP_ONLY
    }

    private val smallRoundParams = RoundParams().apply {
        topLeftCornerRadius = ViewHelper.dp2px(6f).toFloat()
        topRightCornerRadius = ViewHelper.dp2px(6f).toFloat()
        bottomLeftCornerRadius = 0f
        bottomRightCornerRadius = 0f
        asCircle = false
        method = RoundMethod.BITMAP_ONLY
    }

    /**
     * The default roundParams is built fresh on each call with a 4 dp radius, and it hides the
     * class field of the same name inside this method.
     */
    fun displayAvatar(
        groupID: Int,
        type: Int,
        fileName: String,
        view: WebImageProxyView,
        roundParams: RoundParams = RoundParams(
            radius = ViewHelper.dp2pxf(
                AppContext.getAppContext(),
                4f
            )
        ),
    ) {
        // Family groups get their URL from the family upload API by file name alone; every other
        // type builds a group avatar URL from groupID and fileName.
        val uri = if (type == GroupType.FAMILY.value) {
            FamilyUploadApi.getAvatarUrl(fileName).toUri()
        } else {
            AvatarUrls.groupAvatarUrl(groupID, fileName).toUri()
        }

        view.roundParams = roundParams

        // A blank fileName skips the network and shows the failed-avatar drawable directly, even
        // though a URI was already built above.
        if (fileName.isBlank()) {
            ImageLoaderHolder.getPresenter()
                .displayResource(R.drawable.default_avatar_failed, view, avatarOptions)
        } else {
            ImageLoaderHolder.getPresenter().display(uri, view, avatarOptions)
        }
    }


    fun displayMessageAvatar(
        textData: TextData2?, view: WebImageProxyView?, options: DisplayOptions?,
    ) {
        // Silently does nothing when either argument is null; options may be null and is passed
        // through to the presenter unchanged.
        if (view == null || textData == null) return
        val url = ChatExpressionStore.buildKeywordUrl(textData.textId)
        ImageLoaderHolder.getPresenter().display(Uri.parse(url), view, options)
    }

    /**
     * 加载图片信息
     */
    fun displayPicture(
        pictureData: PictureAttachmentData?,
        view: WebImageProxyView?,
        opts: DisplayOptions,
    ) {
        if (view == null || pictureData == null) return
        // A file on disk shows the "_L" sibling file as the main image, with the plain local file
        // set as lowResUri. Otherwise the smsUrl address is the main image and the smsThumbUrl
        // address is the low-res one.
        if (FileUtils.isFileExist(pictureData.localPath)) {
            val options = opts.copy()
            options.lowResUri = buildLocalUri(pictureData.localPath)
            ImageLoaderHolder.getPresenter().display(buildLocalLowResUri(pictureData.localPath), view, options)
        } else {
            val options = opts.copy()
            val lowUri = buildWebUri(pictureData.webPath, pictureData.fileName)
            options.lowResUri = lowUri
            ImageLoaderHolder.getPresenter().display(
                buildWebThumbUri(pictureData.webPath, pictureData.fileName),
                view, options
            )
        }
    }

    fun displayUrl(url: String?, imageView: WebImageProxyView) {
        // A null url is passed on as a null Uri rather than being rejected here.
        ImageLoaderHolder.getPresenter().display(url?.let { Uri.parse(it) }, imageView, attachFailOptions)
    }

    fun displayPictureMultiUri(
        pictureData: PictureAttachmentData?,
        view: WebImageProxyView?,
        opts: DisplayOptions,
    ) {
        if (view == null || pictureData == null) return
        // The main URI is null; both sources go into multiUri with the local file first and the
        // web thumbnail second.
        val options = opts.copy()
        val uri1 = buildLocalUri(pictureData.localPath)
        val uri = buildWebUri(pictureData.webPath, pictureData.fileName)
        options.multiUri = listOf(uri1, uri)
        ImageLoaderHolder.getPresenter().display(null, view, options)
    }

    fun buildLocalLowResUri(localPath: String): Uri = Uri.parse("file://${localPath}_L")

    fun buildWebThumbUri(webPath: String, fileName: String): Uri =
        ChatApi.smsUrl(webPath, fileName).toUri()

    fun buildLocalUri(localPath: String): Uri = Uri.parse("file://${localPath}")

    fun buildWebUri(webPath: String, fileName: String): Uri =
        ChatApi.smsThumbUrl(webPath, fileName).toUri()

    /**
     * Returns the shared attachOptions instance, so changes made by a caller affect every later
     * use.
     */
    fun getBitmapRoundParams(): DisplayOptions {
        return attachOptions
    }

    /**
     * Returns the 10 dp bitmapRoundParams.
     */
    fun getRoundParams(): RoundParams {
        return bitmapRoundParams
    }

    fun getAttachAnimOptions(): DisplayOptions {
        return attachAnimOptions
    }

    fun getMomentOptions(): DisplayOptions {
        return momentOptions
    }

    fun getBannerOptions(): DisplayOptions {
        return bannerOptions
    }

    fun getTopRoundParams(): RoundParams {
        return topRoundParams
    }

    fun getSmallRoundParams(): RoundParams {
        return smallRoundParams
    }

    /**
     * Returns the 20 dp roundParams field, not a DisplayOptions.
     */
    fun getAttachOptions(): RoundParams {
        return roundParams
    }

    /**
     * Always returns null; no cache statistics are collected here.
     */
    fun getCacheStat(): CacheStat? {
        return null
    }
}
