/*
 * Renders a chat-room gift notification row from the GiftNotifyData attached to a Message2.
 * findViews caches the child views, and bindContent then fills them on each bind. It builds one
 * line with both names highlighted, shows a count badge for multi-item gifts and a pet avatar for
 * pet-sourced gifts, and picks the gift image loader by product type. Nothing is bound if the
 * message carries no GiftNotifyData.
 */
package msgui.recylcer.holder

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import app.context.AppContext
import app.chatroom.DollConfigManager
import gift2.GiftCountResolver
import gift2.GroupCache
import image.view.CircleWebImageProxyView
import image.view.WebImageProxyView
import app.image2.ImageLoader2
import app.log.Log2
import app.message.data.GiftNotifyData
import app.message.data.Message2
import app.gift.GiftSource

class YWChatGiftViewHolder(parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_room_daodao_gift_notify, parent,false)) {

    private var prefixView: TextView? = null
    private var suffixView: TextView? = null
    private var flowerView: WebImageProxyView? = null
    private var petAvatarView: CircleWebImageProxyView? = null
    private var cntImageView: ImageView? = null

    /**
     * Names longer than six characters become their first five plus "...", e.g. "Alexandra" (9)
     * gives "Alexa..."; a six-character or empty name is returned unchanged.
     */
    private fun abbreviateName(name: String): String {
        var result = name
        if (!TextUtils.isEmpty(result) && result.length > 6) {
            result = result.substring(0, 5) + "..."
        }
        return result
    }

    override fun findViews() {
        prefixView = itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_prefix)
        suffixView = itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_suffix)
        flowerView = itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_flower)
        petAvatarView = itemView.findViewById(R.id.item_chat_room_daodao_gift_pet_avatar)
        cntImageView = itemView.findViewById(R.id.item_chat_room_daodao_gift_cnt_iv)
    }

    override fun bindContent(data: Message2) {
        val giftData = data.findData(GiftNotifyData::class.java)
            ?: return
        val formatStr = AppContext.getString(R.string.chat_room_daodao_gift_notify_prefix_format)
        // receiver holds the abbreviated giverName and giver the abbreviated receiverName; they
        // fill the format's first and second placeholders in that order.
        var receiver = abbreviateName(giftData.giverName)
        var giver = abbreviateName(giftData.receiverName)
        if (RtlUtils.isRTL()) {
            // Surround the names with right-to-left marks
            receiver = "\u200f" + receiver + "\u200f"
            giver = "\u200f" + giver + "\u200f"
        }
        val prefix = String.format(formatStr, receiver, giver)
        // Span offsets come from searching the formatted text, since the format's wording varies
        // by locale. Searching for giver only after the end of receiver gives two identical names
        // distinct spans, e.g. with "Bob" twice the second span starts at the second "Bob".
        val receiverIdx = prefix.indexOf(receiver, 0, false)
        val giverIdx = prefix.indexOf(giver, receiverIdx + receiver.length, false)

        Log2.info("alu-message", prefix)
        val sb = SpannableStringBuilder(prefix)
        val color = AppContext.getAppContext().resources.getColor(R.color.common_text_yellow)
        sb.setSpan(ForegroundColorSpan(color), receiverIdx, receiverIdx + receiver.length, 0)
        sb.setSpan(ForegroundColorSpan(color), giverIdx, giverIdx + giver.length, 0)
        prefixView?.text = sb

        // A count of 0 or 1 hides the badge; only 2 and up get an icon from GiftCountResolver.
        if (giftData.productCount > 1) {
            cntImageView?.setImageResource(GiftCountResolver.getCountSmallIcon(giftData.productCount))
            cntImageView?.visibility = View.VISIBLE
        } else {
            cntImageView?.visibility = View.GONE
        }

        // Hidden first so that each bind decides afresh; only FROM_PET gifts show the avatar,
        // loaded by receiverId.
        petAvatarView?.visibility = View.GONE
        if (giftData.sourceType == GiftSource.FROM_PET.value) {
            petAvatarView?.let { v ->
                ImageLoader2.getAvatarLoader().loadAvatar(giftData.receiverId, v)
                v.visibility = View.VISIBLE
            }
        }

        // Type 3 loads a group image by itemId. Type 5 uses itemSubId's group when random and
        // productId otherwise. Type 1 shows a doll image by itemSubId, and any other type loads by
        // productId.
        when (giftData.productType) {
            3 -> ImageLoader2.getGiftLoader().loadGroupGift(giftData.itemId, "m", GroupCache.getById(giftData.itemId), flowerView)
            5 -> if (giftData.isRandom) {
                ImageLoader2.getGiftLoader().loadGroupGift(giftData.itemSubId, "m", GroupCache.getById(giftData.itemSubId), flowerView)
            } else {
                ImageLoader2.getGiftLoader().loadGift(giftData.productId, "m", flowerView)
            }
            1 -> {
                flowerView?.let { DollConfigManager.showDollImage(giftData.itemSubId, it, true) }
            }
            else -> ImageLoader2.getGiftLoader().loadGift(giftData.productId, "m", flowerView)
        }
    }
}
