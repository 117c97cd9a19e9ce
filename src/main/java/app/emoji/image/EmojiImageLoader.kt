/*
 * Loads emoji and sticker images into a WebImageProxyView by two routes. Sticker requests pass
 * ShopItem fields to StickerRepository.loadItemUrl, and UrlDisplayCallback displays the URL it
 * returns. Emoji requests record the requested id as a keyed view tag and fetch ornament data
 * through OrnamentCache, then switch to the UI thread. The image is shown only if the view is
 * still reachable and its tag still matches the id. Entry points without a listener share
 * defaultOptions, while those with a listener build fresh options.
 */
package app.emoji.image

import android.net.Uri
import android.text.TextUtils
import app.api.StickerRepository
import app.image2.ImageLoaderHolder
import app.model8.OrnamentCache
import app.ornament.OrnamentData
import app.ornament.ShopItem
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayListener
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import java.lang.ref.WeakReference

/**
 * Emoji 图片加载器
 *
 * 封装了所有与 Emoji/贴纸图片加载相关的工具方法。
 */
class EmojiImageLoader {

    /**
     * Key for the keyed view tag that holds the pending emoji id; loadEmoji sets it and
     * loadSticker clears it, so only the latest emoji request on a view can display.
     */
    private val tagKey = 67108864
    /**
     * Shared by several entry points, so listeners are never set on this instance.
     */
    private val defaultOptions: DisplayOptions = createPlaceholderOptions()

    /** Emoji 加载失败时的默认图展示选项。 */
    fun createFailureOptions(): DisplayOptions = DisplayOptions().apply {
        failureImageResID = R.drawable.ic_dynamic_emoji_fail
        scaleType = DisplayScaleType.CENTER_CROP
    }

    /**
     * 加载 Emoji 表情图片
     */
    fun displayEmoji(emojiInfoBean: ShopItem, view: WebImageProxyView) {
        // price, stock and rank are passed through unchanged as group id, sticker id and type.
        loadSticker(emojiInfoBean.price, emojiInfoBean.stock, emojiInfoBean.rank, view, defaultOptions)
    }

    /**
     * 加载 Sticker 贴纸图片（带加载监听）
     */
    fun displayStickerWithListener(stickerDetailsBean: ShopItem, view: WebImageProxyView, listener: DisplayListener?) {
        // Fresh options per call keep this listener off the shared defaultOptions.
        val options = createStickerOptions().apply { this.listener = listener }
        loadSticker(stickerDetailsBean.price, stickerDetailsBean.stock, 1, view, options)
    }

    /**
     * 加载 Sticker 贴纸图片
     */
    fun displaySticker(stickerDetailsBean: ShopItem, view: WebImageProxyView) {
        loadSticker(stickerDetailsBean.price, stickerDetailsBean.stock, 0, view, defaultOptions)
    }

    /**
     * 加载 Sticker 贴纸图片（自定义 DisplayOptions）
     */
    fun displayStickerWithOptions(stickerDetailsBean: ShopItem, view: WebImageProxyView, options: DisplayOptions?) {
        // A null argument falls back to sticker options, which have no placeholder image, unlike
        // defaultOptions.
        val displayOptions = options ?: createStickerOptions()
        loadSticker(stickerDetailsBean.price, stickerDetailsBean.stock, 0, view, displayOptions)
    }

    /**
     * 通过 ID 加载 Emoji 表情图片（带加载监听）
     */
    fun displayEmojiWithListener(emojiId: Int, view: WebImageProxyView, listener: DisplayListener?) {
        val options = createPlaceholderOptions().apply { this.listener = listener }
        loadEmoji(emojiId, 1, view, options)
    }

    /**
     * 通过 ID 加载 Emoji 表情图片
     */
    fun displayEmojiById(emojiId: Int, view: WebImageProxyView) {
        loadEmoji(emojiId, 0, view, defaultOptions)
    }

