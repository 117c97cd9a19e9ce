/*
 * Renders one chat-room line announcing that a gift or red envelope was grabbed, choosing wording
 * and colour by whether the current user gave it, received it, or both. Binding enters through
 * bindContent, which calls renderGrabGift with cardsLoaded false; that method fills the three text
 * views found once in findViews. If the giver or receiver name is still empty, it fetches both
 * user cards in the background and renders the same message a second time with cardsLoaded true.
 * That second pass never starts another fetch.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.utils.DataUtils
import cn.velmeria.pengpeng.R
import app.context.AppContext
import app.coroutine2.launchSafely
import giftutil.ContentChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import app.message.data.GiftGrabData
import app.message.data.Message2
import app.common.UserCardManager

class YWChatGrabGiftViewHolder(parent: ViewGroup) : BaseMessageViewHolder<Message2>(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_room_daodao_grab_gift, parent, false)) {
    private var notifyPrefixView: TextView? = null
    private var flowerView: TextView? = null
    private var overView: TextView? = null
    override fun findViews() {
        notifyPrefixView = itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_prefix)
        flowerView = itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_flower)
        overView = itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_over)
    }

    override fun bindContent(data: Message2) {
        renderGrabGift(data, false)
    }

    /**
     * The branches compare giverId and receiverId against MasterManager.getMasterId(), and
     * ContentChecker.isRedGift picks between the red-envelope and the ordinary gift strings and
     * colours. The same flower text is set on every path.
     */
    private fun renderGrabGift(data: Message2, cardsLoaded: Boolean) {
        val grabData = data.findData(GiftGrabData::class.java) ?: return
        // Each name comes from DataUtils.checkStr, given the name carried in the message and the
        // name UserCardManager knows for that id. An empty result here is what triggers the card
        // fetch further down.
        val giverName: String = DataUtils.checkStr(grabData.giverName, UserCardManager.getUserName(grabData.giverId))
        val receiverName: String = DataUtils.checkStr(grabData.receiverName, UserCardManager.getUserName(grabData.receiverId))
        val flowerText = AppContext.getString(R.string.gift_flower)
        // This branch is for a gift the current user both gave and grabbed, so the prefix is a
        // fixed string with no name in it.
        if (grabData.giverId == MasterManager.getMasterId() && grabData.receiverId == MasterManager.getMasterId()) {
            if (ContentChecker.isRedGift(grabData.giftId)) {
                notifyPrefixView?.setText(R.string.red_envelop_you_grab_yourself)
                flowerView?.setTextColor(AppContext.getColor(R.color.red_envelop_message_postscript))
            } else {
                notifyPrefixView?.setText(R.string.chat_room_daodao_grab_gift_notify_prefix_format_3)
                flowerView?.setTextColor(AppContext.getColor(R.color.chat_room_distribute_gift_header_color))
            }
            // A status of 1 shows the extra line, worded as finished for red envelopes. Any other
            // status hides it, which also clears a line left visible by an earlier binding of this
            // recycled view.
            if (grabData.status == 1) {
                val overStr: String? = if (ContentChecker.isRedGift(grabData.giftId)) AppContext.getString(R.string.red_envelop_had_finished) else AppContext.getString(R.string.vst_string_chat_room_daodao_grab_gift_notify_prefix_format_4)
                overView?.text = overStr
                overView?.visibility = View.VISIBLE
            } else {
                overView?.visibility = View.GONE
            }
        } else if (grabData.giverId == MasterManager.getMasterId()) {
            var prefixFormat: String?
            if (ContentChecker.isRedGift(grabData.giftId)) {
                prefixFormat = AppContext.getString(R.string.red_envelop_someone_grab_yours)
                flowerView?.setTextColor(AppContext.getColor(R.color.red_envelop_message_postscript))
            } else {
                prefixFormat = AppContext.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_2)
                flowerView?.setTextColor(AppContext.getColor(R.color.chat_room_distribute_gift_header_color))
            }
            // The format is set only when getString returns non-null, so notifyPrefixView keeps
            // its earlier text otherwise.
            if (prefixFormat != null) {
                notifyPrefixView?.text = String.format(prefixFormat, UserCardManager.shortenName(receiverName))
            }
            if (grabData.status == 1) {
                val overStr: String? = if (ContentChecker.isRedGift(grabData.giftId)) AppContext.getString(R.string.red_envelop_had_finished) else AppContext.getString(R.string.vst_string_chat_room_daodao_grab_gift_notify_prefix_format_4)
                overView?.text = overStr
                overView?.visibility = View.VISIBLE
            } else {
                overView?.visibility = View.GONE
            }
        } else {
            var prefixFormat: String?
            if (ContentChecker.isRedGift(grabData.giftId)) {
                prefixFormat = AppContext.getString(R.string.red_envelop_you_grab_someone)
                flowerView?.setTextColor(AppContext.getColor(R.color.red_envelop_message_postscript))
            } else {
                prefixFormat = AppContext.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_1)
                flowerView?.setTextColor(AppContext.getColor(R.color.chat_room_distribute_gift_header_color))
            }
            if (prefixFormat != null) {
                notifyPrefixView?.text = String.format(prefixFormat, UserCardManager.shortenName(giverName))
            }
            overView?.visibility = View.GONE
        }
        flowerView?.text = flowerText
        // With cardsLoaded true the fetch is skipped, so an empty name after loading cannot start
        // a second round.
        if (!cardsLoaded && (giverName.isEmpty() || receiverName.isEmpty())) {
            // Load the missing user cards in the background, then bind again once.
            GlobalScope.launchSafely(Dispatchers.Main) {
                // Both cards load at the same time on the IO dispatcher. The coroutine waits for
                // both on Main before touching any views.
                val giver = async(Dispatchers.IO) {
                    UserCardManager.fetchCardBlocking(grabData.giverId, 2)
                }
                val receiver = async(Dispatchers.IO) {
                    UserCardManager.fetchCardBlocking(grabData.receiverId, 2)
                }
                giver.await()
                receiver.await()
                // The holder may have been rebound to another message while the cards were
                // loading. The identity check stops this result from overwriting that row.
                if (currentData === data) {
                    renderGrabGift(data, true)
                }
            }
        }
    }
}
