/*
 * Loads room background imagery into a WebImageProxyView through the shared web image presenter or
 * the avatar loader. It keeps two option sets. The center-crop set is built in init and serves the
 * plain display methods. The default set adds a placeholder, a failure image and a 100 fade; it is
 * built once, on first use, and serves the room thumbnail and room image paths. The room-level
 * methods pick a source in turn: a custom background URL, then an official background id, then an
 * avatar. The class also fetches background SVGA files, and it returns cached avatar bitmaps or
 * file paths with bundled fallbacks.
 */
package app.emoji.image

import android.graphics.Bitmap
import android.net.Uri
import app.api.ProfileBackgroundWebApi
import app.chatroom.ChatRoomManager
import app.chatroom.RoomUIManager
import app.chatroom.web.RoomBackgroundApi
import app.common.FilePaths
import app.context.AppContext
import app.context.FileUtils
import app.model.RoomInfo
import app.settings.AppSettings
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.lmkit.graphics.BitmapGenerator
import cn.velmeria.pengpeng.R
import common.svga.SvgaAnimManager
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import image.view.WebImageProxyView
import share.ShareImageUtil

class RoomBackgroundImageLoader {
    private val centerCropOptions: DisplayOptions
    private val lazyDefaultOptions = lazy { buildDefaultOptions() }

    init {
        val options = DisplayOptions()
        options.scaleType = DisplayScaleType.CENTER_CROP
        centerCropOptions = options
    }

    fun buildDefaultOptions(): DisplayOptions {
        val options = DisplayOptions()
        options.placeholderImageResID = R.drawable.bg_chat_room_grid_list_room_default
        options.failureImageResID = R.drawable.bg_chat_room_grid_list_room_default
        options.scaleType = DisplayScaleType.CENTER_CROP
        options.fadeDuration = 100
        return options
    }

    private fun getDefaultOptions(): DisplayOptions {
        return lazyDefaultOptions.value
    }

    fun displayRoomBackground(bgId: Int, large: Boolean, view: WebImageProxyView) {
        displayRoomBackgroundWithOptions(bgId, large, view, centerCropOptions)
    }

    fun displayRoomBackgroundWithOptions(bgId: Int, large: Boolean, view: WebImageProxyView, options: DisplayOptions) {
        // The large flag chooses the LARGE variant of the official background URL; otherwise the
        // THUMBNAIL variant is used.
        val uri = Uri.parse(RoomBackgroundApi.buildOfficialBgUrl(bgId, if (large) RoomBackgroundApi.BgImageType.LARGE else RoomBackgroundApi.BgImageType.THUMBNAIL))
        ImageLoaderHolder.WebImageLoader.getPresenter().display(uri, view, options)
    }

    fun displayBackgroundUrl(bgUrl: String, large: Boolean, view: WebImageProxyView) {
        displayBackgroundUrlWithOptions(bgUrl, large, view, centerCropOptions)
    }

    /** @param bgUrl 房间背景URL, 注意不是完整URL */
    fun displayBackgroundUrlWithOptions(bgUrl: String, large: Boolean, view: WebImageProxyView, options: DisplayOptions) {
        // bgUrl is a relative value. The API call expands it with size code "l" for large or "m"
        // otherwise.
        val roomBackgroundUrl = ProfileBackgroundWebApi.getRoomBackgroundUrl(bgUrl, if (large) "l" else "m")
        ImageLoaderHolder.WebImageLoader.getPresenter().display(Uri.parse(roomBackgroundUrl), view, options)
    }

