/*
 * Binds one label row: the label name, plus an icon, a background and a text colour that depend on
 * whether the item's key matches the snapshot's selectedLabel key. All of these land on the single
 * tvLabelName view. Each bind sets every one of them, so nothing carries over from a recycled
 * item.
 */
package meet.cardedit.roomcard.label

import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.databinding.ItemRoomLabelBinding
import roomlabel.RoomLabelUpdateData
import roomlabel.RoomLabelWrap

class RoomLabelViewHolder(viewBinding: ItemRoomLabelBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    private val binding = viewBinding

    /**
     * A selected item with a selectedLabelIcon shows that icon even when labelIcon is null.
     * Otherwise labelIcon is used, and when there is no icon at all the compound drawables are
     * cleared.
     */
    private fun bindIcon(item: RoomLabelWrap, isSelected: Boolean) {
        val icon = item.labelIcon

        if (icon != null) {
            if (isSelected && item.selectedLabelIcon != null)
                RtlUtils.rtlIconChange(binding.tvLabelName, item.selectedLabelIcon)
            else
                RtlUtils.rtlIconChange(binding.tvLabelName, icon)
        } else {
            if (isSelected && item.selectedLabelIcon != null)
                RtlUtils.rtlIconChange(binding.tvLabelName, item.selectedLabelIcon)
            else
                binding.tvLabelName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

    }

    private fun bindStyle(item: RoomLabelWrap, isSelected: Boolean) {
        if (isSelected) {
            binding.tvLabelName.background = item.selectedLabelBg
            binding.tvLabelName.setTextColor(item.selectedTextColor)
        } else {
            binding.tvLabelName.background = item.labelBg
            binding.tvLabelName.setTextColor(item.labelTextColor)
        }
    }

    fun bind(updateData: RoomLabelUpdateData, position: Int) {
        val item = updateData.data[position]
        bindName(item)
        val isSelect = item.getKey() == updateData.selectedLabel.getKey()
        bindIcon(item, isSelect)
        bindStyle(item, isSelect)
    }

    private fun bindName(item: RoomLabelWrap) {
        binding.tvLabelName.text = item.actualLabel.labelName
    }
}
