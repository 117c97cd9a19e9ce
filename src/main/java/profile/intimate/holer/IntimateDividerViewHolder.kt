/*
 * Binds a divider row whose type selects one of three looks: a plain line, a line with an edit
 * toggle, or a limit line. The toggle's label follows the adapter's isEditing flag. Taps on the
 * toggle are passed back through the adapter's listener as an EDIT action together with the
 * divider data, so the adapter decides what editing does.
 */
package profile.intimate.holer

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.profile.intimate.IntimateDividerData
import app.profile.intimate.IntimateDividerType
import app.profile.intimate.IntimateMenuAction
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutIntimateFriendDividerBinding
import profile.intimate.adapter.IntimateFriendAdapter

class IntimateDividerViewHolder(private val binding: LayoutIntimateFriendDividerBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        itemClickListener: IntimateFriendAdapter.OnItemClickListener2,
        isEditing: Boolean,
        data: IntimateDividerData,
    ) {
        // Types are compared with each enum's value. A type matching none of the three leaves
        // visibility as the previous bind set it.
        if (data.type == IntimateDividerType.DIVIDER_COMMON.value) {
//          常规版本
            binding.editCl.visibility = View.GONE
            binding.divideLine.visibility = View.VISIBLE
            binding.divideLineLimit.visibility = View.GONE
        } else if (data.type == IntimateDividerType.DIVIDER_COMMON_EDIT.value) {
//          编辑模式
            binding.editCl.visibility = View.VISIBLE
            // While editing, the label reads "done" so the same control ends edit mode.
            if (isEditing) {
                binding.editTv.setText(AppContext.getString3(R.string.vst_string_common_done))
            } else {
                binding.editTv.setText(AppContext.getString3(R.string.vst_string_common_editing))
            }
            binding.divideLine.visibility = View.VISIBLE
            binding.divideLineLimit.visibility = View.GONE
        } else if (data.type == IntimateDividerType.DIVIDER_LIMIT.value) {
//          上限间隔
            binding.editCl.visibility = View.GONE
            binding.divideLine.visibility = View.GONE
            binding.divideLineLimit.visibility = View.VISIBLE
        }

        // The listener is attached for every type, but editCl is only visible for the edit divider
        // type, so only that type can actually be tapped.
        binding.editCl.setOnClickListener { onEditClick(itemClickListener, data, it) }
    }

    private fun onEditClick(
        itemClickListener: IntimateFriendAdapter.OnItemClickListener2,
        data: IntimateDividerData,
        view: View,
    ) {
        itemClickListener.onItemClick(IntimateMenuAction.EDIT, data)
    }
}
