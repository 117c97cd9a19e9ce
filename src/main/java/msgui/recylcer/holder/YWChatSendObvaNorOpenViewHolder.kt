/*
 * Hands each message to MessageRightObvaNorOpenView for display. A long press on that view becomes
 * an onUnbind call for whichever message is bound.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import message.widget.MessageRightObvaNorOpenView
import app.message.data.Message2

/**
 * Row for a sent family-war-open message. Time and avatar views are kept in the base class's
 * properties.
 */
class YWChatSendObvaNorOpenViewHolder(private val parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_message_family_war_open_right, parent, false)
    ) {
    private var inviteView2: MessageRightObvaNorOpenView? = null

    override fun findViews() {
        timeView = itemView.findViewById(R.id.text_date)
        avatarView = itemView.findViewById(R.id.left_icon_avatar)
        inviteView2 = itemView.findViewById(R.id.item_invite_view)
    }

    override fun bindContent(data: Message2) {
        inviteView2?.setInvite(data)
        // The listener returns true so the press is consumed. The message comes from currentData
        // at press time rather than from data, and nothing is reported when it is null.
        inviteView2?.setOnLongClickListener { view: View? ->
            val current = currentData
            if (current != null) {
                listener?.onUnbind(current, itemPosition)
            }
            true
        }
    }




}
