/*
 * Inflates the right invite layout from the parent and maps its date text and invite view. The
 * avatar is looked up by the left_icon_avatar id here too, and missing views give null.
 */
package group.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import message.widget.MessageRightInviteView

class SendInviteViewHolder(parent: ViewGroup) : BaseViewHolder(
    itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_message_invite_right, parent, false)
) {

    override var dateText: TextView? = itemView.findViewById(R.id.text_date)
    override var avatarView: WebImageProxyView? = itemView.findViewById(R.id.left_icon_avatar)
    val inviteView: MessageRightInviteView? = itemView.findViewById(R.id.item_invite_view)
}
