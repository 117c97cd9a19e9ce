/*
 * Opens a full-screen preview of every message in one group chat, starting at the tapped message.
 * startPreview queries the group's messages and resolves each one's thumbnail and original URIs on
 * a common thread. bindPreviewItems then switches to the UI thread, pairs each entry with the view
 * returned by getBindView and calls showImagePreview. A long press in the preview opens a save
 * dialog for the image file currently displayed.
 */
package app.image3

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.annotation.UiThread
import app.log.Log2
import app.message.data.Message2
import chat.manager.GroupChatManager
import cn.velmeria.common.getMinZero
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.imagepreview.component.bigimageview.metadata.ImageInfoExtractor
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.listener.OnPreviewLongClickListener
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting
import cn.velmeria.lmkit.ui.ViewHelper

object PreviewGroupChatUtil {

    private const val TAG = "PreviewGroupChatUtil"

    private fun getIndexAndImageUrls(groupId: Int, msg: Message2): Pair<Int, List<Triple<Long, Uri, Uri>>> {
        // longId,thumbUrl,originUrl
        val resultList = ArrayList<Triple<Long, Uri, Uri>>()
        // Every message returned by the query is kept with no type filter, so the list order
        // decides the preview order.
        val allImages = GroupChatManager.queryGroupMessages(groupId)
        // Stays 0 when no message matches, so the preview then opens on the first entry.
        var resultIndex = 0
        for (chatMsg in allImages) {
            val longId = chatMsg.smsId
            val uriPair = ChatImagePreviewUtil.resolvePictureUris(chatMsg)
            resultList.add(Triple(longId, uriPair.first, uriPair.second))
            if (longId == msg.smsId) {
                // If smsIds 5, 9, 12 are queried and msg.smsId is 9, the index is 1; if an id
                // repeats, the last match wins.
                resultIndex = resultList.lastIndex.getMinZero()
            }
        }
        Log2.error(TAG, "getIndexAndImageUrls allImages size is ${allImages.size}, " +
                "resultList size is ${resultList.size}, resultIndex is $resultIndex")
        return Pair(resultIndex, resultList)
    }

    @UiThread
    private fun showImagePreview(context: Context, groupId: Int, index: Int, previewData: List<PreviewData>) {
        Log2.error(TAG, "preview images size is ${previewData.size}, index is $index")
        // The lambda configures the builder that ChatImagePreviewUtil.openPreview receives, so
        // index and data are set through it.
        ChatImagePreviewUtil.openPreview(context) {
            it.setIndex(index)
                .setPreviewData(previewData)
                .setTransitionsViewRadius(ViewHelper.dp2px(32f).toFloat())
                .setOnPreviewLongClickListener(object : OnPreviewLongClickListener {
                    override fun onPreviewLongClick(
                        aty: Activity,
                        hosting: IActivityHosting,
                        view: BigImageView,
                        position: Int,
                        data: PreviewData
                    ) {
                        // No dialog is shown when the view has no current image file.
                        val filePath = view.currentImageFile ?: return
                        // The type flag is 8 when ImageInfoExtractor reports type 1 and 2
                        // otherwise; groupId goes in as the last argument.
                        ImageSaver.showSaveDialog(
                            filePath.absolutePath,
                            aty,
                            if (ImageInfoExtractor.getImageType(filePath) == 1) 8 else 2,
                            groupId
                        )
                    }
                })
        }
    }

    private fun bindPreviewItems(
        context: Context, groupId: Int, index: Int,
        list: List<Triple<Long, Uri, Uri>>,
        getBindView: (longId: Long) -> View?
    ) {
        // showImagePreview is marked @UiThread, so the list is built and handed over there.
        Dispatcher.runOnUiThread {
            val previewData = ArrayList<PreviewData>()
            list.forEach {
                // getBindView runs on the UI thread, once per entry and in list order.
                previewData.add(ImagePreviewLauncher.buildPreviewData(it.second, it.third, getBindView(it.first)))
            }
            showPreviewOnUiThread(context, groupId, index, previewData)
        }
    }

    /**
     * Returns at once; the query runs later through Dispatcher.runOnCommonThread.
     */
    fun startPreview(ctx: Context, groupId: Int, msg: Message2, getBindView: (longId: Long) -> View?) {
        // Both the query and the URI resolution run on this thread, so the caller's thread is
        // never blocked by them.
        Dispatcher.runOnCommonThread {
            Log2.error(TAG, "preview start run")
            val (index, list) = getIndexAndImageUrls(groupId, msg)
            bindPreviewItems(ctx, groupId, index, list, getBindView)
        }
    }

    /**
     * This does not switch threads, so callers must already be on the UI thread, as
     * bindPreviewItems is.
     */
    private fun showPreviewOnUiThread(context: Context, groupId: Int, index: Int, list: List<PreviewData>) {
        showImagePreview(context, groupId, index, list)
    }
}
