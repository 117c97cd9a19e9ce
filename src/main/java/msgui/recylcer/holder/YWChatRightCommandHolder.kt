/*
 * Shows the user's own command gift-packet message on the right side. createFooterView inflates
 * the command layout into the content root and looks up the bubble, text and spread button.
 * bindContent fills them only for GiftSpreadData of spread type 4. Depending on version and
 * finished state, tapping the bubble either queries the packet for grabbing or sends the prompt as
 * a command message; the spread button opens SpreadGiftSetUI for the current room.
 */
package msgui.recylcer.holder

import android.app.Activity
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

class YWChatRightCommandHolder(parent: ViewGroup) :
    BaseRightMessageViewHolder<Message2>(parent) {
    private var bubbleView: View? = null
    private var commandTextView: TextView? = null
    private var spreadGiftButton: TextView? = null

    override fun bindContent(data: Message2) {
        // Any other message leaves the bubble's visibility and listeners as an earlier bind set
        // them.
        val giftSpreadData = data.findData(
            GiftSpreadData::class.java
        )
        // Only spread type 4 is shown as a command gift packet.
        if (giftSpreadData != null && giftSpreadData.spreadType == 4) {
            if (bubbleView != null) {
                bubbleView!!.visibility = View.VISIBLE
            }
            // Version 3 or a finished packet gets the enabled bubble, and tapping it opens the
            // packet; otherwise tapping sends the prompt text. Example: version 2, not finished,
            // sends the prompt.
            if (giftSpreadData.version == 3 || giftSpreadData.isFinished) {
                bubbleView?.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_right_enable)
                bubbleView?.setOnClickListener { v: View? ->
                    openGiftPacket(
                        giftSpreadData,
                        v
                    )
                }
            } else {
                bubbleView?.setBackgroundResource(R.drawable.message_command_gift_packet_bubble_right)
                bubbleView?.setOnClickListener { v: View? ->
                    sendCommandText(
                        giftSpreadData,
                        v
                    )
                }
            }
            if (commandTextView != null) {
                commandTextView!!.text = giftSpreadData.prompt
            }
            if (spreadGiftButton != null) {
                spreadGiftButton!!.setOnClickListener { v: View? -> startSpreadGift(v) }
            }
            // Text and listeners are reset on each bind, so they refer to this message's packet.
            bubbleView?.setOnLongClickListener { v: View? -> onLongClick(v) }
        }
    }

    private fun openGiftPacket(giftSpreadData: GiftSpreadData, v: View?) {
        // The target id is set before the grab-info query for the same packet id, which passes 0
        // as its second argument.
        DaoDaoManager.setTargetId(giftSpreadData.giftSpreadId)
        GiftRequests.queryGrabGiftInfo(giftSpreadData.giftSpreadId, 0)
    }

    private fun sendCommandText(giftSpreadData: GiftSpreadData, v: View?) {
        // Posts code 40120322 through MessageProxy with the packet's prompt.
        MessageProxy.sendMessage(
            40120322,
            giftSpreadData.prompt
        )
    }

    private fun startSpreadGift(v: View?) {
        val context = itemView.context
        // Starts the activity only from an Activity context that is still running; otherwise the
        // tap does nothing. The current chat room's id is narrowed to Int.
        if (context != null && context is Activity && ActivityHelper.isActivityRunning(context)) {
            SpreadGiftSetUI.startActivity(
                context,
                1,
                ChatRoomManager.getCurrentRoom().getRoomId().toInt(),
                true
            )
        }
    }

    /**
     * Reports the bound message and its position to the listener's onUnbind and consumes the long
     * press.
     */
    private fun onLongClick(v: View?): Boolean {
        val data = currentData
        if (data != null) {
            listener?.onUnbind(data, itemPosition)
        }
        return true
    }

    /**
     * Returns null when the context or the content root is missing; the views then stay null and
     * bindContent skips them.
     */
    override fun createFooterView(): View? {
        val root = contentRootView
        val context = itemView.context
        if (context == null || root == null) {
            return null
        }
        val rightCommandView: View =
            View.inflate(itemView.context, R.layout.item_chat_room_daodao_command_right, root)
        // The views are looked up from itemView, not from the returned inflated view.
        bubbleView = itemView.findViewById(R.id.message_command_gift_packet_bubble_right)
        commandTextView = itemView.findViewById(R.id.text_command)
        spreadGiftButton = itemView.findViewById(R.id.myself_send_command_spread_gift)
        return rightCommandView
    }
}
