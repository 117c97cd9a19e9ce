/*
 * Displays gift product images and drives the falling-gift animation. Product images go through
 * displayProductInternal. When the product detail is known, its price for the requested size
 * builds a static URL, which is recorded with GiftImageChecker and then shown. Otherwise a
 * PendingDisplay is queued under the product id and GiftCache.requestGift is issued, and its
 * result replays the queued displays. The fly animation prefetches the "m" size image to disk,
 * wraps the bitmap in a BitmapDrawable and configures FallingAnimationView, while failure,
 * cancellation and timeout report completion to the caller's callback.
 */
package app.emoji.image

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import app.api.getProductPrice
import app.api.staticProductUrl
import cn.velmeria.common.APPLICATION
import cn.velmeria.common.torvedor.base.model.Callback
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.graphics.fresco.FrescoBitmapCallback
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper
import cn.velmeria.pengpeng.R
import common.widget.FallingAnimationView
import app.context.AppContext
import app.image2.ImageLoaderHolder.WebImageLoader
import app.gift.ProductDetail
import gift2.GiftCache
import gift2.GiftCache2
import gift.image.GiftImageChecker
import image.view.WebImageProxyView
import app.log.Log2
import app.numeric.NumberUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 礼物图像管理器
 */
class GiftImageManager {

     /**
      * Chosen for size "l" and for non-special gifts in getProductOptions; PendingDisplay also
      * reads it as its fallback for "l".
      */
     val giftIconOptions: DisplayOptions=DisplayOptions().apply {
        placeholderImageResID = R.drawable.gift_send_anim_default_icon
        failureImageResID = R.drawable.gift_send_anim_default_icon
        fadeDuration = 75
    }