    // 直播间缩略图
    fun displayRoomThumbnail(room: RoomInfo, view: WebImageProxyView) {
        if (AppSettings.isRoomBgEnabled()) {
            val lastRoomUrl: String? = RoomUIManager.getRoomCustomBgUrl()
            // A null or empty custom URL falls back to the background id from ChatRoomManager. If
            // that id is 0, the owner's avatar is shown.
            if (lastRoomUrl == null || lastRoomUrl.isEmpty()) {
                if (ChatRoomManager.getRoomBgId() != 0) {  // 使用了装扮背景，设置
                    displayRoomBackgroundWithOptions(ChatRoomManager.getRoomBgId(), false, view, getDefaultOptions())
                } else { // 设置房主的背景
                    // The owner id is used when it is positive. Otherwise the room id, converted
                    // to Int, selects the avatar.
                    val userId = if (room.getOwnerId() > 0) room.getOwnerId() else room.getId().toInt()
                    ImageLoader2.instance.avatarLoader().display(userId, view, "xs", getDefaultOptions())
                }
            } else {
                if (!RoomUIManager.isLikeEnabled()) {
                    displayBackgroundUrlWithOptions(RoomUIManager.getRoomCustomBgUrl()!!, false, view, getDefaultOptions())
                } else {
                    val uri = Uri.parse("file://" + RoomUIManager.getRoomCustomBgUrl())
                    ImageLoaderHolder.WebImageLoader.getPresenter().display(uri, view, getDefaultOptions())
                }
            }
        } else {
            // With room backgrounds turned off in the settings, the thumbnail is always the avatar
            // keyed by the room id, even when an owner id is set.
            val uid = room.getId().toInt()
            ImageLoader2.instance.avatarLoader().display(uid, view, "xs", getDefaultOptions())
        }
    }

    fun displayRoomImage(room: RoomInfo, view: WebImageProxyView) {
        displayRoomImageWithOptions(room, view, getDefaultOptions())
    }

    fun displayRoomImageWithOptions(room: RoomInfo, view: WebImageProxyView, options: DisplayOptions) {
        val roomBgUrl: String? = room.getBackGroundUrl()
        // Priority: a non-empty background URL first, then a non-zero background id, then the
        // avatar at size "l".
        if (roomBgUrl != null && roomBgUrl.isNotEmpty()) {
            displayBackgroundUrlWithOptions(roomBgUrl, false, view, options)
        } else if (room.getBackgroundId() != 0) {
            displayRoomBackgroundWithOptions(room.getBackgroundId(), false, view, options)
        } else {
            val uid = if (room.getOwnerId() > 0) room.getOwnerId() else room.getId().toInt()
            ImageLoader2.instance.avatarLoader().display(uid, view, "l", options)
        }
    }

    // 加载房间背景的SVGA
    fun loadRoomSvga(bgId: Int, callback: SvgaAnimManager.LoadCallback) {
        // 1. URL、路径
        val uri = RoomBackgroundApi.buildOfficialBgUrl(bgId, RoomBackgroundApi.BgImageType.SVGA_LARGE)
        // The local cache path is keyed by bgId and the "l" size code, so each background has one
        // cached SVGA file.
        val path = FilePaths.getRoomBgSvgaPath(bgId, "l")
        // 2. 加载
        SvgaAnimManager.getInstance().fetchAndLoad(uri, path, callback)
    }

    /** 获取已缓存的图片, 没有时返回默认图标 */
    fun getRoomBitmap(userId: Int): Bitmap? {
        // Only the avatar cache is queried; nothing is fetched from the network. On a miss, the
        // default icon is decoded from resources on every call.
        val icon = ImageLoader2.instance.avatarLoader().getCachedBitmap(userId, "xs")
        if (icon != null) {
            return icon
        }
        return BitmapGenerator.decodeResource(AppContext.getAppContext().getResources(), R.drawable.icon_notification_chat_room_default)
    }

    /** 获取已缓存图片的本地路径, 没有时返回默认图标文件 */
    fun getRoomCachedPath(userId: Int): String? {
        val uri = ImageLoader2.instance.avatarLoader().getCachedUri(userId, "xs")
        val filePath = ImageLoaderHolder.WebImageLoader.getCache().getDiskCache().getFilePath(uri)
        // A disk-cache path is returned only when it is non-empty and the file exists. Otherwise
        // the app icon is prepared from a raw resource.
        return if (filePath != null && filePath.isNotEmpty() && FileUtils.fileExists(filePath)) {
            filePath
        } else ShareImageUtil.prepareIconFile(AppContext.getAppContext(), R.raw.app_icon, null)
    }

}
