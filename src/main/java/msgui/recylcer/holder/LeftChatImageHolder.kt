/*
 * Left-side chat row for pictures. createFooterView inflates an image inside a bubble container
 * into the content root. bindContent then either binds a picture attachment, or for media type 29
 * renders the message's text data as an image, and hides the bubble when neither applies. Both
 * paths strip the content root's background and padding, fit the bubble within 150 by 150 dp from
 * a ratio, tag the image view with the message and start a load. Tapping the bubble hides the soft
 * keyboard and posts a delayed message carrying the image view.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import app.image2.ImageLoader2
import app.image3.ImageSizeUtil
import app.context.AppContext
import app.message.data.BubbleData
import app.message.data.Message2
import app.message.data.ParcelableItem
import app.message.data.PictureAttachmentData
import app.message.data.TextData2
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import message.widget.ImageBubbleView

class LeftChatImageHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent) {
    private var imageView: WebImageProxyView? = null
    private var bubbleView: ImageBubbleView? = null


    override fun onBubbleClicked() {
        super.onBubbleClicked()
        ActivityHelper.hideSoftInput(AppContext.getTopActivity())// 点击图片时关闭键盘
        MessageProxy.sendMessageDelay(40070016, 0, imageView, 100)
    }


    override fun bindContent(data: Message2) {
        // Both views come from createFooterView; if it returned early they stay null and binding
        // is skipped.
        if (imageView == null || bubbleView == null) {
            return
        }
        val imageData = data.findData(PictureAttachmentData::class.java)
        // Shown up front and hidden only in the fallback branch, since a recycled row may have
        // hidden it earlier.
        bubbleView?.visibility = View.VISIBLE
        if (imageData != null) {
            bindImageData(data, imageData)
        } else if (data.mediaType == 29) {
            bindImageMessage(data)
        } else {
            // The content root keeps whatever background and padding it already had in this case.
            bubbleView?.visibility = View.GONE
        }

    }

    private fun bindImageMessage(data: Message2) {
        val imageData = data.findData(TextData2::class.java) ?: return

        contentRootView?.background = null
        contentRootView?.setPadding(0, 0, 0, 0)
        bubbleView?.visibility = View.VISIBLE
        // The ratio is 100 divided by alignValue, so alignValue 50 gives 2.0; float division means
        // 0 yields infinity rather than throwing. The bounded size lands in touchPoint, which
        // setSize then applies to the bubble.
        ImageSizeUtil.computeBoundedSize(
            100.0f / imageData.alignValue,
            ViewHelper.dp2px(AppContext.getAppContext(), 150.0f),
            ViewHelper.dp2px(AppContext.getAppContext(), 150.0f), touchPoint
        )
        bubbleView?.setSize(touchPoint)
        imageView?.tag = data

        ImageLoader2.messageImageLoader().loadTextImage(imageData, imageView, ImageLoader2.messageImageLoader().messageOptions())
    }

    private fun bindImageData(data: Message2, imageData: PictureAttachmentData) {
        contentRootView?.background = null
        contentRootView?.setPadding(0, 0, 0, 0)
        bubbleView?.visibility = View.VISIBLE
        // Same sizing as above, with displayStyle as the divisor and the item view's context for
        // the dp conversion.
        ImageSizeUtil.computeBoundedSize(100.0f / imageData.displayStyle, ViewHelper.dp2px(itemView.context, 150.0f),
            ViewHelper.dp2px(itemView.context, 150.0f), touchPoint
        )
        bubbleView?.setSize(touchPoint)
        imageView?.tag = data

        // The loader family follows currentData rather than the data argument: ParcelableItem
        // messages use the parcelable loader, others the message loader, and within each
        // attachmentType 8 takes the gif call.
        if (currentData is ParcelableItem) {
            if (imageData.attachmentType == 8) {
                ImageLoader2.parcelableImageLoader().loadParcelableGif(imageData, imageView,ImageLoader2.parcelableImageLoader().parcelableOptions())
            } else {
                ImageLoader2.parcelableImageLoader().loadParcelableImage(imageData, imageView, ImageLoader2.parcelableImageLoader().parcelableOptions())
            }
        } else {
            if (imageData.attachmentType == 8) {
                ImageLoader2.messageImageLoader().loadGif(imageData, imageView, ImageLoader2.messageImageLoader().messageOptions())
            } else {
                ImageLoader2.messageImageLoader().loadImage(imageData, imageView, ImageLoader2.messageImageLoader().messageOptions())
            }
        }

    }

    override fun createFooterView(): View? {
        // Returning null leaves imageView and bubbleView null, which makes bindContent return
        // immediately.
        if (itemView.context == null || contentRootView == null) {
            return null
        }
        val rootView = View.inflate(
            itemView.context, R.layout.message_layout_left_image,
            contentRootView
        )
        bubbleView = rootView.findViewById(R.id.message_layout_image_container)
        imageView = rootView.findViewById(R.id.message_layout_image)
        return rootView
    }

    override fun bindBubble(bubbleData: BubbleData) {

    }

}
