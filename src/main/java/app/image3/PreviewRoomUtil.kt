/*
 * Opens a full-screen preview of the image messages in a chat room, starting at the tapped one.
 * previewRoomImages runs on a common thread and keeps only media types 2 and 27, collecting their
 * seqIds and the tapped message's position. bindPreviewItems still off the UI thread looks up each
 * seqId and resolves thumbnail and original URIs. It then moves to the UI thread to pair each
 * entry with its bind view and launch the preview through showPreview. A long press opens a save
 * dialog tagged with the sender's user id.
 */
package app.image3

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.annotation.UiThread
import androidx.core.net.toUri
import app.chatroom.ChatRoomManager
import app.chatroom2.DaoDaoManager
import app.context.FileUtils
import app.format.ChatExpressionStore
import app.image2.ImageLoader2
import app.log.Log2
import app.message.data.Message2
import app.message.data.ParcelableItem
import app.message.data.PictureAttachmentData
import app.message.data.TextData2
import cn.velmeria.common.getMinZero
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.imagepreview.ImagePreview
import cn.velmeria.imagepreview.component.bigimageview.metadata.ImageInfoExtractor
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView
import cn.velmeria.imagepreview.listener.OnPreviewLongClickListener
import cn.velmeria.imagepreview.model.PreviewData
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting
import cn.velmeria.pengpeng.R
import imgpreview.YWImagePreviewActivity
import cn.velmeria.imagepreview.indicator.DefaultShowIndicator

object PreviewRoomUtil {

    private const val TAG = "PreviewRoomUtil"

    // seqId,thumbUrl,originUrl
    private fun getImageUrisByIds(ids: List<Int>): List<Triple<Int, Uri, Uri>> {
        val resultList = ArrayList<Triple<Int, Uri, Uri>>()
        ids.forEach {
            // Each Int seqId is widened to Long for the lookup.
            val findMessageById = DaoDaoManager.findMessageById(it.toLong())
            if (findMessageById != null) {
                val (thumb, origin) = getMsgImageUris(findMessageById)
                resultList.add(Triple(it, thumb, origin))
            } else {
                // A missing message still gets an entry with empty URIs, so list positions stay
                // aligned with the index computed from the same ids.
                resultList.add(Triple(it, Uri.EMPTY, Uri.EMPTY))
                Log2.error(TAG, "getImageUriByIds query msg is null, seqId is $it")
            }
        }
        Log2.error(TAG, "getImageUriByIds ids size is ${ids.size}, resultList size is ${resultList.size}")
        return resultList
    }

    private fun getMsgImageUris(msg: Message2): Pair<Uri, Uri> {
        // Both URIs stay Uri.EMPTY unless a branch below sets them.
        var thumbUrl: Uri = Uri.EMPTY
        var originUrl: Uri = Uri.EMPTY
        // For media type 29 only a thumbnail is built, from the text id used as a keyword; the
        // original stays empty.
        if (msg.getMediaType() == 29) {
            val keyword = msg.findData(TextData2::class.java).textId
            thumbUrl = ChatExpressionStore.buildKeywordUrl(keyword).toUri()
        } else {
            val room = ChatRoomManager.getCurrentRoom()
            // With no valid current room both URIs stay empty.
            if (room.isValid()) {
                val pictureAttach: PictureAttachmentData = msg.findData(PictureAttachmentData::class.java)
                // Without a local file, both URIs come from the room loader using the current room
                // id and the attachment's file name.
                if (!FileUtils.fileExists(pictureAttach.localPath)) {
                    val loader2 = ImageLoader2.roomLoader()
                    thumbUrl = loader2.getRoomThumbUri(room.id, pictureAttach.fileName)
                    originUrl = loader2.getRoomOriginUri(room.id, pictureAttach.fileName)
                } else {
                    // For attachment type 8 the local original serves as the thumbnail and the
                    // original stays empty; any other type gets both local URIs.
                    if (pictureAttach.getAttachmentType() != 8) {
                        val loader2 = ImageLoader2.roomLoader()
                        thumbUrl = loader2.getLocalThumbUri(pictureAttach.localPath)
                        originUrl = loader2.getLocalOriginUri(pictureAttach.localPath)
                    } else {
                        thumbUrl = ImageLoader2.roomLoader().getLocalOriginUri(pictureAttach.localPath)
                    }
                }
            }
        }
        return Pair(thumbUrl, originUrl)
    }

