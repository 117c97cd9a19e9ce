/*
 * Binds one received gift message in a chat list. findViews caches the row's subviews, and
 * bindContent fills them from the message's GiftChatData. The text and the rebate view's
 * visibility depend on whether the current user, from MasterManager.getMasterId(), is the giver or
 * the receiver. The gift icon comes from DollConfigManager for product type 1 and from the gift
 * image loader for any other type. bindContent relies on findViews having filled the views; until
 * then every ?. call skips them.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.CommonWebApi
import app.chat.callback.OrnamentListener
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import app.context.AppContext
import app.chatroom.DollConfigManager
import app.focus.FriendManager
import gift2.GiftCache
import image.view.WebImageProxyView
import app.image2.ImageLoader2
import app.message.data.GiftChatData
import app.message.data.Message2
import app.gift.GiftSource

class YWChatGiftViewHolderReceiverFlower(parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_chat_apprentice_receive_flower, parent, false)
    ) {

    private val parentGroup: ViewGroup = parent
    /**
     * Every view is null until findViews assigns it, and every use goes through ?., so a missing
     * id leaves that part unset instead of throwing.
     */
    private var giftIconView: WebImageProxyView? = null
    private var contentView: TextView? = null
    private var nameView4: TextView? = null
    private var rebateView: TextView? = null
    private var dividerView: View? = null

    override fun findViews() {
        timeView = itemView.findViewById(R.id.text_date)
        contentView = itemView.findViewById(R.id.gift_content)
        giftIconView = itemView.findViewById(R.id.gift_icon)
        nameView4 = itemView.findViewById(R.id.gift_name)
        dividerView = itemView.findViewById(R.id.view_divider)
        rebateView = itemView.findViewById(R.id.tv_gift_rebate)
    }

    override fun bindContent(data: Message2) {
        // Stays 0 when the media type is neither 18 nor 1010, or when the message has no
        // GiftChatData. Otherwise it holds the gift's giverId, which the click listener below
        // captures.
        var receiverId = 0
        // Media type 18 tells three roles apart: the current user gave the gift, received it, or
        // is neither.
        if (data.mediaType == 18) {
            data.findData(GiftChatData::class.java)?.let { giftData ->
                receiverId = giftData.giverId
                val giverName = FriendManager.resolveUserName(giftData.giverId)
                val receiverName = FriendManager.resolveUserName(giftData.receiverId)
                var text = String.format(AppContext.getString(R.string.message_chat_gift_msg_v37), giverName, receiverName)
                // The giver check comes first, so a gift whose giver and receiver are both the
                // current user shows the giver text with the rebate hidden.
                if (giftData.giverId == MasterManager.getMasterId()) {
                    text = String.format(AppContext.getString(R.string.message_chat_gift_giver_tips_v37), receiverName, "")
                    // Each branch sets visibility because the holder is reused; a row left VISIBLE
                    // by an earlier message would otherwise keep its rebate view.
                    dividerView?.visibility = View.GONE
                    rebateView?.visibility = View.GONE
                } else if (giftData.receiverId == MasterManager.getMasterId()) {
                    text = String.format(AppContext.getString(R.string.message_chat_gift_receiver_tips_v37), giverName, "")
                    dividerView?.visibility = View.VISIBLE
                    rebateView?.visibility = View.VISIBLE
                } else {
                    dividerView?.visibility = View.GONE
                    rebateView?.visibility = View.GONE
                }
                contentView?.text = text
                nameView4?.setText(String.format(AppContext.getString(R.string.vst_message_chat_gift_name_v37), GiftCache.getGiftNameById(giftData.productId)))
                // For product type 1 the icon comes from DollConfigManager using itemSubId; any
                // other type loads the gift image by productId with size "m".
                if (giftData.productType == 1) {
                    giftIconView?.let { DollConfigManager.showDollImage(giftData.itemSubId, it, true) }
                } else {
                    ImageLoader2.getGiftLoader().loadGift(giftData.productId, "m", giftIconView)
                }
            }
        } else if (data.mediaType == 1010) {
            data.findData(GiftChatData::class.java)?.let { giftData ->
                receiverId = giftData.giverId
                val giverName = FriendManager.resolveUserName(giftData.giverId)
                val receiverName = FriendManager.resolveUserName(giftData.receiverId)
                var text = String.format(AppContext.getString(R.string.message_chat_gift_msg_v37), giverName, receiverName)
                if (giftData.receiverId == MasterManager.getMasterId()) {
                    text = String.format(AppContext.getString(R.string.message_chat_gift_receiver_tips_v37), giverName, "")
                    dividerView?.visibility = View.VISIBLE
                    rebateView?.visibility = View.VISIBLE
                } else {
                    dividerView?.visibility = View.GONE
                    rebateView?.visibility = View.GONE
                }
                contentView?.text = text
                nameView4?.setText(String.format(AppContext.getString(R.string.vst_message_chat_gift_name_v37), GiftCache.getGiftNameById(giftData.productId)))
                if (giftData.productType == 1) {
                    giftIconView?.let { DollConfigManager.showDollImage(giftData.itemSubId, it, true) }
                } else {
                    ImageLoader2.getGiftLoader().loadGift(giftData.productId, "m", giftIconView)
                }
            }
        }
        // A new listener is set on each bind, so it captures this message and its receiverId
        // rather than those of a message shown earlier in the same row.
        rebateView?.setOnClickListener {
            // Only media type 1010 logs the click, passing the captured id, the constant 3 and
            // null.
            if (data.mediaType == 1010) {
                CommonWebApi.insertRookieGuideClickLog(receiverId, 3, null)
            }
            // onSelect fires only when the listener is a OrnamentListener; any
            // other listener ignores the click.
            if (listener != null && listener is OrnamentListener<*>) {
                (listener as OrnamentListener<Message2>).onSelect(GiftSource.FROM_CHAT_APPRENTICE)
            }
        }
    }
}
