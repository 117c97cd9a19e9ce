/*
 * Holds a room-invitation row, exposing a join-room text for the adapter to bind.
 */
package group.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R

class ObvaNorInvitationRoomViewHolder(parent: ViewGroup) : BaseViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_message_family_war_invitation_room,
        parent,
        false
    )
) {
    /**
     * Fills the base dateText slot from this layout, so shared date handling reaches it.
     */
    override val dateText: TextView? = itemView.findViewById(R.id.text_date)
    val joinRoomText: TextView? = itemView.findViewById(R.id.tv_open_family_war_join_room)

}
