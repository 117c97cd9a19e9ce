/*
 * Binds the empty invite-seat row. Tapping its seat icon reports an INVITE action with the invite
 * model to the adapter's listener.
 */
package profile.intimate.holer

import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendSeatBinding

import app.profile.intimate.IntimateInviteModel
import app.profile.intimate.IntimateMenuAction

import profile.intimate.adapter.IntimateFriendAdapter

class IntimateFriendInvitedViewHolder(private val binding: LayoutItemIntimateFriendSeatBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        itemClickListener: IntimateFriendAdapter.OnItemClickListener2,
        model: IntimateInviteModel
    ) {

        // The holder keeps no state; the listener gets the model that was passed to this bind.
        binding.noSeatTypeIv.setOnClickListener {
            itemClickListener.onItemClick(IntimateMenuAction.INVITE, model)
        }
    }

}
