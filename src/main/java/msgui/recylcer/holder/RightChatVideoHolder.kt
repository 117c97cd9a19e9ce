/*
 * Binds a video message in the right-hand chat column: it puts a thumbnail bubble, play button,
 * duration label and upload progress bar into the content area, sizes the bubble from the
 * attachment's stored aspect value and loads the thumbnail through ImageLoader2. bindContent sets
 * up these views and then calls updateUploadState, which uses the message state and any live
 * upload task to choose between the progress bar and the play controls. onStateChanged makes the
 * same choice again whenever the state changes later. Tapping the bubble opens MomentVideoUI with
 * a Message2 built from the current message.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.context.AppContext
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import app.image2.ImageLoader2
import chat.manager.GroupChatManager
import image.view.WebImageProxyView
import app.image3.ImageSizeUtil
import message.widget.ImageBubbleView
import message.widget.UploadVideoProgressBar
import app.message.data.BubbleData
import app.message.data.Message2
import app.message.data.PictureAttachmentData
import app.message.data.VideoAttachmentMessage
import app.message2.MessageManager
import moment.MomentVideoUI
import app.room.TimeFormatter
import app.upload.AttachmentUploadManager
import app.upload.VideoUploadTask

class RightChatVideoHolder(parent: ViewGroup) : BaseRightMessageViewHolder<Message2>(parent) {
    private var bubbleView: ImageBubbleView? = null
    private var imageView: WebImageProxyView? = null
    private var playButton: ImageView? = null
    private var durationView: TextView? = null
    private var uploadProgress: message.widget.UploadVideoProgressBar? = null

    /**
     * Returns null when the context or contentRootView is missing. Otherwise the layout is
     * inflated into contentRootView, and because View.inflate with a root returns that root, the
     * returned view is contentRootView itself.
     */
    override fun createFooterView(): View? {
        itemView.context ?: return null
        contentRootView ?: return null
        val mView = View.inflate(itemView.context, R.layout.message_layout_right_video, contentRootView)
        bubbleView = mView.findViewById(R.id.message_layout_image_container)
        imageView = mView.findViewById(R.id.message_layout_image)
        playButton = mView.findViewById(R.id.msg_layout_video_play_btn)
        durationView = mView.findViewById(R.id.msg_layout_video_duration)
        uploadProgress = mView.findViewById(R.id.message_layout_video_upload_progress)
        return mView
    }

    override fun initDefaults() {}

    /**
     * Does nothing when there is no current message or it has no video attachment. The stored
     * value is divided by 100, so a stored 75 passes a ratio of 0.75 to the player.
     */
    override fun onBubbleClicked() {
        super.onBubbleClicked()

        val message = currentData
        val video = message?.findData(VideoAttachmentMessage::class.java) ?: return
        val ratio = video.attachmentType2 / 100f
        val message2 = Message2(currentData, false)

        MomentVideoUI.startActivity(itemView.context, message2, 2, contentRootView, ratio)
    }

    override fun bindBubble(bubbleData: BubbleData) {
    }

    /**
     * A message without a video attachment skips all view setup but still reaches
     * updateUploadState, which at least hides the progress bar.
     */
    override fun bindContent(data: Message2) {
        super.bindContent(data)

        itemView.context ?: return
        val video = data.findData(VideoAttachmentMessage::class.java)
        if (video != null) {
            // Clearing the background and padding lets the thumbnail fill the whole content area
            // instead of sitting inside a bubble frame.
            contentRootView?.background = null
            contentRootView?.setPadding(0, 0, 0, 0)
            bubbleView?.visibility = View.VISIBLE
            // Sizes the bubble within 150dp by 150dp from the inverse ratio, 100 / 75 ≈ 1.33 for a
            // stored 75, and writes the result into point.
            ImageSizeUtil.computeBoundedSize(100f / video.attachmentType2, ViewHelper.dp2px(AppContext.appContext, 150f), ViewHelper.dp2px(AppContext.appContext, 150f), point)
            bubbleView?.setSize(point)

            imageView?.tag = data

            // The thumbnail goes through the picture loader, so the video's paths and file name
            // are copied into a PictureAttachmentData.
            val pictureAttachmentData = PictureAttachmentData()
            pictureAttachmentData.lpPath = video.lpPath
            pictureAttachmentData.wpPath = video.wpPath
            pictureAttachmentData.fileName = video.fileName
            ImageLoader2.getAccessor().displayImage(pictureAttachmentData, imageView, ImageLoader2.getAccessor().defaultOptions)

            // The play button and duration show only for ioType 1. For ioType 0, updateUploadState
            // may show them again afterwards.
            if (data.ioType == 1) {
                playButton?.visibility = View.VISIBLE
            } else {
                playButton?.visibility = View.GONE
            }

            // The stored duration is divided by 1000 before formatting, so 65000 is passed in as
            // 65.
            durationView?.text = TimeFormatter.formatMinutesSeconds(video.displayType / 1000)

            if (data.ioType == 1) {
                durationView?.visibility = View.VISIBLE
            } else {
                durationView?.visibility = View.GONE
            }
        }
        updateUploadState(data)
    }

    /**
     * State 2, or state 3 while neither MessageManager nor GroupChatManager reports the seqId as
     * sending, shows the play controls. State 1, or state 3 while either manager is sending, shows
     * the progress bar and hides the controls with INVISIBLE so they keep their space. Any other
     * state leaves the views as they are.
     */
    override fun onStateChanged(state: Int) {
        super.onStateChanged(state)
        val message = currentData ?: return
        val seqId = message.seqId
        if (state == 2 ||
                state == 3 && !MessageManager.isSending(seqId) && !GroupChatManager.isMessageSending(seqId)) {
            uploadProgress?.visibility = View.GONE
            playButton?.visibility = View.VISIBLE
            durationView?.visibility = View.VISIBLE
            bubbleView?.requestLayout()
        } else if (state == 1 ||
                state == 3 && (MessageManager.isSending(seqId) || GroupChatManager.isMessageSending(seqId))) {
            uploadProgress?.visibility = View.VISIBLE
            playButton?.visibility = View.INVISIBLE
            durationView?.visibility = View.INVISIBLE
            bubbleView?.requestLayout()
        }
    }

    /**
     * Starts with the bar hidden and tagged with the attachment, which may be null. Only a message
     * with a video attachment and ioType 0 goes any further.
     */
    private fun updateUploadState(message: Message2) {
        uploadProgress?.visibility = View.GONE

        val video = message.findData(VideoAttachmentMessage::class.java)
        uploadProgress?.tag = video
        if (video == null || message.ioType != 0) {
            return
        }
        // States 5 and 1, or state 3 while sending, show the bar. The progress comes from a live
        // VideoUploadTask's message when there is one, and otherwise from the attachment. With no
        // task and state 1, the bar is pinned at 98.
        if (message.state == 5 ||
                message.state == 1 ||
                message.state == 3 && (MessageManager.isSending(message.seqId) || GroupChatManager.isMessageSending(message.seqId))) {
            playButton?.visibility = View.INVISIBLE
            uploadProgress?.visibility = View.VISIBLE
            var progress = video.uploadProgress
            val task = AttachmentUploadManager.getTask(message.seqId)
            if (task != null) {
                progress = if (task is VideoUploadTask) {
                    task.message?.uploadProgress ?: progress
                } else {
                    video.uploadProgress
                }
                // The bar becomes the task's listener, so later progress from that upload reaches
                // it directly.
                task.setListener(uploadProgress)
            } else if (message.state == 1) {
                progress = 98
            }
            uploadProgress?.setProgress(progress)
        } else if (message.state == 2 || message.state == 3) {
            uploadProgress?.visibility = View.GONE
            playButton?.visibility = View.VISIBLE
            durationView?.visibility = View.VISIBLE
        }
    }
}
