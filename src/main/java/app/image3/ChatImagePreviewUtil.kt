/*
 * Opens a full-screen preview of a chat's pictures at the one the user tapped. previewChatMessage
 * moves the work to a common background thread, where every message of the chat is turned into a
 * (smsId, thumbnail URI, original URI) entry and the tapped message's position is found. The
 * entries are then posted to the UI thread, where each one is paired with its view from
 * getBindView and given to openPreview, which launches the preview activity.
 */
package app.image3

import android.content.Context
import android.net.Uri
import android.view.View

import androidx.annotation.UiThread

import app.format.ChatExpressionStore
import app.log.Log2
import app.message.data.Message2
import app.message.data.PictureAttachmentData
import app.message.data.TextData2
import app.message2.MessageManager

import app.context.FileUtils

import cn.velmeria.common.getMinZero
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R

import app.image2.ImageLoader2

import cn.velmeria.imagepreview.indicator.DefaultShowIndicator
import imgpreview.YWImagePreviewActivity

/**
 * 聊天界面图片预览工具类
 *
 */

object ChatImagePreviewUtil {
    /**
     * Returns (thumbnail, original). For mediaType 29 the thumbnail is a keyword URL built from
     * the text id. Otherwise, a picture whose local file exists uses its full local URI when
     * attachment type is 8, or a low-res local URI plus the full local original for other types; a
     * picture with no local file uses web thumb and web full URIs.
     */
    @JvmStatic
    fun resolvePictureUris(msg: Message2): Pair<Uri, Uri> {
        // Stays Uri.EMPTY for mediaType 29 and for attachment type 8, since only the other two
        // branches assign it.
        var originalUri = Uri.EMPTY
        val thumbUri = if (msg.mediaType == 29) {
            val url = ChatExpressionStore.buildKeywordUrl(msg.findData(TextData2::class.java).getTextId())
            Uri.parse(url)
        } else {
            val attachment = msg.findData(PictureAttachmentData::class.java)
            if (FileUtils.isFileExists(attachment.getLocalPath())) {
                if (attachment.getAttachmentType() == 8) {
                    ImageLoader2.chatImageLoader.buildLocalUri(attachment.getLocalPath())
                } else {
                    ImageLoader2.chatImageLoader.buildLocalLowResUri(attachment.getLocalPath()).also {
                        originalUri = ImageLoader2.chatImageLoader.buildLocalUri(attachment.getLocalPath())
                    }
                }
            } else {
                ImageLoader2.chatImageLoader.buildWebThumbUri(attachment.getWebPath(), attachment.getFileName()).also {
                    originalUri = ImageLoader2.chatImageLoader.buildWebUri(attachment.getWebPath(), attachment.getFileName())
                }
            }
        }
        return Pair(thumbUri, originalUri)
    }

    /**
     * Builds one entry per message in list order, whatever its type, and records where msg sits.
     * If no smsId matches, the index stays 0; if several match, the last one wins.
     */
    private fun getIndexAndImageUrls(chatType: Int, msg: Message2): Pair<Int, List<Triple<Long, Uri, Uri>>> {
        val resultList = ArrayList<Triple<Long, Uri, Uri>>()
        val allImages = MessageManager.getMessageList(chatType)
        var resultIndex = 0
        for (item in allImages) {
            val smsId = item.getSmsId()
            val uris = resolvePictureUris(item)
            resultList.add(Triple(smsId, uris.first, uris.second))
            if (smsId == msg.getSmsId()) {
                // lastIndex is the position just added, so a match on the third message gives
                // index 2.
                resultIndex = resultList.lastIndex.getMinZero()
            }
        }
        Log2.error("PreviewChatUtil", "getIndexAndImageUrls allImages size is ${allImages.size}, resultList size is ${resultList.size}, resultIndex is $resultIndex")
        return Pair(resultIndex, resultList)
    }

    /**
     * Defaults are set before unit runs, so the caller can override them, and start runs last, so
     * every setting is in place when the activity opens.
     */
    @JvmStatic
    fun openPreview(ctx: Context, unit: (ImagePreview.Builder) -> Unit): ImagePreview.Builder {
        val builder = ImagePreviewLauncher.createBuilder(ctx)
            .setShowIndicator(DefaultShowIndicator::class.java)
            .setFailurePlaceHolder(R.drawable.moment_default_pic)

        unit(builder)

        builder.start { _, builder1 -> YWImagePreviewActivity.Companion.start(ctx, builder1) }
        return builder
    }

    @UiThread
    private fun showPreviewImages(context: Context, chatType: Int, index: Int, previewData: List<PreviewData>) {
        Log2.error("PreviewChatUtil", "preview images size is ${previewData.size}, index is $index")
        // Sets the transition radius to 32dp converted to pixels, and binds long clicks to this
        // chatType.
        openPreview(context) {
            it.setIndex(index).setPreviewData(previewData)
                .setTransitionsViewRadius(ViewHelper.dp2px(32F).toFloat())
                .setOnPreviewLongClickListener(ChatPreviewLongClickListener(chatType))
        }
    }

    /**
     * getBindView runs once per entry on the UI thread, after the post.
     */
    private fun postPreviewImages(context: Context, chatType: Int, index: Int, list: List<Triple<Long, Uri, Uri>>, getBindView: (Long) -> View) {
        // showPreviewImages is marked @UiThread, so the list is built and the preview opens after this post.
        Dispatcher.runOnUiThread {
            // Keeps the order of list, so the index computed in the background still points at the
            // tapped picture.
            val tempList = ArrayList<PreviewData>()
            list.forEach {
                val data = ImagePreviewLauncher.buildPreviewData(it.second, it.third, getBindView(it.first))
                tempList.add(data)
            }
            runPreviewOnUiThread(context, chatType, index, tempList)
        }
    }

    @JvmStatic
    fun previewChatMessage(ctx: Context, chatType: Int, msg: Message2, getBindView: (Long) -> View) {
        // Reading the message list and checking for local files happen off the UI thread. Only the
        // later post calls getBindView.
        Dispatcher.runOnCommonThread { runPreviewInBackground(chatType, msg, ctx, getBindView) }
    }

    private fun runPreviewInBackground(chatType: Int, msg: Message2, context: Context, getBindView: (Long) -> View) {
        Log2.error("PreviewChatUtil", "preview start run")
        val indexAndList = getIndexAndImageUrls(chatType, msg)
        postPreviewImages(context, chatType, indexAndList.first, indexAndList.second, getBindView)
    }

    private fun runPreviewOnUiThread(context: Context, chatType: Int, index: Int, list: List<PreviewData>) {
        showPreviewImages(context, chatType, index, list)
    }
}
