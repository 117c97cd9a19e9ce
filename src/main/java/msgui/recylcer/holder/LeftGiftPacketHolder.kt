/*
 * Shows an incoming gift packet message and handles taps on it. bindContent chooses the text,
 * background, image and text color from the message's GiftSpreadData, with one look for red gifts
 * and another for other gifts. onBubbleClicked either opens the result screen or asks GiftRequests
 * for grab info, after storing the packet id with DaoDaoManager or GroupChatManager. The view
 * fields are set only in createFooterView, and each use is null-safe.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chatroom2.DaoDaoManager
import giftutil.ContentChecker
import app.context.AppContext
import app.message.data.GiftSpreadData
import app.message.data.Message2
import app.message.data.ParcelableItem
import chat.manager.GroupChatManager
import cn.velmeria.pengpeng.R
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import gift.spreadgift.SpreadGiftResultUI
import gift2.GiftCache
import image.view.WebImageProxyView
import request.GiftRequests

class LeftGiftPacketHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent) {
    private var imageView: WebImageProxyView? = null
    private var postscriptView: TextView? = null
    private var clickTextView: TextView? = null

    /**
     * Does nothing beyond the base click when the bound message has no GiftSpreadData.
     */
    override fun onBubbleClicked() {
        super.onBubbleClicked()
        val data = currentData
        data?.findData(GiftSpreadData::class.java)?.let { packetData ->
            val message = run {
                // An empty prompt falls back to the default tip string, the same rule bindContent
                // uses for the displayed text.
                if (packetData.prompt == "") AppContext.getString(R.string.vst_string_chat_room_distribute_gift_default_tip_an) else packetData.prompt
            }
            if (packetData.isFinished) {
                // A finished red gift with totalGifts of 2 or 3 queries grab info again instead of
                // opening SpreadGiftResultUI; any other finished packet opens that screen with the
                // resolved message.
                if (ContentChecker.isRedGift(packetData.giftId) && (packetData.totalGifts == 2 || packetData.totalGifts == 3)) {
                    DaoDaoManager.setTargetId(packetData.giftSpreadId)
                    GiftRequests.queryGrabGiftInfo(packetData.giftSpreadId, 0)
                } else {
                    SpreadGiftResultUI.startActivity(
                        itemView.context,
                        packetData.giftGroupId,
                        packetData.giftSpreadId,
                        message,
                        packetData.giftId
                    )
                }
            } else {
                // Checks the runtime type of the bound message: ParcelableItem messages store the
                // spread id with DaoDaoManager, and all others store it with GroupChatManager,
                // before the grab info query.
                if (currentData is ParcelableItem) {
                    DaoDaoManager.setTargetId(packetData.giftSpreadId)
                } else {
                    GroupChatManager.setLatestSmsId(packetData.giftSpreadId)
                }
                GiftRequests.queryGrabGiftInfo(packetData.giftSpreadId, 0)
            }

        }
    }

    override fun bindContent(message: Message2) {
        message.findData(GiftSpreadData::class.java)?.let { data ->
            GiftCache.getGiftInfoCached(data.giftId)
            // Starts loading the gift image. Every branch below then shows a resource or gift
            // image in the same view.
            imageView?.let {
                ImageLoader2.getGiftImageLoader().displayGiftImage(data.giftId, "m", it)
            }

            postscriptView?.text =
                if (data.prompt == "") AppContext.getString(R.string.vst_string_chat_room_distribute_gift_default_tip_an) else data.prompt
            if (ContentChecker.isRedGift(data.giftId)) {
                clickTextView?.setText(R.string.vst_string_red_envelop_click_to_get_coin)
                // A red gift counts as claimed when version is 3 or the packet is finished; that
                // state picks the received background, the clicked coin icon and the red send text
                // color.
                if (data.version == 3 || data.isFinished) {
                    contentRootView?.setBackgroundResource(R.drawable.red_envelop_message_left_received)
                } else {
                    contentRootView?.setBackgroundResource(R.drawable.red_envelop_message_left_receiving)
                }

                if (data.version == 3 || data.isFinished) {
                    imageView?.let { imageView ->
                        ImageLoaderHolder.presenter.displayResource(
                            R.drawable.coin_room_message_clicked,
                            imageView
                        )
                    }
                    postscriptView?.setTextColor(AppContext.getColor(R.color.red_envelop_send_text))
                } else {
                    imageView?.let { imageView ->
                        ImageLoaderHolder.presenter.displayResource(
                            R.drawable.coin_room_message,
                            imageView
                        )
                    }
                    postscriptView?.setTextColor(AppContext.getColor(R.color.white))
                }
            } else {
                clickTextView?.setText(R.string.vst_string_chat_room_distribute_gift_click_to_grab)
                val info = GiftCache.getGiftInfoCached(data.giftId)
                // The cached gift image is shown only when gift info is cached and giftSpreadId is
                // 0 or below. For example, a positive spread id always gets send_gift_point_icon,
                // even if the info is cached.
                if (info != null && data.giftSpreadId <= 0) {
                    imageView?.let {
                        ImageLoader2.getGiftImageLoader().displayGiftImageWithInfo(data.giftId, "m", info, it)
                    }
                } else {
                    imageView?.let { imageView ->
                        ImageLoaderHolder.presenter.displayResource(
                            R.drawable.send_gift_point_icon,
                            imageView
                        )
                    }
                }
                contentRootView?.setBackgroundResource(R.drawable.message_gift_packet_bubble_left)
                postscriptView?.setTextColor(AppContext.getColor(R.color.white))
            }
        }
    }

    /**
     * Same pattern as the voice holder: the layout is inflated into contentRootView, and the views
     * are looked up in that root. The result is null when the context or contentRootView is
     * missing.
     */
    override fun createFooterView(): View? = itemView.context?.let { context ->
        contentRootView?.let { contentRootView ->
            View.inflate(
                context,
                R.layout.item_chat_room_group_chat_gift_packet_left,
                contentRootView
            ).also {
                imageView = it.findViewById<View>(R.id.gift_image_left) as WebImageProxyView
                postscriptView = it.findViewById<View>(R.id.postscript_left) as TextView
                clickTextView = it.findViewById<View>(R.id.gift_click_text) as TextView
            }
        }

    }
}