    /**
     * 通过 ID 加载 Emoji 表情图片（自定义缩放类型）
     */
    fun displayEmojiScaled(
        emojiId: Int,
        view: WebImageProxyView,
        scaleType: cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
    ) {
        // Uses a copy with the given scaleType instead of assigning it on defaultOptions, which
        // other calls share.
        loadEmoji(
            emojiId, 0, view,
            defaultOptions.copy(scaleType = scaleType)
        )
    }

    /**
     * Differs from createStickerOptions only by also setting a placeholder image.
     */
    private fun createPlaceholderOptions(): DisplayOptions {
        return DisplayOptions().apply {
            placeholderImageResID = R.drawable.ic_dynamic_emoji_fail
            failureImageResID = R.drawable.ic_dynamic_emoji_fail
            scaleType = DisplayScaleType.CENTER_CROP
            autoPlayAnimation = true
        }
    }

    private fun createStickerOptions(): DisplayOptions {
        return DisplayOptions().apply {
            failureImageResID = R.drawable.ic_dynamic_emoji_fail
            scaleType = DisplayScaleType.CENTER_CROP
            autoPlayAnimation = true
        }
    }

    private fun loadSticker(groupId: Int, stickerId: Int, type: Int, view: WebImageProxyView, options: DisplayOptions) {
        // Clearing the id makes any emoji result still pending for this view fail the tag check in
        // applyEmojiResult, so it cannot replace the sticker.
        view.setTag(tagKey, null)
        StickerRepository.loadItemUrl(groupId, stickerId, type, UrlDisplayCallback(view, options))
    }

    private fun loadEmoji(emojiId: Int, packageId: Int, view: WebImageProxyView, options: DisplayOptions) {
        view.setTag(tagKey, emojiId)
        // Weak reference so a pending fetch does not keep the view alive.
        val imageViewRef = WeakReference(view)
        OrnamentCache.fetchOrnament(emojiId) { success, id, ornamentData ->
            dispatchEmojiResult(imageViewRef, this, packageId, options, success, id, ornamentData)
        }
    }

    private fun dispatchEmojiResult(
        imageViewRef: WeakReference<WebImageProxyView>,
        loader: EmojiImageLoader,
        packageId: Int,
        options: DisplayOptions,
        success: Boolean,
        resultId: Int,
        ornamentData: OrnamentData?
    ) {
        // The view is touched only on the UI thread, whatever thread the fetch callback ran on.
        Dispatcher.runOnUiThread {
            applyEmojiResult(success, imageViewRef, loader, resultId, packageId, ornamentData, options)
        }
    }

    private fun applyEmojiResult(
        success: Boolean,
        imageViewRef: WeakReference<WebImageProxyView>,
        loader: EmojiImageLoader,
        resultId: Int,
        packageId: Int,
        ornamentData: OrnamentData?,
        options: DisplayOptions
    ) {
        // On failure nothing is displayed and the view keeps whatever it already shows.
        if (!success) return
        val imageView = imageViewRef.get() ?: return
        // as? yields null when the tag is missing or not an Int. Example: a view asks for emoji 5,
        // then 9; when the result for 5 arrives, the tag holds 9, so it is dropped.
        val tag = imageView.getTag(loader.tagKey) as? Int
        if (tag == resultId) {
            // packageId is 1 from displayEmojiWithListener and 0 from the other emoji entry
            // points; the timestamp is derived from the fetched ornament data.
            val url = StickerRepository.buildPackageUrl(
                resultId, 0, packageId,
                StickerRepository.getPackageTimestamp(packageId, 0, ornamentData)
            )
            val uri = Uri.parse(url)
            // Sets the unkeyed tag, so the keyed id read above is left as it is.
            imageView.tag = uri
            ImageLoaderHolder.instance.presenter.display(uri, imageView, options)
        }
    }

    /**
     * URL 加载完成后的回调处理
     */
    class UrlDisplayCallback(
        private val view: WebImageProxyView,
        private val options: DisplayOptions
    ) : StickerRepository.ItemUrlCallback {

        override fun onUrlReady(url: String) {
            // An empty URL displays nothing, so the view keeps its current image.
            if (TextUtils.isEmpty(url)) return
            val uri = Uri.parse(url)
            ImageLoaderHolder.instance.presenter.display(uri, view, options)
        }
    }
}