    private fun getIndexAndSmsIds(msgList: List<ParcelableItem>, msg: Message2): Pair<Int, List<Int>> {
        // Only messages of these two media types enter the preview; all others are skipped and not
        // counted.
        val types = arrayOf(2, 27)
        var resultIndex = 0
        val ids = ArrayList<Int>()
        // Every item must be a Message2, otherwise the cast throws.
        msgList.forEach { item ->
            item as Message2
            if (types.contains(item.getMediaType())) {
                ids.add(item.seqId)
                if (item.seqId == msg.seqId) {
                    // With media types 2, 5, 27, 2 and seqIds 10, 11, 12, 13, a tapped seqId 13
                    // gives ids 10, 12, 13 and index 2.
                    resultIndex = ids.lastIndex.getMinZero()
                }
            }
        }
        Log2.error(TAG, "getIndexAndSmsIdsByMsg msgList size is ${msgList.size}, ids size is ${ids.size}, resultIndex is $resultIndex")
        return Pair(resultIndex, ids)
    }

    @UiThread
    private fun showImagePreview(context: Context, userId: Int, index: Int, previewData: List<PreviewData>, radius: Float) {
        Log2.error(TAG, "preview images size is ${previewData.size}, index is $index")
        showPreview(context) {
            it.setIndex(index)
                .setPreviewData(previewData)
                .setTransitionsViewRadius(radius)
                .setOnPreviewLongClickListener(object : OnPreviewLongClickListener {
                    override fun onPreviewLongClick(
                        aty: Activity,
                        hosting: IActivityHosting,
                        view: BigImageView,
                        position: Int,
                        data: PreviewData
                    ) {
                        // No dialog is shown when the view has no current image file.
                        val imageFile = view.currentImageFile ?: return
                        // The flag is 8 for image type 1 and 2 otherwise; userId is the sender's
                        // id from previewRoomImages.
                        ImageSaver.showSaveDialog(
                            imageFile.absolutePath,
                            aty,
                            if (ImageInfoExtractor.getImageType(imageFile) == 1) 8 else 2,
                            userId
                        )
                    }
                })
        }
    }

    /**
     * Every preview starts with the default indicator and failure placeholder; the caller's lambda
     * may then override them.
     */
    fun showPreview(ctx: Context, unit: (ImagePreview.Builder) -> Unit): ImagePreview.Builder {
        val builder = ImagePreviewLauncher.createBuilder(ctx)
            .setShowIndicator(DefaultShowIndicator::class.java)
            .setFailurePlaceHolder(R.drawable.moment_default_pic)

        // The caller's settings must be applied here, before start, so the launched activity sees
        // them.
        unit.invoke(builder)

        // The builder passed back is handed to YWImagePreviewActivity, and the non-null assertion
        // throws if it is null.
        builder.start { _, builder1 ->
            YWImagePreviewActivity.start(ctx, builder1!!)
        }
        // The returned builder has already been started, so later changes to it come after launch.
        return builder
    }

    private fun bindPreviewItems(
        context: Context, userId: Int, index: Int,
        list: List<Int>,
        getBindView: (seqId: Int) -> View,
        radius: Float
    ) {
        // Created on the calling thread but filled only inside the UI-thread block below.
        val previewData = ArrayList<PreviewData>()
        // Message lookups run here, off the UI thread; getBindView runs on the UI thread, once per id in order.
        val uris = getImageUrisByIds(list)
        // showImagePreview is marked @UiThread, so the list is built and shown there.
        Dispatcher.runOnUiThread {
            uris.forEach { data ->
                previewData.add(ImagePreviewLauncher.buildPreviewData(data.second, data.third, getBindView(data.first)))
            }
            // Runs in the same UI block right after the list is filled, so the preview always gets
            // the complete list.
            showPreviewOnUiThread(context, userId, index, previewData, radius)
        }
    }

    fun previewRoomImages(
        ctx: Context,
        msg: Message2, items: List<ParcelableItem>,
        getBindView: (seqId: Int) -> View,
        radius: Float
    ) {
        Dispatcher.runOnCommonThread {
            Log2.error(TAG, "preview start run")
            val (index, list) = getIndexAndSmsIds(items, msg)
            // The sender's user id goes along and is used only by the long-press save dialog.
            bindPreviewItems(ctx, msg.getUserId(), index, list, getBindView, radius)
        }
    }

    private fun showPreviewOnUiThread(context: Context, userId: Int, index: Int, list: List<PreviewData>, radius: Float) {
        showImagePreview(context, userId, index, list, radius)
    }

}
