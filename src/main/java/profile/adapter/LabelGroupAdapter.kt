/*
 * Shows one row per label group with the group's name and, when some of its labels are selected, a
 * badge reading +N tinted in the group's color. A tap on a row reports its adapter position to
 * OnItemClickListener2, not the group itself.
 */
package profile.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.label.LabelChooseGroup

import cn.velmeria.pengpeng.databinding.ItemLabelGroupBinding

class LabelGroupAdapter(
    private val items: MutableList<LabelChooseGroup>,
    private val listener: OnItemClickListener2,
) :
    RecyclerView.Adapter<LabelGroupAdapter.ViewHolder>() {

    override fun onBindViewHolder(
        holder: LabelGroupAdapter.ViewHolder,
        position: Int
    ) {
        val groupInfo = items[position]
        holder.bindGroup(groupInfo)
        // The lambda captures the position from bind time, so it reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener {
            listener.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LabelGroupAdapter.ViewHolder {
        val binding =
            ItemLabelGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(private val binding: ItemLabelGroupBinding) :
        RecyclerView.ViewHolder(binding.root) {


        @SuppressLint("SetTextI18n")
        fun bindGroup(groupInfo: LabelChooseGroup) {
            // 显示标题和选中数量
            binding.tvGroupName.text = groupInfo.groupName
            // The badge is hidden first so a recycled holder does not keep the previous group's
            // badge; a count of zero or less leaves it hidden.
            binding.labelCntGroup.visibility = View.GONE
            if (groupInfo.selectedCnt > 0) {
                // color must be a string Color.parseColor accepts, such as #FF5A5A, or this call
                // throws IllegalArgumentException.
                binding.imgLabelCntBg.setColorFilter(Color.parseColor(groupInfo.color))
                binding.tvLabelCnt.text = "+${groupInfo.selectedCnt}"
                binding.labelCntGroup.visibility = View.VISIBLE
            }
        }
    }

    interface OnItemClickListener2 {
        fun onItemClick(position: Int)
    }
}
