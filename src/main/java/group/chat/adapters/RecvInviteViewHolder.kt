/*
 * Inflates the left invite layout from the parent itself and maps its date text, avatar and invite
 * view; each lookup by id simply yields null when that view is missing.
 */
package group.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import message.widget.MessageLeftInviteView

class RecvInviteViewHolder(parent: ViewGroup) : BaseViewHolder(
    itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_message_invite_left, parent, false)
) {

    override var dateText: TextView? = itemView.findViewById(R.id.text_date)
    override var avatarView: WebImageProxyView? = itemView.findViewById(R.id.left_icon_avatar)
    val inviteView: MessageLeftInviteView? = itemView.findViewById(R.id.item_invite_view)
}
