/*
 * Shows five fixed capture-style choices and keeps one selection border visible at a time. The
 * adapter tracks the visible border view weakly. A click hides the old border, shows the clicked
 * one and reports the position to the StyleSelectListener. Position 0 is the "no style" option and
 * gets the border at first bind when nothing is tracked.
 */
package couple.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemCpRoomPreviewStyleBinding
import java.lang.ref.WeakReference

class CpRoomCaptureStyleAdapter(private val listener: StyleSelectListener) : RecyclerView.Adapter<CpRoomCaptureStyleAdapter.ViewHolder>() {

    /**
     * Held weakly, so it reads null once that view is collected. onBindViewHolder then treats this
     * as "nothing selected" and selects position 0 again.
     */
    private var selectedBorderRef: WeakReference<View>? = null

    interface StyleSelectListener {
         fun onStyleSelected(position: Int)
    }

    /**
     * Hiding the previous border before recording the new one keeps at most one tracked border
     * visible. The listener is notified after the UI update, using the bound position.
     */
    private fun onItemClick(adapter: CpRoomCaptureStyleAdapter, holder: ViewHolder, position: Int, view: View) {
        adapter.selectedBorderRef?.get()?.setVisibility(View.GONE)
        holder.binding.imgSelectedBorder.setVisibility(View.VISIBLE)
        adapter.selectedBorderRef =  WeakReference(holder.binding.imgSelectedBorder)
        adapter.listener.onStyleSelected(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCpRoomPreviewStyleBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only position 0 can claim the selection during binding, and only if no live border is
        // tracked. Every other position just sets its icon.
        when (position) {
            0 -> {
                // "无样式" 默认选中
                if (selectedBorderRef?.get() == null) {
                    holder.binding.imgSelectedBorder.setVisibility(View.VISIBLE)
                    selectedBorderRef = WeakReference(holder.binding.imgSelectedBorder)
                }
                holder.binding.noneLayout.setVisibility(View.GONE)
                holder.binding.imgStyleIcon.setVisibility(View.VISIBLE)
                holder.binding.imgStyleIcon.setImageResource(R.drawable.icon_cp_capture_style_none)
            }
            1 -> {
                holder.binding.noneLayout.setVisibility(View.GONE)
                holder.binding.imgStyleIcon.setVisibility(View.VISIBLE)
                holder.binding.imgStyleIcon.setImageResource(R.drawable.icon_cp_capture_style1)
            }
            2 -> {
                holder.binding.noneLayout.setVisibility(View.GONE)
                holder.binding.imgStyleIcon.setVisibility(View.VISIBLE)
                holder.binding.imgStyleIcon.setImageResource(R.drawable.icon_cp_capture_style2)
            }
            3 -> {
                holder.binding.noneLayout.setVisibility(View.GONE)
                holder.binding.imgStyleIcon.setVisibility(View.VISIBLE)
                holder.binding.imgStyleIcon.setImageResource(R.drawable.icon_cp_capture_style3)
            }
            4 -> {
                holder.binding.noneLayout.setVisibility(View.GONE)
                holder.binding.imgStyleIcon.setVisibility(View.VISIBLE)
                holder.binding.imgStyleIcon.setImageResource(R.drawable.icon_cp_capture_style4)
            }
        }

        holder.binding.root.setOnClickListener {
            onItemClick(this, holder, position, it)
        }
    }

    /**
     * Fixed at five to match the when branches for positions 0 to 4. A larger count would bind
     * rows with no icon set.
     */
    override fun getItemCount(): Int = 5

    class ViewHolder(val binding: ItemCpRoomPreviewStyleBinding) : RecyclerView.ViewHolder(binding.root)

}
