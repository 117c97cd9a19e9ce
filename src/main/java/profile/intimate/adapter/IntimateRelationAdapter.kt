/*
 * Shows a list of relation labels with exactly one marked as selected by position. A click stores
 * the new position, tells the listener which index was chosen and rebinds all rows. That rebind
 * moves the selected state from the old label to the new one.
 */
package profile.intimate.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.pengpeng.databinding.LayoutItemIntimateRelationBinding

class IntimateRelationAdapter(private val itemClickListener: OnRelationClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val relations = ArrayList<String>()
    /**
     * Starts at 0, so the first relation shows as selected before any click.
     */
    private var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutItemIntimateRelationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return ViewHolder(binding)
    }

    /**
     * SuppressLint silences lint's warning about keeping the position parameter inside the click
     * listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val value = relations.get(position)
        val viewHolder = holder as ViewHolder
        viewHolder.binding.root.setOnClickListener {
            handleItemClick(position, it)
        }

        viewHolder.binding.relationTv.text = value
        // isSelected drives the text view's selector state, and every other row is reset to
        // unselected when it is bound.
        viewHolder.binding.relationTv.isSelected = position == selectedPosition
    }

    override fun getItemCount(): Int {
        return relations.size
    }

    interface OnRelationClickListener {
        fun onRelationSelected(position: Int)
    }

    fun setItems(dataList: List<String>) {
        relations.clear()
        relations.addAll(dataList)
        notifyDataSetChanged()
    }

    // 处理点击事件并更新选中状态
    private fun handleItemClick(position: Int, view: View) {
        // Every row is rebound after a click so that both the old and the new selection redraw.
        selectedPosition = position
        itemClickListener.onRelationSelected(position)

        notifyDataSetChanged()

    }

    class ViewHolder(val binding: LayoutItemIntimateRelationBinding) :
        RecyclerView.ViewHolder(binding.root)
}
