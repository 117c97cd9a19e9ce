/*
 * Builds gift, badge and plain image URLs and shows them through the shared presenter from
 * ImageLoaderHolder. Gift icons go through displayWithOptions, which prices the URL from the
 * passed or cached ProductInfo. The three option sets are created in init, each showing its own
 * default drawable while loading and on failure with a 75ms fade.
 */
package app.emoji.image

import androidx.core.net.toUri
import app.api.GiftApi
import app.api.getGiftPrice
import app.api.giftUrl
import app.gift.ProductInfo
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.pengpeng.R
import app.image2.ImageLoaderHolder
import gift2.GiftCache
import image.view.WebImageProxyView

class WebImageLoader {
    private val giftIconOptions: DisplayOptions
    private val flowerOptions: DisplayOptions
    private val giftSendOptions: DisplayOptions

    init {
        giftIconOptions = DisplayOptions()
        giftIconOptions.placeholderImageResID = R.drawable.profile_default_gift_icon
        giftIconOptions.failureImageResID = R.drawable.profile_default_gift_icon
        giftIconOptions.fadeDuration = 75
        flowerOptions = DisplayOptions()
        flowerOptions.placeholderImageResID = R.drawable.flower_default
        flowerOptions.failureImageResID = R.drawable.flower_default
        flowerOptions.fadeDuration = 75
        giftSendOptions = DisplayOptions()
        giftSendOptions.placeholderImageResID = R.drawable.gift_send_anim_default_icon
        giftSendOptions.failureImageResID = R.drawable.gift_send_anim_default_icon
        giftSendOptions.fadeDuration = 75
    }


    private fun displayWithOptions(
        id: Int, size: String, productInfo: ProductInfo?, imageView: WebImageProxyView,
        options: DisplayOptions?,
    ) {
        var productInfo = productInfo
        // A null productInfo falls back to GiftCache. If that finds nothing too, the price is 0,
        // so id 12 with no info loads giftUrl("12", size, 0).
        if (productInfo == null) productInfo = GiftCache.getGiftInfoCached(id)
        val price = if (productInfo == null) 0L else productInfo.getGiftPrice(size)
        val url = giftUrl(id.toString(), size, price)
        ImageLoaderHolder.getPresenter().display(url.toUri(), imageView, options)
    }

    fun displayByTimestamp(
        id: Int,
        size: String,
        timestamp: String,
        imageView: WebImageProxyView,
        options: DisplayOptions?,
    ) {
        // The timestamp goes into the badge URL along with the id and size, and displayUrl does
        // the loading.
        val urlString = GiftApi.badgeImageUrl(id, size, timestamp)
        displayUrl(urlString, imageView, options)
    }


    fun displayUrl(
        urlString: String, imageView: WebImageProxyView,
        options: DisplayOptions?,
    ) {
        ImageLoaderHolder.getPresenter()
            .display(urlString.toUri(), imageView, options)
    }

    /**
     * 加载礼物图标
     */
    fun displayAvatar(giftId: Int, size: String, imageView: WebImageProxyView) {
        // This goes through displayAvatarForUser with no ProductInfo and uses giftIconOptions, so
        // the price comes from GiftCache or is 0.
        displayAvatarForUser(giftId, size, null, imageView)
    }

    fun displayAvatarWithOptions(
        giftId: Int,
        size: String,
        imageView: WebImageProxyView,
        opts: DisplayOptions,
    ) {
        // This is the same lookup as displayAvatar, but with the caller's options instead of
        // giftIconOptions.
        displayWithOptions(giftId, size, null, imageView, opts)
    }

    /**
     * 加载礼物图标，未传入礼物信息时从缓存中读取
     *
     * @param giftId 礼物id
     * @param product gift info
     * @param imageView image
     */
    fun displayAvatarForUser(
        giftId: Int, size: String, product: ProductInfo?,
        imageView: WebImageProxyView,
    ) {
        displayWithOptions(giftId, size, product, imageView, giftIconOptions)
    }

    /**
     * 鲜花图片的显示配置
     */
    fun getFlowerOptions(): DisplayOptions {
        // The same instance is returned each time, so changes made to it are seen by every later
        // caller.
        return flowerOptions
    }

    fun getGiftSendOptions(): DisplayOptions {
        return giftSendOptions
    }

}
