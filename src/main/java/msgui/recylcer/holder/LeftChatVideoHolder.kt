/*
 * Left-side chat row for video messages. createFooterView inflates a thumbnail inside a bubble,
 * plus a play button and duration label, into the content root. bindContent sizes the bubble from
 * the video's stored ratio, loads the thumbnail by copying the video's image paths into a
 * PictureAttachmentData for the message image loader, and shows play button and duration only when
 * ioType is 1. Tapping the bubble opens MomentVideoUI with a Message2 built from the current
 * message, the content root and that ratio.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.context.AppContext
import app.image2.ImageLoader2
import app.image3.ImageSizeUtil
import app.message.data.BubbleData
import app.message.data.Message2
import app.message.data.PictureAttachmentData
import app.message.data.VideoAttachmentMessage
import app.room.TimeFormatter
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import message.widget.ImageBubbleView
import moment.MomentVideoUI

class LeftChatVideoHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent) {

    private var imageView: WebImageProxyView? = null
    private var bubbleView: ImageBubbleView? = null
    private var playButton: ImageView? = null
    private var durationView: TextView? = null

    override fun onBubbleClicked() {
        super.onBubbleClicked()

        val videoMessage = currentData?.findData(VideoAttachmentMessage::class.java)
        if (videoMessage != null) {
            // attachmentType2 is divided by 100, so 150 gives 1.5 here; bindContent sizes with the
            // inverse, 100 / 150 ≈ 0.67.
            val ratio = videoMessage.attachmentType2/100.0f
            MomentVideoUI.startActivity(
                itemView.context, Message2(currentData, false), 2,
                contentRootView, ratio
            )
        }
    }

    override fun bindContent(data: Message2) {
        // A missing context skips binding entirely.
        if (itemView.context == null) {
            return
        }

        val videoMessage = data.findData(VideoAttachmentMessage::class.java)
        // Messages without video data leave the row as it was last bound.
        if (videoMessage != null) {
            contentRootView?.background = null
            contentRootView?.setPadding(0, 0, 0, 0)
            bubbleView?.visibility = View.VISIBLE
            ImageSizeUtil.computeBoundedSize(
                100.0f / videoMessage.attachmentType2,
                ViewHelper.dp2px(AppContext.getAppContext(), 150.0f),
                ViewHelper.dp2px(AppContext.getAppContext(), 150.0f), touchPoint
            )
            bubbleView?.setSize(touchPoint)
            imageView?.tag = data

            contentRootView?.setOnClickListener(OnSingleClickListener.wrap(1000) { })

            // Only lpPath, wpPath and fileName are copied, so the loader treats the video's
            // preview as an ordinary picture attachment.
            val photoAttachmentData = PictureAttachmentData()
            photoAttachmentData.lpPath = videoMessage.lpPath
            photoAttachmentData.wpPath = videoMessage.wpPath
            photoAttachmentData.fileName = videoMessage.fileName
            ImageLoader2.messageImageLoader()
                .loadImage(photoAttachmentData, imageView, ImageLoader2.messageImageLoader().messageOptions())

            if (playButton != null) {
                if (data.ioType == 1) {
                    playButton?.visibility = View.VISIBLE
                } else {
                    playButton?.visibility = View.GONE
                }
            }

            if (durationView != null) {
                // displayType is divided by 1000 before formatting, so a value of 65000 is passed
                // as 65.
                val time: String = TimeFormatter.formatMinutesSeconds(videoMessage.displayType / 1000)
                durationView!!.text = time
                // The label text is set whatever ioType is; only its visibility depends on it.
                if (data.ioType == 1) {
                    durationView!!.visibility = View.VISIBLE
                } else {
                    durationView!!.visibility = View.GONE
                }
            }

        }

    }

    override fun initDefaults() {

    }

    override fun createFooterView(): View? {
        // Returning null leaves all four view fields null, so the safe calls and null checks in
        // bindContent do nothing.
        if (itemView.context == null || contentRootView == null) {
            return null
        }
        val rootView = View.inflate(
            itemView.context, R.layout.message_layout_left_video,
            contentRootView
        )
        bubbleView = rootView.findViewById(R.id.message_layout_image_container)
        imageView = rootView.findViewById(R.id.message_layout_image)
        playButton = rootView.findViewById(R.id.message_layout_video_play_btn)
        durationView = rootView.findViewById(R.id.message_layout_video_duration)
        return rootView
    }

    override fun bindBubble(bubbleData: BubbleData) {
    }
}
