/*
 * Shows a locked seat slot with a lock icon and an unlock caption set on each bindSeat. Tapping it
 * asks the adapter's listener to buy a seat for the given invite model.
 */
package profile.intimate.holer

import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.profile.intimate.IntimateInviteModel
import app.profile.intimate.IntimateMenuAction
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateFriendSeatBinding
import profile.intimate.adapter.IntimateFriendAdapter

class IntimateFriendUnLockViewHolder(private val binding: LayoutItemIntimateFriendSeatBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindSeat(
        itemClickListener: IntimateFriendAdapter.OnItemClickListener2,
        model: IntimateInviteModel
    ) {
        binding.noSeatTypeIv.setImageResource(R.drawable.icon_intimate_friend_no_seat_lock)
        binding.noSeatTypeTv.text = AppContext.getString(R.string.vst_string_intimate_friend_seat_unlock)
        // Only the icon takes taps; it reports BUY_SEAT together with the model passed to this
        // bind.
        binding.noSeatTypeIv.setOnClickListener {
            itemClickListener.onItemClick(IntimateMenuAction.BUY_SEAT, model)
        }
    }
}
