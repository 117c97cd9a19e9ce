/*
 * Renders a gift notice in a conversation: who gave what to whom, the gift's name and icon, a
 * count badge, and, for received gifts, a rebate button. findViews caches the row's views.
 * bindContent reads GiftChatData from the message and takes one of two paths by mediaType. Each
 * path picks the sentence by whether the current user (MasterManager.getMasterId) is the giver or
 * the receiver, then sets the name and icon by productType. The rebate click listener is attached
 * on every bind and reports through the holder's listener when that listener is an
 * OrnamentListener.
 */
package msgui.recylcer.holder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.api.CommonWebApi
import app.chat.callback.OrnamentListener
import app.chatroom.DollConfigManager
import app.focus.FriendManager
import app.gift.GiftSource
import app.message.data.GiftChatData
import app.message.data.Message2
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import app.image2.ImageLoader2
import gift2.GiftCountResolver
import gift2.GiftCache
import gift2.GroupCache
import image.view.WebImageProxyView

/**
 * 聊天界面礼物信息
 */
class YWChatGiftV37Holder(parent: ViewGroup):BaseMessageViewHolder<Message2>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_gift_v37, parent, false)
) {
    /**
     * Each view here is looked up in findViews and stays null if the layout lacks its id; every
     * use goes through a safe call.
     */
    private var giftIcon: WebImageProxyView? = null
    private var giftContent: TextView? = null
    private var giftName: TextView? = null
    private var tvGiftRebate: TextView? = null
    private var giftDivider: View? = null
    private var giftCountIcon: ImageView? = null
    private var giftCountLayout: RelativeLayout? = null

    private val parentView: ViewGroup = parent

    override fun findViews() {
        timeView = itemView?.findViewById(R.id.text_date)
        giftContent = itemView?.findViewById(R.id.gift_content)
        giftIcon = itemView?.findViewById(R.id.gift_icon)
        giftName = itemView?.findViewById(R.id.gift_name)
        giftDivider = itemView?.findViewById(R.id.view_divider)
        tvGiftRebate = itemView?.findViewById(R.id.tv_gift_rebate)
        giftCountLayout = itemView?.findViewById(R.id.gift_cnt_rl)
        giftCountIcon = itemView?.findViewById(R.id.gift_cnt_iv)
    }

    override fun bindContent(data: Message2) {
        // uid stays 0 unless one of the two mediaType branches finds gift data; the rebate click
        // handler reads it later.
        var uid = 0
        // Rows are recycled, so the badge is reset first. Otherwise a badge left visible by an
        // earlier multi-count gift would stay on the 1011 path, which never touches it, or when
        // gift data is missing.
        giftCountLayout?.visibility = View.GONE
        if (data.mediaType == 18) {
            // If GiftCache data is absent here, texts and icon keep whatever the recycled row
            // showed before; only the badge has been hidden.
            val giftChatData = data.findData(GiftChatData::class.java)
            if (giftChatData != null) {
                uid = giftChatData.giverId
                val giverName: String = FriendManager.resolveUserName(giftChatData.giverId)

                val receiveName = FriendManager.resolveUserName(giftChatData.receiverId)

                // Default wording that names both sides; the branches below replace it when the
                // current user is one of them.
                var contentStr = String.format(AppContext.getString(R.string.message_chat_gift_msg_v37), giverName, receiveName)

                // The giver check comes first, so if the current user is both giver and receiver
                // the giver text wins.
                if (giftChatData.giverId == MasterManager.getMasterId()) { //自己是赠送者
                    contentStr = String.format(AppContext.getString(R.string.message_chat_gift_giver_tips_v37), receiveName, "")
                    giftContent?.text = contentStr
                    giftDivider?.visibility = View.GONE
                    tvGiftRebate?.visibility = View.GONE
                } else if (giftChatData.receiverId == MasterManager.getMasterId()) { //自己是接收者
                    // The guard case uses its own resource and colours only the giver's name
                    // inside it; the rebate button stays hidden.
                    if (giftChatData.giveModule == GiftSource.FROM_GUARD_GIFT.value) { //从守护礼物开通守护处过来的
                        val contentStr = AppContext.getContext().resources.getString(R.string.vst_string_guard_open_guard_for_you, giverName)
                        val contentSpan = SpannableStringBuilder(contentStr)
                        ParseIOSEmoji.getColorStringEx(contentSpan, giverName, Color.parseColor("#ECBA49"))
                        giftContent?.text = contentSpan

                        giftDivider?.visibility = View.GONE
                        tvGiftRebate?.visibility = View.GONE
                    } else {
                        contentStr = String.format(AppContext.getString(R.string.message_chat_gift_receiver_tips_v37), giverName, "")
                        giftContent?.text = contentStr
                        giftDivider?.visibility = View.VISIBLE
                        tvGiftRebate?.visibility = View.VISIBLE
                    }
                } else { //他人之间的礼物
                    giftContent?.text = contentStr
                    giftDivider?.visibility = View.GONE
                    tvGiftRebate?.visibility = View.GONE
                }

                //礼物名称显示
                if (giftChatData.productType == 3) { // 礼物组
                    // When productCnt is above 1, the group name comes from productId, otherwise
                    // from itemId. For example, productCnt 3 with productId 7 looks up group 7 in
                    // GroupCache.
                    if (giftChatData.productCnt > 1) { //多组件礼物
                        giftName?.text = String.format(AppContext.getString(R.string.vst_message_chat_gift_name_v37), GroupCache.getNameById(giftChatData.productId))
                    } else {
                        giftName?.text = String.format(AppContext.getString(R.string.vst_message_chat_gift_name_v37), GroupCache.getNameById(giftChatData.itemId))
                    }
                } else if(giftChatData.productType == 1) {  //娃娃
                    if (giftChatData.productCnt > 1) { //多组件礼物
                        giftName?.text = String.format(AppContext.getString(R.string.vst_message_chat_gift_name_v37), GroupCache.getNameById(giftChatData.productId))
                    } else {
                        // A single doll's name is written straight into the view by
                        // DollConfigManager from itemSubId, with no formatted string.
                        giftName?.let { DollConfigManager.showDollName(giftChatData.itemSubId, it, true) }
                    }
                } else {
                    // Any other productType treats productId as a gift id.
                    giftName?.text = String.format(AppContext.getString(R.string.vst_message_chat_gift_name_v37), GiftCache.getGiftNameById(giftChatData.productId))
                }

                // 礼物icon显示
                when(giftChatData.productType){
                    3 -> {
                        if (giftChatData.productCnt > 1) {
                            ImageLoader2.loader().displayGroupIcon(giftChatData.productId, "m", GroupCache.getById(giftChatData.productId), giftIcon)
                        } else {
                            ImageLoader2.loader().displayGroupIcon(giftChatData.itemId, "m", GroupCache.getById(giftChatData.itemId), giftIcon)
                        }
                    }
                    1 -> {
                        if (giftChatData.productCnt > 1) {
                            ImageLoader2.loader().displayGroupIcon(giftChatData.productId, "m", GroupCache.getById(giftChatData.productId), giftIcon)
                        } else {
                            giftIcon?.let { DollConfigManager.showDollImage(giftChatData.itemSubId, it, true) }
                        }
                    }
                    else ->{
                        ImageLoader2.loader().displayGiftIcon(giftChatData.productId, "m", giftIcon)
                    }
                }
                // The badge icon is picked by GiftCountResolver from productCnt.
                if(giftChatData.productCnt>1){
                    giftCountLayout?.visibility = View.VISIBLE
                    giftCountIcon?.setImageResource(
                        GiftCountResolver.getCountIcon(giftChatData.productCnt))
                }else{
                    giftCountLayout?.visibility = View.GONE
                }
            }
        } else if (data.mediaType == 1011) {
            // The !! throws NullPointerException when the message has no GiftChatData, unlike the
            // null check on the 18 path.
            val giftChatData = data.findData(GiftChatData::class.java)!!
            uid = giftChatData.giverId

            val giverName: String = FriendManager.resolveUserName(giftChatData.giverId)
            val receiveName = FriendManager.resolveUserName(giftChatData.receiverId)

            var contentStr = String.format(AppContext.getString(R.string.message_chat_gift_msg_v37), giverName, receiveName)

            // Only a message received by the current user gets the receiver text and shows the
            // divider and rebate button.
            giftDivider?.visibility = View.GONE
            tvGiftRebate?.visibility = View.GONE
            if (giftChatData.receiverId == MasterManager.getMasterId()) {
                contentStr = String.format(AppContext.getString(R.string.message_chat_gift_receiver_tips_v37), giverName, "")
                giftDivider?.visibility = View.VISIBLE
                tvGiftRebate?.visibility = View.VISIBLE
            }
            giftContent?.text = contentStr

            // Here the name always comes from GiftCache by productId whatever productType is, and
            // no count badge is shown.
            giftName?.text = String.format(AppContext.getString(R.string.vst_message_chat_gift_name_v37), GiftCache.getGiftNameById(giftChatData.productId))

            // 礼物icon显示
            if (giftChatData.productType == 3) {
                ImageLoader2.loader().displayGroupIcon(giftChatData.itemId, "m", GroupCache.getById(giftChatData.itemId), giftIcon)
            }else if(giftChatData.productType == 1){
                giftIcon?.let { DollConfigManager.showDollImage(giftChatData.itemSubId, it, true) }
            } else {
                ImageLoader2.loader().displayGiftIcon(giftChatData.productId, "m", giftIcon)
            }
        }
        // Each bind replaces the previous listener, so a click uses this bind's data and uid. The
        // log call fires only when mediaType is 1010; after that, an OrnamentListener is told the
        // selection came from the chat gift source.
        tvGiftRebate?.setOnClickListener(View.OnClickListener {
            if (data.mediaType == 1010) {
                CommonWebApi.insertRookieGuideClickLog(uid, 3, null)
            }

            if (listener is OrnamentListener) {
                (listener as OrnamentListener).onSelect(GiftSource.FROM_CHAT_GIFT)
            }
        })
    }
}
