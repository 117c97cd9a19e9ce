/*
 * Shows a received invite message with MessageLeftInviteView inside the item_message_invite_left
 * layout, which is inflated without attaching it to the parent. findViews collects the date,
 * avatar and invite views, and bindContent hands the whole message to the invite view.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import message.widget.MessageLeftInviteView
import app.message.data.Message2

class YWChatRecvInviteViewHolder(private val parentView: ViewGroup) : BaseMessageViewHolder<Message2>(
    LayoutInflater.from(parentView.context).inflate(R.layout.item_message_invite_left, parentView, false)
) {
    private var inviteView: MessageLeftInviteView? = null

    /**
     * Time and avatar views are stored in the base class's properties, where it reads them.
     */
    override fun findViews() {
        timeView = itemView.findViewById<View>(R.id.text_date) as TextView?
        avatarView = itemView.findViewById<View>(R.id.left_icon_avatar) as WebImageProxyView?
        inviteView = itemView!!.findViewById<View>(R.id.item_invite_view) as MessageLeftInviteView?
    }

    override fun bindContent(msg: Message2) {
        inviteView?.setInvite(msg)
        // A long press on the invite reports the currently bound message and its position to the
        // listener's onUnbind. It returns true, so the press is consumed.
        inviteView?.setOnLongClickListener { v: View? ->
            val data = currentData
            if (data != null) {
                listener?.onUnbind(data, itemPosition)
            }
            true
        }
    }




}
