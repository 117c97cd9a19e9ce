/*
 * Shows a gift-distribution message on the sender's side of the chat list and handles taps on it.
 * createFooterView inflates the gift layout into contentRootView and keeps its image, prompt and
 * click-label views. bindContent reads the GiftSpreadData from the Message2 and styles those views
 * along a red-gift branch or a generic branch. onBubbleClicked reads the same data from
 * currentData and either opens the result screen or records a target id and requests grab info.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppContext
import app.chatroom2.DaoDaoManager
import giftutil.ContentChecker
import cn.velmeria.pengpeng.R
import gift.spreadgift.SpreadGiftResultUI
import gift2.GiftCache
import chat.manager.GroupChatManager
import image.view.WebImageProxyView
import app.image2.ImageLoader2
import app.image2.ImageLoaderHolder
import app.message.data.GiftSpreadData
import app.message.data.Message2
import app.message.data.ParcelableItem
import request.GiftRequests

class RightGiftPacketHolder(parent: ViewGroup) : BaseRightMessageViewHolder<Message2>(parent) {
    private var giftImage: WebImageProxyView? = null
    private var postscriptView: TextView? = null
    private var giftClickText: TextView? = null


    override fun onBubbleClicked() {
        super.onBubbleClicked()

        // A tap on a message without GiftSpreadData stops here, after the base click handling has
        // already run.
        val tempData = currentData?.findData(GiftSpreadData::class.java) ?: return

        var prompt = tempData.prompt
        // An empty prompt is replaced by the default tip, as in bindContent, so the result screen
        // always receives text.
        if (prompt == "") {
            prompt = AppContext.getString(R.string.vst_string_chat_room_distribute_gift_default_tip_an)
        }
        if (tempData.isFinished) {
            // A finished red gift whose totalGifts is 2 or 3 takes the grab-info path instead of
            // the result screen. For example, a finished red gift with totalGifts 4 opens
            // SpreadGiftResultUI.
            if (ContentChecker.isRedGift(tempData.giftId)
                && (tempData.totalGifts == 2 || tempData.totalGifts == 3)) {
                DaoDaoManager.setTargetId(tempData.giftSpreadId)
                GiftRequests.queryGrabGiftInfo(tempData.giftSpreadId, 0)
            } else {
                SpreadGiftResultUI.startActivity(
                    itemView.context,
                    tempData.giftGroupId,
                    tempData.giftSpreadId,
                    prompt,
                    tempData.giftId
                )
            }
        } else {
            // The spread id goes to DaoDaoManager for a ParcelableItem and to GroupChatManager
            // otherwise, before the grab-info request is sent.
            if (currentData is ParcelableItem) {
                DaoDaoManager.setTargetId(tempData.giftSpreadId)
            } else {
                GroupChatManager.setLatestSmsId(tempData.giftSpreadId)
            }
            GiftRequests.queryGrabGiftInfo(tempData.giftSpreadId, 0)
        }
    }

    override fun bindContent(data: Message2) {
        super.bindContent(data)

        val tempData = data.findData(GiftSpreadData::class.java) ?: return

        GiftCache.getGiftInfoCached(tempData.giftId)
        if (giftImage != null) {
            // The gift image is shown first. Both branches below then replace it with a drawable,
            // except the generic branch when cached info exists and the spread id is not positive.
            ImageLoader2.giftImageLoader().displayGift(
                tempData.giftId, "m",
                giftImage!!
            )
        }

        var prompt = tempData.prompt
        if (prompt == "") {
            prompt = AppContext.getString(R.string.vst_string_chat_room_distribute_gift_default_tip_an)
        }
        postscriptView?.text = prompt
        // The long press passes currentData as it is at press time, not the data bound here, to
        // listener.onUnbind. Returning true consumes the event.
        contentRootView?.setOnLongClickListener {
            val data = currentData
            if (data != null) {
                listener?.onUnbind(data, itemPosition)
            }
            true
        }

        // Red gifts return from inside this branch, so the generic label, image, background and
        // colour below apply only to other gifts.
        if (ContentChecker.isRedGift(tempData.giftId)) {
            giftClickText?.setText(R.string.vst_string_red_envelop_click_to_get_coin)
            // Version 3 is styled like a finished gift: received background, clicked coin icon and
            // send-text colour. Anything else gets the receiving background, the plain coin icon
            // and white text.
            if (tempData.version == 3 || tempData.isFinished) {
                contentRootView?.setBackgroundResource(R.drawable.red_envelop_message_right_received)
            } else {
                contentRootView?.setBackgroundResource(R.drawable.red_envelop_message_right_receiving)
            }
            if (tempData.version == 3 || tempData.isFinished) {
                if (giftImage != null) {
                    ImageLoaderHolder.getPresenter().displayResource(
                        R.drawable.coin_room_message_clicked,
                        giftImage!!
                    )
                }
                postscriptView?.setTextColor(AppContext.getColor(R.color.red_envelop_send_text))
            } else {
                if (giftImage != null) {
                    ImageLoaderHolder.getPresenter().displayResource(
                        R.drawable.coin_room_message,
                        giftImage!!
                    )
                }
                postscriptView?.setTextColor(AppContext.getColor(R.color.white))
            }
            return
        }
        giftClickText?.setText(R.string.vst_string_chat_room_distribute_gift_click_to_grab)
        val giftInfo = GiftCache.getGiftInfoCached(tempData.giftId)
        // The gift's own image is used only when its info is cached and giftSpreadId is 0 or
        // below. A positive id or a cache miss shows send_gift_point_icon.
        if (giftInfo != null && tempData.giftSpreadId <= 0) {
            if (giftImage != null) {
                ImageLoader2.giftImageLoader().displayGiftWithInfo(
                    tempData.giftId, "m", giftInfo,
                    giftImage!!
                )
            }
        } else if (giftImage != null) {
            ImageLoaderHolder.getPresenter().displayResource(
                R.drawable.send_gift_point_icon,
                giftImage!!
            )
        }
        contentRootView?.setBackgroundResource(R.drawable.message_gift_packet_bubble_right)
        postscriptView?.setTextColor(AppContext.getColor(R.color.white))
    }

    override fun createFooterView(): View? {
        // Returning null leaves all three view fields null, and every later use of them checks for
        // that.
        if (itemView.context == null || contentRootView == null) {
            return null
        }
        // Passing contentRootView as root attaches the layout to the bubble, and the returned view
        // is that root, so the lookups below search the whole bubble.
        val view = View.inflate(itemView.context, R.layout.item_chat_room_group_chat_gift_packet_right, contentRootView)
        giftImage = view.findViewById(R.id.gift_image_right) as WebImageProxyView?
        postscriptView = view.findViewById(R.id.postscript_right) as TextView?
        giftClickText = view.findViewById(R.id.gift_click_text) as TextView?
        return view
    }
}
