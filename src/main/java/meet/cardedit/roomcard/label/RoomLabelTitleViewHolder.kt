/*
 * Shows the labelTypeName of a section title item in tvLabelTitle; the row keeps no selection or
 * click state.
 */
package meet.cardedit.roomcard.label

import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.databinding.ItemRoomLabelTitleBinding
import roomlabel.RoomLabelWrap

class RoomLabelTitleViewHolder(viewBinding: ItemRoomLabelTitleBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    private val binding = viewBinding

    fun bindTitle(itemData: RoomLabelWrap) {
        binding.tvLabelTitle.setText(itemData.labelTypeName)
    }

}