     /**
      * Chosen for any size other than "l" and for special gifts.
      */
     val giftProfileOptions: DisplayOptions =DisplayOptions().apply {
        placeholderImageResID = R.drawable.profile_default_gift_icon
        failureImageResID = R.drawable.profile_default_gift_icon
        fadeDuration = 75
    }
    private val dollOptions: DisplayOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.doll_default
        failureImageResID = R.drawable.doll_default
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 75
    }
    /**
     * Same as dollOptions but rendered grayscale; displayUrl picks it when gray is true.
     */
    private val grayDollOptions: DisplayOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.doll_default
        failureImageResID = R.drawable.doll_default
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 75
        grayscale = true
    }

    /**
     * CENTER_INSIDE keeps the whole animated frame visible, and autoplay starts the animation once
     * it has loaded.
     */
    private val animatedGiftOptions: DisplayOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.gift_send_anim_default_icon
        failureImageResID = R.drawable.gift_send_anim_default_icon
        scaleType = DisplayScaleType.CENTER_INSIDE
        autoPlayAnimation = true
        fadeDuration = 75
    }

    /**
     * 等待礼物信息返回后再执行的显示回调，按礼物id分组
     */
    private val pendingCallbacks = ConcurrentHashMap<Int, ArrayList<WeakReference<(ProductDetail?) -> Void?>>>()

    /**
     * 在礼物信息返回前持有等待中的显示回调
     */
    private val pendingDisplays = ConcurrentHashMap<PendingDisplay, Boolean>()

    fun displayFlyDrawable(productId: Int, particleCount:Int, animationView: FallingAnimationView?, callBack: FallingAnimationView.AnimationCallback){
        Log2.debug("GiftFallView#displayFlyDrawable mProductId = $productId")
        // A null view or product id 0 does nothing, and the caller's callback is not invoked in
        // that case. The view is held weakly so a pending prefetch does not keep it alive.
        if (animationView != null && productId != 0) {
            loadFlyDrawable(productId, FlyDrawableCallback(WeakReference(animationView), particleCount, callBack))
        }
    }

    /**
     * Receives the drawable from PrefetchCallback. A null drawable or a collected view means
     * nothing is played.
     */
    private class FlyDrawableCallback internal constructor(val viewRef: WeakReference<FallingAnimationView>, private val particleCount:Int, private val callBack: FallingAnimationView.AnimationCallback) :
        Callback<Drawable> {
        override fun onCallback(type: Int, code: Int, `object`: Drawable?) {
            val animationView = viewRef.get()
            if (`object` != null && animationView != null) {
                // The emitter sits 50 dp above the view: at display density 3.0, applyDimension
                // gives 150F, so the offset passed is about -150 px.
                animationView.setEmiterView(-NumberUtils.floatToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50F, APPLICATION.resources.displayMetrics)))
                animationView.setParticleCount(particleCount)
                animationView.setSpeedComponent(0.3F)
                // Particles fall for 2500 ms and then stay for 1500 ms, with speed component 0.3;
                // these values are the same for every gift.
                animationView.setDuration(2500L)
                animationView.setStayDuration(1500L)
                animationView.setDrawable(`object`)
                animationView.play(AnimationEndCallback(callBack))
            } else {
                // Failure and cancellation arrive on a pool thread, so completion is posted to the UI thread.
                Dispatcher.runOnUiThread { callBack.onComplete() }
            }
        }

        /**
         * Maps both normal end and error to onComplete on the caller's callback, so the caller
         * sees a single outcome.
         */
        private class AnimationEndCallback internal constructor(private val callBack: FallingAnimationView.AnimationCallback) :
            FallingAnimationView.AnimationCallback {
            override fun onComplete() {
                callBack.onComplete()
                Log2.error("礼物飘落动画播放完成！")
            }

            override fun onError(e: Exception) {
                callBack.onComplete()
                Log2.error(e.message)

            }

        }

        /**
         * On timeout nothing plays and the caller's callback is told the animation is complete.
         */
        override fun onTimeout(type: Int) {
            callBack.onComplete()
        }

    }

    /**
     * Adapts Fresco's prefetch result to Callback<Drawable>: type is always 0, and the code is 0
     * on success.
     */
    private class PrefetchCallback (val callback: Callback<Drawable>, val productId: Int, val url:String) : FrescoBitmapCallback<Bitmap> {
        override fun onSuccess(uri: String, bitmap: Bitmap?) {
            if (bitmap != null) {
                val flyDrawable = BitmapDrawable(AppContext.getAppContext().resources, bitmap)
                // Setting the target density to the bitmap's own density keeps the drawable at the
                // bitmap's pixel size instead of rescaling it to the screen density.
                flyDrawable.setTargetDensity(bitmap.density)
                callback.onCallback(0, 0, flyDrawable)
            }
        }

        override fun onCancel(uri: String) {
            Log2.debug("getFlyDrawable onCancel mProductId = $productId  url = $url")
            // Code -2 means cancelled and -1 means failed. Both pass a null drawable, which
            // FlyDrawableCallback reports as completion.
            callback.onCallback(0, -2, null)
        }

        override fun onFailure(uri: String, throwable: Throwable) {
            Log2.debug("getFlyDrawable onFailure mProductId = $productId  url = $url")
            // The throwable is wrapped in IllegalStateException and logged under the
            // "GiftImageManager-getFlyDrawable" tag.
            Log2.logException(java.lang.IllegalStateException(throwable), "GiftImageManager-getFlyDrawable", false)
            callback.onCallback(0, -1, null)
        }
    }

    /**
     * 异步方式加载飘落动画的位图
     */
    private fun loadFlyDrawable(productId: Int, callback: Callback<Drawable>) {
        Log2.debug("getFlyDrawable mProductId = $productId")
        // The price comes from the cached gift's "m" size. If the gift is not cached, 0 is used
        // and a URL is still built.
        val product = GiftCache.getGift(productId)
        val price = if (product != null) product.getProductPrice("m") else 0L
        val url = staticProductUrl(productId.toString(), "m", price)
        // Only the disk cache is filled; the bitmap handed to PrefetchCallback becomes the
        // particle drawable.
        FrescoHelper.prefetchImageToDisk(url, null, PrefetchCallback(callback, productId,url))
    }

    /**
     * 加载动态礼物图片
     */
    fun displayAnimatedUrl(url: String, imageView: WebImageProxyView) {
        WebImageLoader.getPresenter().display(Uri.parse(url), imageView, animatedGiftOptions)
    }

    /**
     * 加载礼物图片，gray为true时灰色显示
     */
    fun displayUrl(url: String, imageView: WebImageProxyView, gray: Boolean) {
        if (gray) {
            WebImageLoader.getPresenter().display(Uri.parse(url), imageView, grayDollOptions)
        } else {
            WebImageLoader.getPresenter().display(Uri.parse(url), imageView, dollOptions)
        }
    }

    /**
     * 显示礼物
     * @param size l 图标，m档案
     */
    fun displayProduct(productId: Int, size: String, imageView: WebImageProxyView?) {
        displayProductWithInfo(productId, size, null, imageView)
    }

    /**
     * 显示礼物
     * @param size l 图标，m档案
     * @param options 显示选项
     */
    fun displayProductWithOptions(productId: Int, size: String, imageView: WebImageProxyView?, options:DisplayOptions?) {
        // Null options reach displayProductInternal as they are. If the product is cached, null
        // goes straight to the presenter; if not, PendingDisplay falls back to size-based options.
        displayProductInternal(productId, size, null, imageView, options)

    }

    /**
     * 显示礼物
     * @param size l 图标，m档案
     */
    fun displayProductWithInfo(productId: Int, size: String, productDetail: ProductDetail?, imageView: WebImageProxyView?) {
        // "l" picks the icon options, and any other size, including "m", picks the profile
        // options.
        val options = if (TextUtils.equals("l", size))
            giftIconOptions
        else
            giftProfileOptions
        displayProductInternal(productId, size, productDetail, imageView, options)
    }

    /**
     * 实际显示礼物图片
     */
    fun displayProductInternal(productId: Int, size: String, productDetail: ProductDetail?, imageView: WebImageProxyView?, options: DisplayOptions?) {
        if (imageView == null) {
            return
        }
        // An explicit productDetail takes precedence over the cache, so the lookup is skipped
        // whenever one is passed.
        val product = productDetail ?: GiftCache.getGift(productId)
        if (product == null) {
            // The view is held weakly, so a pending lookup does not keep it alive.
            val displayWhenReady = PendingDisplay(WeakReference(imageView), WeakReference(options), size, this, productId)
            // pendingCallbacks holds the PendingDisplay only weakly, so this map keeps it strongly
            // reachable until its request returns; without it, it could be collected before the
            // gift arrives.
            pendingDisplays[displayWhenReady] = true
            // Each call appends to the id's list and issues its own requestGift. Whichever result
            // arrives first replays the whole list and clears it, so later results for that id
            // find no list.
            if (pendingCallbacks.containsKey(productId)) {
                pendingCallbacks[productId]?.add(WeakReference(displayWhenReady))
            } else {
                pendingCallbacks[productId] = ArrayList<WeakReference<(ProductDetail?) -> Void?>>().apply {
                    add(WeakReference(displayWhenReady))
                }
            }
            GiftCache.requestGift(productId) {success, productDetail->
                notifyPendingCallbacks(productId, success, productDetail)
                // Drops the strong hold on this call's PendingDisplay once the list has been
                // replayed.
                pendingDisplays.remove(displayWhenReady)
            }
        } else {
            displayProductImage(product, productId, size, imageView, options)
        }
    }

    private fun notifyPendingCallbacks(productId: Int, success: Boolean, productDetail: ProductDetail?) {
        val callbacks = pendingCallbacks[productId]
        if (callbacks != null && !callbacks.isEmpty()) {
            for (callback in callbacks) {
                // Entries whose PendingDisplay was collected are skipped. Success is not checked
                // here, so a failed lookup still displays, using the null detail and a price of 0.
                callback.get()?.invoke(productDetail)
            }
        }
        pendingCallbacks.remove(productId)
    }

    private class PendingDisplay
    internal constructor(
        private val imageViewRef: WeakReference<WebImageProxyView>,
        private val optionsRef: WeakReference<DisplayOptions>,
        private val size: String,
        private val manager: GiftImageManager,
        private val productId: Int
    ) : Function1<ProductDetail?, Void?> {

        // Reading the weak reference once at construction gives a strong reference to the options
        // for this object's lifetime, so they stay available while the lookup is pending.
        private val heldOptions: DisplayOptions? = optionsRef.get()

        override fun invoke(productDetail: ProductDetail?): Void? {
            val view = imageViewRef.get()
            var opts: DisplayOptions? = heldOptions
            // If no options were given, they are picked by size the same way
            // displayProductWithInfo does.
            if (opts == null) {
                opts = if (TextUtils.equals("l", size)) {
                    manager.giftIconOptions
                } else {
                    manager.giftProfileOptions
                }
            }
            // If the view was collected during the lookup, nothing is displayed.
            if (view != null) {
                manager.displayProductImage(productDetail, productId, size, view, opts)
            }
            return null
        }
    }

    /**
     * 特殊礼物使用档案选项，否则使用图标选项
     */
    fun getProductOptions(productId: Int): DisplayOptions {
        // Special-gift status comes from GiftCache2.isSpecialGift.
        return if (GiftCache2.isSpecialGift(productId)) giftProfileOptions else giftIconOptions
    }

    /**
     * 立即显示礼物图片
     */
    private fun displayProductImage(
        productDetail: ProductDetail?,
        productId: Int,
        size: String,
        imageView: WebImageProxyView,
        options: DisplayOptions?
    ) {
        // The price is looked up with the same size string used in the URL, and 0 is used without
        // detail. For example, product 12 with size "l" requests staticProductUrl("12", "l",
        // price).
        val productPrice = if (productDetail != null) productDetail.getProductPrice(size) else 0L

         val requestUrl = staticProductUrl(productId.toString(), size, productPrice)
        // The URL is recorded against the product id and size before the presenter starts loading
        // it.
        GiftImageChecker.saveImagePath(requestUrl, productId, size)
        WebImageLoader.getPresenter().display(Uri.parse(requestUrl), imageView, options)
    }
}
