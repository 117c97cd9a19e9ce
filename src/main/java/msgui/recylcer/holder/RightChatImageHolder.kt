/*
 * Renders an outgoing image message, either a picture attachment or a video cover, inside a
 * size-bounded image bubble, and shows upload progress while the picture is still being sent.
 * bindContent picks the path: picture first, then video cover for media type 29, else the bubble
 * is hidden. Both image paths size the bubble through the shared point field before loading, then
 * bindUploadProgress attaches the progress bar to any live upload task for the message. Clicking
 * hides the keyboard and then posts a delayed message carrying the image view.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import app.context.AppContext
import app.image2.ImageLoader2
import app.image3.ImageSizeUtil
import app.message.data.BubbleData
import app.message.data.Message2
import app.message.data.PictureAttachmentData
import app.message.data.TextData2
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import message.widget.ImageBubbleView
import message.widget.UploadPicProgressBar
import upload.UploadManager
import app.upload.UploadTask

class RightChatImageHolder(parent: ViewGroup) : BaseRightMessageViewHolder<Message2>(parent) {
    private var imageBubble: ImageBubbleView? = null
    private var imageView: WebImageProxyView? = null
    private var uploadProgress: UploadPicProgressBar? = null

    /**
     * The bar is shown only for a picture whose ioType is 0 and whose seqId has a task in
     * UploadManager; in every other case it is hidden.
     */
    private fun bindUploadProgress(data: Message2) {
        if (data.findData<PictureAttachmentData?>(PictureAttachmentData::class.java) != null &&
            data.getIoType() == 0
        ) {
            val uT: UploadTask? = UploadManager.getTask(data.getSeqId())
            if (uT != null) {
                if (uploadProgress != null) {
                    uploadProgress!!.setVisibility(View.VISIBLE)
                }
                // The task reports to this bar from here on, so a recycled holder's bar follows
                // the task of the message it is currently bound to.
                uT.setListener(uploadProgress)
                return
            }
        }
        if (uploadProgress != null) {
            uploadProgress!!.setVisibility(View.GONE)
        }
    }

    private fun bindVideoImage(data: Message2) {
        val vData = data.findData(TextData2::class.java)
        if (vData != null) {
            contentRootView?.setBackground(null)
            contentRootView?.setPadding(0, 0, 0, 0)
            if (imageBubble != null) {
                imageBubble!!.visibility = View.VISIBLE
            }
            // The ratio passed is 100 divided by the align value, e.g. 50 gives 2.0; it is bounded
            // by 150 dp on both sides and written into point. Because the division is
            // floating-point, a value of 0 yields Infinity rather than throwing.
            ImageSizeUtil.computeBoundedSize(
                100.0f / vData.getAlignValue(),
                ViewHelper.dp2px(AppContext.getAppContext(), 150f),
                ViewHelper.dp2px(AppContext.getAppContext(), 150f),
                point
            )
            if (imageBubble != null) {
                imageBubble!!.setSize(point)
            }
            if (imageView != null) {
                // The message is stored as the view's tag; the same view is the payload posted on
                // click.
                imageView!!.setTag(data)
            }
            ImageLoader2.chatResourceHub.let { hub ->
                hub.chatImageLoader().displayVideoCover(vData, imageView, hub.chatImageLoader().defaultOptions())
            }
        }
    }

    private fun bindPicImage(data: Message2, pic: PictureAttachmentData) {
        contentRootView?.setBackground(null)
        contentRootView?.setPadding(0, 0, 0, 0)
        if (imageBubble != null) {
            imageBubble!!.visibility = View.VISIBLE
        }
        // Same sizing as for video, but the ratio comes from the display style, e.g. 200 gives
        // 0.5, and the bounds use the item context.
        ImageSizeUtil.computeBoundedSize(
            100.0f / pic.getDisplayStyle(),
            ViewHelper.dp2px(itemView.context, 150f),
            ViewHelper.dp2px(itemView.context, 150f),
            point
        )
        if (imageBubble != null) {
            imageBubble!!.setSize(point)
        }
        if (imageView != null) {
            imageView!!.setTag(data)
        }

        // Attachment type 8 uses the special-picture loader, and every other type uses the normal
        // one.
        if (pic.getAttachmentType() == 8) {
            ImageLoader2.chatResourceHub.let { hub ->
                hub.chatImageLoader().displaySpecialPicture(pic, imageView, hub.chatImageLoader().defaultOptions())
            }
        } else {
            ImageLoader2.chatResourceHub.let { hub ->
                hub.chatImageLoader().displayPicture(pic, imageView, hub.chatImageLoader().defaultOptions())
            }
        }
    }

    override fun onBubbleClicked() {
        super.onBubbleClicked()
        // The keyboard is hidden first; the message with the image view is then posted with a
        // delay argument of 100.
        ActivityHelper.hideSoftInput(AppContext.getTopActivity())
        MessageProxy.sendMessageDelay(40070016, 0, imageView, 100)
    }

    override fun bindContent(data: Message2) {
        super.bindContent(data)
        // Without both views there is nothing to bind; the upload bar is also left untouched in
        // that case.
        if (imageView == null || imageBubble == null) return
        val pic: PictureAttachmentData? = data.findData(PictureAttachmentData::class.java)
        // Made visible first because an earlier bind may have hidden it in the else branch below.
        imageBubble?.setVisibility(View.VISIBLE)
        if (pic != null) {
            bindPicImage(data, pic)
        } else if (data.getMediaType() == 29) {
            bindVideoImage(data)
        } else {
            imageBubble?.setVisibility(View.GONE)
        }
        bindUploadProgress(data)
    }

    override fun initDefaults() {
    }

    override fun bindBubble(bubbleData: BubbleData) {
        // Clears the footer background instead of applying the bubble data, so images show without
        // a bubble frame.
        footerView?.setBackground(null)
    }

    override fun createFooterView(): View? {
        // Returns no footer when the context or content root is missing, which makes bindContent
        // return early.
        if (itemView.context == null || contentRootView == null) return null
        val headView: View = View.inflate(itemView.context, R.layout.message_layout_right_image, contentRootView)
        imageBubble = headView.findViewById<ImageBubbleView?>(R.id.message_layout_image_container)
        imageView = headView.findViewById<WebImageProxyView?>(R.id.message_layout_image)
        uploadProgress = headView.findViewById<UploadPicProgressBar?>(R.id.message_layout_image_upload_progress)
        return headView
    }
}
