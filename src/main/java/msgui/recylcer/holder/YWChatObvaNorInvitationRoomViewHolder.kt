/*
 * Binds a family-battle invitation row whose button sends the user to the group's room through
 * ObvaNorManager.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.group.GroupMessage
import app.message.data.Message2
import cn.velmeria.pengpeng.R
import obvanor.ObvaNorManager

class YWChatObvaNorInvitationRoomViewHolder(parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_message_family_war_invitation_room,
            parent,
            false
        )
    ) {
    private val parentView = parent
    private var dateView: TextView? = null
    private var joinRoomButton: TextView? = null


    override fun findViews() {
        timeView = itemView.findViewById(R.id.text_date)
        joinRoomButton = itemView.findViewById(R.id.tv_open_family_war_join_room)
    }

    override fun bindContent(data: Message2) {
       // Re-enabled on every bind, so the button is usable whatever state a reused view was left
       // in.
       joinRoomButton?.isEnabled = true
        joinRoomButton?.setOnClickListener {
            // Reads currentData when the button is clicked and casts it to GroupMessage, so the
            // row must hold a group message; its groupId picks the room.
            var message = currentData as GroupMessage
            //跳转房间
            ObvaNorManager.joinRoomFetchBattlePhase(
                message.groupId,
                itemView.context,
                false
            )
        }

    }


    override var timeView: TextView?
        get() = dateView
        set(value) {
            dateView = value
        }


}
