/*
 * Loads avatar or bubble images by id into a WebImageProxyView, or fetches a bubble bitmap for a
 * callback. The view paths write the id into the view under tagKey and ask GradeCache.loadLevel
 * for the item. Its answer passes through a dispatch method onto the UI thread, where an apply
 * method drops it if the request failed, the view was collected, or the view's tag no longer
 * equals the returned id. Avatar requests resolve a subtitle-based "p" key and placeholder
 * requests resolve a label-based "r" key, both through BubbleApi.
 */
package app.emoji.image

import android.graphics.Bitmap
import android.net.Uri
import app.api.BubbleApi
import app.chat.bubble.ShopItem
import app.image2.ImageLoaderHolder
import app.loader.ImageLoader2
import cn.velmeria.common.torvedor.base.model.Callback
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.graphics.ImageOptions
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import grade.cache.GradeCache
import image.view.WebImageProxyView
import java.lang.ref.WeakReference

/**
 * 气泡头像加载器
 *
 * 封装了所有与头像/气泡图片加载相关的工具方法。
 */
class BubbleAvatarLoader {

    private val imageLoader = ImageLoader2()
    /**
     * Slot holding the id of the latest request on a view; comparing it with the returned id
     * discards answers for a view that has since been rebound to another id.
     */
    private val tagKey = 67108864
    private val roundParams: RoundParams = RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(4.5f).toFloat())

    /**
     * Failure and placeholder use the same drawable; only requestAvatar results display with these
     * options.
     */
    private val avatarOptions: DisplayOptions = DisplayOptions().apply {
        placeholderImageResID = R.drawable.default_avatar_failed
        failureImageResID = R.drawable.default_avatar_failed
        scaleType = DisplayScaleType.CENTER_CROP
        fadeDuration = 100
    }

    /**
     * 加载头像到 ImageView
     */
    fun displayAvatar(id: Int, imageView: WebImageProxyView) {
        requestAvatar(id, imageView)
    }

    /**
     * 加载头像到 ImageView（带占位图和自动播放动画）
     */
    fun displayAvatarWithPlaceholder(id: Int, imageView: WebImageProxyView) {
        val options = DisplayOptions().apply {
            placeholderImageResID = R.drawable.default_avatar_failed
            failureImageResID = R.drawable.default_avatar_failed
            autoPlayAnimation = true
            fadeDuration = 100
        }
        // Passing true makes loadAvatar request again even if the view already holds this id.
        loadAvatar(id, imageView, true, options)
    }

    /**
     * 加载圆角头像（使用 RoundParams 圆角）
     */
    fun displayRoundAvatar(id: Int, imageView: WebImageProxyView) {
        // Nothing here resets these params, so the view still carries them on later loads.
        imageView.roundParams = roundParams
        requestAvatar(id, imageView)
    }

    /**
     * 加载图片 Bitmap，结果通过 callback 返回
     */
    fun loadBubbleBitmap(bubbleBean: ShopItem, type: Int, callback: Callback<Bitmap>?) {
        // The request key is "<itemId>_<letter>_<field>". For example, itemId 12 with type 0 and
        // label "a" gives "12_r_a". Any type other than 0, 1 or 3, including 2, falls to "d" with
        // the icon.
        val sb = StringBuilder()
        sb.append(bubbleBean.itemId)
        sb.append("_")
        when (type) {
            0 -> {
                sb.append("r")
                sb.append("_")
                sb.append(bubbleBean.label)
            }

            1 -> {
                sb.append("l")
                sb.append("_")
                sb.append(bubbleBean.url)
            }

            3 -> {
                sb.append("p")
                sb.append("_")
                sb.append(bubbleBean.subtitle)
            }

            else -> {
                sb.append("d")
                sb.append("_")
                sb.append(bubbleBean.icon)
            }
        }

        // The key goes to loadImage unresolved and without a view, so the result arrives only
        // through callback.
        val builder = ImageOptions.Builder()
        builder.isIgnoreImageView(true)
        builder.onLoadEndCallback(callback)
        imageLoader.loadImage(sb.toString(), null, builder.build())
    }

    /**
     * 请求并加载头像
     */
    fun requestAvatar(id: Int, imageView: WebImageProxyView) {
        // Set before the request so that a view reused for another id in the meantime fails the
        // later tag check.
        imageView.setTag(tagKey, id)
        // Held weakly so a pending request does not keep the view alive; a collected view ends the
        // work.
        val imageViewRef = WeakReference(imageView)
        GradeCache.loadLevel(id) { success, bubbleId, gradeBean ->
            dispatchAvatarResult(imageViewRef, this, success, bubbleId, gradeBean)
        }
    }

    private fun dispatchAvatarResult(
        imageViewRef: WeakReference<WebImageProxyView>,
        loader: BubbleAvatarLoader,
        success: Boolean,
        bubbleId: Int,
        gradeBean: ShopItem?
    ) {
        // The view and presenter are used only after this hop, whatever thread the cache callback
        // runs on.
        Dispatcher.runOnUiThread { applyAvatarResult(success, imageViewRef, loader, bubbleId, gradeBean) }
    }

    private fun applyAvatarResult(
        success: Boolean,
        imageViewRef: WeakReference<WebImageProxyView>,
        loader: BubbleAvatarLoader,
        bubbleId: Int,
        gradeBean: ShopItem?
    ) {
        if (!success) return
        val imageView = imageViewRef.get() ?: return
        if (imageView.getTag(loader.tagKey) as Int != bubbleId) return
        val bean: ShopItem = gradeBean!!
        // For example, bubbleId 12 with subtitle "a" resolves "12_p_a".
        val url = BubbleApi.resolveFileUrl("${bubbleId}_p_${bean.subtitle}")
        ImageLoaderHolder.instance.presenter.display(Uri.parse(url), imageView, loader.avatarOptions)
    }

    /**
     * 统一的头像加载方法
     */
    private fun loadAvatar(
        id: Int,
        imageView: WebImageProxyView,
        cancelTag: Boolean,
        options: DisplayOptions
    ) {
        val idInView = imageView.getTag(tagKey) as? Int
        // With cancelTag false, a view already showing this id returns without a new request.
        if (!cancelTag && idInView != null && idInView == id) {
            return
        }

        imageView.setTag(tagKey, id)
        val imageViewRef = WeakReference(imageView)
        GradeCache.loadLevel(id) { success, bubbleId, gradeBean ->
            dispatchBubbleResult(imageViewRef, this, options, success, bubbleId, gradeBean)
        }
    }

    private fun dispatchBubbleResult(
        imageViewRef: WeakReference<WebImageProxyView>,
        loader: BubbleAvatarLoader,
        options: DisplayOptions,
        success: Boolean,
        bubbleId: Int,
        gradeBean: ShopItem?
    ) {
        Dispatcher.runOnUiThread {
            applyBubbleResult(success, imageViewRef, loader, bubbleId, gradeBean, options)
        }
    }

    private fun applyBubbleResult(
        success: Boolean,
        imageViewRef: WeakReference<WebImageProxyView>,
        loader: BubbleAvatarLoader,
        bubbleId: Int,
        gradeBean: ShopItem?,
        options: DisplayOptions
    ) {
        if (!success) return
        val imageView = imageViewRef.get() ?: return
        // A missing or non-Int tag ends the work here.
        val idInView = imageView.getTag(loader.tagKey) as? Int ?: return
        if (idInView != bubbleId) return
        // A null gradeBean puts "null" in the key, giving "12_r_null" for id 12, while label "a"
        // gives "12_r_a".
        val url = BubbleApi.resolveFileUrl("${bubbleId}_r_${gradeBean?.label}")
        ImageLoaderHolder.instance.presenter.display(Uri.parse(url), imageView, options)
    }
}
