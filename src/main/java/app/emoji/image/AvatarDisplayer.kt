/*
 * Picks and loads a user's avatar into a WebImageProxyView through the shared web-image presenter,
 * choosing the URL from the user card or from a given avatar key. Callers must be on the UI
 * thread, and the view is tagged with the requested user id first. For cards whose cardType is 2,
 * a placeholder is shown and the user info is queried before the real avatar is drawn. Key-based
 * display compares the card's avatar name with the key to choose which file to load. A cache
 * lookup builds the same card-based URL as the display path.
 */
package app.emoji.image

import android.graphics.Bitmap
import android.net.Uri

import androidx.core.net.toUri

import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R

import common.ui.UserDisplayHelper

import app.image2.ImageLoaderHolder

import image.view.WebImageProxyView

import java.lang.ref.WeakReference

import app.api.AvatarUrls

import app.common.UserCardManager

import avatar.AvatarConformityCallback

/**
 * 头像显示业务
 */
class AvatarDisplayer {

    /**
     * Used only by displayBlurred, with blur radius 4 and no placeholder or failure image set
     * here.
     */
    private val blurOptions: DisplayOptions =
        DisplayOptions().apply {
            blurRadius = 4
            scaleType = DisplayScaleType.CENTER_CROP
        }

    /**
     * 模糊头像配置
     */
    val avatarOptions: DisplayOptions =
        DisplayOptions().apply {
            blurRadius = 6
            scaleType = DisplayScaleType.CENTER_CROP
            placeholderImageResID = R.drawable.default_avatar_failed
            failureImageResID = R.drawable.default_avatar_failed
            fadeDuration = 100
        }

