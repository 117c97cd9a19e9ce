/*
 * Shows chat message picture attachments in WebImageProxyView through the shared presenter,
 * choosing between a file on disk and chat room server URLs. displayPicture uses the local file
 * when it exists, otherwise a pair of remote URLs. The higher resolution source is the main URI
 * and the other goes into lowResUri on a copied options object. displayPictureMulti instead hands
 * the presenter a list of local and remote URIs. Both return silently without a valid current room
 * or a view, and the public URI builders define the paths they use.
 */
package app.emoji.image

import android.net.Uri

import androidx.core.net.toUri

import app.chatroom.ChatRoomManager
import app.message.data.PictureAttachmentData

import app.context.FileUtils

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R

import app.image2.ImageLoaderHolder

import image.view.WebImageProxyView

import app.common.FilePaths

import app.chatroom.web.ChatRoomReportApi

/**
 * 消息图片业务
 */
class PictureDisplayer {
    private val animatedOptions: DisplayOptions =
        DisplayOptions().apply {
            placeholderImageResID = R.drawable.message_attach_failed
            failureImageResID = R.drawable.message_attach_failed
            autoPlayAnimation = true
        }
    /**
     * Same values as animatedCropOptions, set in a different order.
     */
    val cropOptions: DisplayOptions =
        DisplayOptions().apply {
            placeholderImageResID = R.drawable.message_attach_failed
            failureImageResID = R.drawable.message_attach_failed
            scaleType = DisplayScaleType.CENTER_CROP
            autoPlayAnimation = true
            fadeDuration = 100
        }
    val animatedCropOptions: DisplayOptions =
        DisplayOptions().apply {
            placeholderImageResID = R.drawable.message_attach_failed
            failureImageResID = R.drawable.message_attach_failed
            autoPlayAnimation = true
            scaleType = DisplayScaleType.CENTER_CROP
            fadeDuration = 100
        }
    val roundParams: RoundParams =
        RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(10f).toFloat())

    /**
     * 显示消息图片，本地文件存在时用本地，否则网络获取
     */
    fun displayPicture(
        pictureData: PictureAttachmentData,
        view: WebImageProxyView?,
        opts: DisplayOptions
    ) {
        // The room id is needed for remote URLs, but an invalid room also stops local files from
        // showing.
        val room = ChatRoomManager.getRoom()
        if (!room.isValid) return
        if (view == null) return
        val roomId = room.id
        // Whether localPath exists on disk alone selects the local or the remote branch.
        if (FileUtils.fileExists(pictureData.localPath)) {
            //本地
            if (pictureData.attachmentType == 8) {
                // Attachment type 8 shows the plain local file with the caller's options as
                // passed.
                ImageLoaderHolder.WebImageLoader.presenter.display(
                    buildLocalUri(pictureData.localPath),
                    view,
                    opts
                )
            } else {
                // lowResUri is set on the result of copy(), not on opts itself.
                val display = opts.copy()
                display.lowResUri = buildLocalUri(pictureData.localPath)
                ImageLoaderHolder.WebImageLoader.presenter.display(
                    buildLocalLowResUri(pictureData.localPath),
                    view,
                    display
                )
            }
        } else {
            //远程
            val displayOps = opts.copy()
            displayOps.lowResUri = buildRemoteUri(roomId, pictureData.fileName)
            // Main URI comes from getLargeImageUrl, lowResUri from getSmallImageUrl.
            ImageLoaderHolder.WebImageLoader.presenter.display(
                buildRemoteThumbUri(roomId, pictureData.fileName),
                view,
                displayOps
            )
        }
    }

    /**
     * 以本地图与远程图列表显示消息图片
     */
    fun displayPictureMulti(
        pictureData: PictureAttachmentData,
        view: WebImageProxyView?,
        opts: DisplayOptions
    ) {
        val room = ChatRoomManager.getRoom()
        if (!room.isValid) return
        if (view == null) return
        val roomId = room.id
        val display = opts.copy()
        //简单的列表显示
        display.multiUri =
            listOf(buildLocalUri(pictureData.localPath), buildRemoteUri(roomId, pictureData.fileName))
        // The main URI is null; sources come from multiUri, the local file first and the small
        // remote image second.
        ImageLoaderHolder.WebImageLoader.presenter.display(null, view, display)
    }

    /**
     * 消息图片本地 _L 后缀图路径
     */
    fun buildLocalLowResUri(path: String): Uri {
        // _L goes after the full path, extension included: p.jpg becomes p.jpg_L.
        return "file://${path}_L".toUri()
    }

    /**
     * 消息图片远程拉取中图路径
     */
    fun buildRemoteThumbUri(roomId: Long, fileName: String): Uri {
        // Despite the thumb name, this returns the large image URL.
        return ChatRoomReportApi.getLargeImageUrl(roomId, fileName).toUri()
    }

    /**
     * 消息图片本地路径
     */
    fun buildLocalUri(path: String): Uri {
        return "file://$path".toUri()
    }

    /**
     * 消息图片远程拉取低分辨率图片路径
     */
    fun buildRemoteUri(roomId: Long, fileName: String): Uri {
        return ChatRoomReportApi.getSmallImageUrl(roomId, fileName).toUri()
    }

    /**
     * 清除消息图片缓存目录
     */
    fun clearCache() {
        FileUtils.clearDir(FilePaths.getDaodaoPicsPath())
    }
}
