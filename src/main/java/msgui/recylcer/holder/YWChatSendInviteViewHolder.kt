/*
 * Renders an outgoing invite chat row, handing the message to MessageRightInviteView and reporting
 * long presses to the holder's listener. findViews fills the base-class fields timeView,
 * avatarView and nobleIconView along with its own views. onGetUserHonor then sets the
 * super-account badge from the noble icon's visibility and the user's honor.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import message.widget.MessageRightInviteView
import app.message.data.Message2

class YWChatSendInviteViewHolder(private val parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_message_invite_right, parent, false)
    ) {
    private var inviteView: MessageRightInviteView? = null

    private var superAccountIcon: ImageView? = null

    override fun findViews() {
        timeView = itemView.findViewById(R.id.text_date)
        avatarView = itemView.findViewById(R.id.left_icon_avatar)
        inviteView = itemView.findViewById(R.id.item_invite_view)
        nobleIconView = itemView.findViewById(R.id.nobleIcon)
        superAccountIcon = itemView.findViewById<ImageView>(R.id.left_layout_super_account_icon)
    }

    override fun bindContent(data: Message2) {
        inviteView?.setInvite(data)
        // Reads currentData at press time rather than capturing data, and returns true so the long
        // press is consumed even when nothing is bound.
        inviteView?.setOnLongClickListener { view: View? ->
            val current = currentData
            if (current != null) {
                listener?.onUnbind(current, itemPosition)
            }
            true
        }
    }

    override fun onGetUserHonor(userHonor: UserHonor?) {
        super.onGetUserHonor(userHonor)
        superAccountIcon?.apply {
            // The noble icon takes precedence: while it is visible, the badge is hidden and the
            // honor is not consulted.
            if (nobleIconView != null) {
                if (nobleIconView!!.visibility == View.VISIBLE) {
                    visibility = View.INVISIBLE
                    return
                }
            }

            // A null userHonor leaves the super-account icon hidden.
            if (userHonor != null && userHonor.getSuperAccount() != 0) {
                visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the badge's space in the layout in every case.
                visibility = View.INVISIBLE
            }
        }
    }




}