    /**
     * 头像圆角参数
     */
    val roundParams: RoundParams =
        RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(6f).toFloat())

    /**
     * 不传size时默认为xs
     */
    fun displayUserAvatar(
        userId: Int,
        view: WebImageProxyView,
        size: String = "xs",
        card: UserCard? = null,
        mode: Int = 2,
        options: DisplayOptions = createDefaultOptions()
    ) {
        view.run {
            // The thread check comes before the id check, so a call off the UI thread throws even
            // for an invalid id.
            if (!Dispatcher.isOnUiThread()) {
                throw UnsupportedOperationException("请在UI线程调用该方法")
            }
            if (userId <= 0) return
            // Tagging the view lets the asynchronous query callback below tell whether the view
            // has since been bound to another user.
            identifier = userId
            avatarConformityCallback = object : AvatarConformityCallback {

            }
            // 获取card，如果没有由本地提供
            val user = card ?: UserCardManager.getUserCard(userId)
            // With cardType 2 the local card is not used for the URL: a placeholder is shown, then
            // the user info is fetched unless mode is 1.
            if (user.cardType == 2) {
                displayPlaceholder(this, options)
                // mode 为 1 时不再查询用户信息
                if (mode == 1) return
                // The weak reference keeps a pending query from holding the view. A result is
                // dropped if the view was collected, was re-tagged with another id, or no user
                // came back.
                val viewRef = WeakReference(this@run)
                UserDisplayHelper.queryUserInfo(
                    userId,
                    { lobbyUser, lobbyClub ->
                        val strongView = viewRef.get()
                        if (strongView != null && strongView.identifier == userId && lobbyUser != null) {
                            displayAvatar(lobbyUser, size, strongView, options)
                        }
                    },
                    mode
                )
            } else {
                displayAvatar(user, size, this, options)
            }
        }
    }

    private fun displayAvatar(user: UserCard, size: String, view: WebImageProxyView, options: DisplayOptions) {
        // Sets the tag from the card's own id, which matches the requested id only if the card
        // belongs to that user.
        view.identifier = user.userId
        val url = AvatarUrls.userCardAvatarUrl(user.userId, user, size)
        ImageLoaderHolder.WebImageLoader.presenter.display(url.toUri(), view, options)
    }

    private fun displayPlaceholder(view: WebImageProxyView, options: DisplayOptions) {
        ImageLoaderHolder.WebImageLoader.presenter.display("res:///${options.placeholderImageResID}".toUri(), view, options)
    }

    fun displayWithOptions(userId: Int, view: WebImageProxyView, options: DisplayOptions) {
        displaySized(userId, view, "s", options)
    }

    fun displayBlurred(userId: Int, view: WebImageProxyView) {
        displayWithOptions(userId, view, blurOptions)
    }

    /**
     * Only size and options are forwarded, so the card is looked up locally and mode stays 2.
     */
    fun displaySized(userId: Int, view: WebImageProxyView, size: String, options: DisplayOptions) {
        displayUserAvatar(userId, view, size, options = options)
    }

    // 从缓存获取头像位图
    fun getCachedBitmap(userId: Int, size: String): Bitmap? {
        // A hit happens only when the avatar was shown at the same size with the same card state,
        // because the key matches the display URL.
        val uri = buildAvatarUri(userId, size)
        return ImageLoaderHolder.WebImageLoader.cache.get(uri)
    }


    // 便捷封装
    fun displayDefaultSize(userId: Int, view: WebImageProxyView) =
        displayUserAvatar(userId, view)

    fun displayWithSize(userId: Int, view: WebImageProxyView, size: String) =
        displayUserAvatar(userId, view, size)

    fun displayWithCard(userId: Int, view: WebImageProxyView, size: String, card: UserCard?, mode: Int) =
        displayUserAvatar(userId, view, size, card, mode)

    // 默认 options
    fun createDefaultOptions(): DisplayOptions =
        DisplayOptions().apply {
            placeholderImageResID = R.drawable.default_avatar_failed
            failureImageResID = R.drawable.default_avatar_failed
            scaleType = DisplayScaleType.CENTER_CROP
            fadeDuration = 100
        }

    // 通过 key + size 显示
    fun displayByKeyAndSize(
        userId: Int,
        key: String?,
        view: WebImageProxyView,
        size: String = "xs",
        card: UserCard? = null,
        mode: Int = 2,
        options: DisplayOptions = createDefaultOptions()
    ) {
        if (!Dispatcher.isOnUiThread()) {
            throw UnsupportedOperationException("请在UI线程调用该方法")
        }
        // Unlike displayUserAvatar, an id of zero or less still clears the view to the placeholder
        // here.
        if (userId <= 0) {
            displayPlaceholder(view, options)
            return
        }
        view.identifier = userId
        view.avatarConformityCallback = object : AvatarConformityCallback {

        }
        // With no key, the call goes through the full card-based path, which checks the thread and
        // tags the view again.
        if (key.isNullOrEmpty()) {
            displayUserAvatar(userId, view, size, card, mode, options)
            return
        }
        val user = card ?: UserCardManager.getUserCard(userId)
        // For cardType 2 the key's file URL is loaded directly, without the placeholder and query
        // used in displayUserAvatar.
        if (user.cardType == 2) {
            ImageLoaderHolder.WebImageLoader.presenter.display(AvatarUrls.fileAvatarUrl(userId, key, size).toUri(), view, options)
        } else {
            // 当前头像文件名不旧于 key 时显示当前头像
            if (isAtLeast(AvatarUrls.cardAvatarUrl(user), key)) {
                displayAvatar(user, size, view, options)
            } else {
                ImageLoaderHolder.WebImageLoader.presenter.display(AvatarUrls.fileAvatarUrl(userId, key, size).toUri(), view, options)
            }
        }
    }

    // 便捷封装
    fun displayByKeyDefault(userId: Int, key: String?, view: WebImageProxyView) =
        displayByKeyAndSize(userId, key, view)

    fun displayByKeyWithOptions(userId: Int, key: String?, view: WebImageProxyView, options: DisplayOptions) =
        displayByKeyAndSize(userId, key, view, "s", options = options)

    fun displayByKeyWithSize(userId: Int, key: String?, view: WebImageProxyView, size: String) =
        displayByKeyAndSize(userId, key, view, size)

    // 生成 uri
    fun buildAvatarUri(sid: Int, size: String): Uri {
        // Reads the local card on every call, so the URI follows any card update.
        return AvatarUrls.userCardAvatarUrl(sid, UserCardManager.getUserCard(sid), size).toUri()
    }

    fun createOverlayOptions(): DisplayOptions =
        createDefaultOptions().apply {
            // Adds a white overlay on top of a fresh copy of the default options, so the defaults
            // stay unchanged.
            overlayImage = ViewHelper.getDrawable(R.color.white50)
        }

    private fun isAtLeast(cardCover: String, compareCover: String): Boolean {
        // This is a plain lexicographic String comparison, so "10" sorts before "9".
        return cardCover >= compareCover
    }
}
