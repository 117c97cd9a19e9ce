/*
 * Left-side chat row for command messages that carry a gift spread. createFooterView inflates the
 * command layout into the base holder's content area and caches the bubble, prompt and spread-gift
 * views, which bindContent then fills. Click handlers live in the companion object and receive the
 * data or the holder explicitly.
 */
package msgui.recylcer.holder

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chatroom.ChatRoomManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import app.chatroom2.DaoDaoManager
import gift.spreadgift.SpreadGiftSetUI
import app.message.data.GiftSpreadData
import app.message.data.Message2
import request.GiftRequests

class YWChatLeftCommandHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent) {
    private var giftBubbleView: View? = null
    private var commandText: TextView? = null
    private var spreadGiftView: TextView? = null

    override fun bindContent(data: Message2) {
        val giftSpreadData: GiftSpreadData? = data.findData(GiftSpreadData::class.java)
        // Only spreadType 4 is drawn; any other message leaves the footer views as they were.
        if (giftSpreadData != null && giftSpreadData.spreadType == 4) {
            giftBubbleView?.visibility = View.VISIBLE
            // A version other than 3 that is not finished gets the plain bubble, whose click only
            // posts the prompt. Version 3 or a finished spread gets the enabled bubble, whose
            // click queries grab info.
            if (giftSpreadData.version != 3 && !giftSpreadData.isFinished) {
                giftBubbleView?.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_left)
                giftBubbleView?.setOnClickListener { v: View -> onDisabledBubbleClick(giftSpreadData, v) }
            } else {
                giftBubbleView?.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_left_enable)
                giftBubbleView?.setOnClickListener { v: View -> onEnabledBubbleClick(giftSpreadData, v) }
            }
            commandText?.text = giftSpreadData.prompt
            spreadGiftView?.setOnClickListener { v: View -> onSpreadGiftClick(this, v) }
            giftBubbleView?.setOnLongClickListener { v: View -> onBubbleLongClick(this, v) }
        }
    }

    override fun createFooterView(): View? {
        // Returns null when there is no context or content root, and the view fields then stay
        // null.
        if (itemView.context == null || contentRootView == null) {
            return null
        }
        val root: View = View.inflate(itemView.context, R.layout.item_chat_room_daodao_command_left, contentRootView)
        giftBubbleView = itemView.findViewById(R.id.message_command_gift_packet_bubble_right)
        commandText = itemView.findViewById(R.id.text_command)
        spreadGiftView = itemView.findViewById(R.id.myself_send_command_spread_gift)
        return root
    }

    companion object {
        private fun onDisabledBubbleClick(giftSpreadData: GiftSpreadData, view: View) {
            // Posts the prompt through MessageProxy under a fixed message id; the view is not
            // used.
            MessageProxy.sendMessage(40120322, giftSpreadData.prompt)
        }

        private fun onSpreadGiftClick(holder: YWChatLeftCommandHolder, v: View) {
            val context: Context? = holder.itemView.context
            // Opens the gift spread setup only for a running Activity, passing the current room id
            // converted to Int.
            if (context is Activity && ActivityHelper.isActivityRunning(context)) {
                SpreadGiftSetUI.startActivity(context, 1, ChatRoomManager.getCurrentRoom().roomId.toInt(), true)
            }
        }

        private fun onEnabledBubbleClick(giftSpreadData: GiftSpreadData, v: View) {
            DaoDaoManager.setTargetId(giftSpreadData.giftSpreadId)
            GiftRequests.queryGrabGiftInfo(giftSpreadData.giftSpreadId, 0)
        }

        private fun onBubbleLongClick(holder: YWChatLeftCommandHolder, view: View): Boolean {
            val message: Message2? = holder.currentData
            // Hands the bound message and its position to the listener's onUnbind; returning true
            // consumes the long press so no click follows.
            message?.let { holder.listener?.onUnbind(it, holder.itemPosition) }
            return true
        }
    }
}
