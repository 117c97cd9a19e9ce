/*
 * Shows a row of tab titles with one highlighted by index: the selected tab gets an underline and
 * white text, and the rest get a muted colour. A tap on another tab stores its index, tells the
 * listener and rebinds every row; a tap on the current tab does nothing.
 */
package cn.velmeria.tortavia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.tortavia.R
import cn.velmeria.tortavia.databinding.ItemBeautyTabBinding

/**
 *
 * desc  : 功能分类
 *
 */
class BeautyTabAdapter(private val listener: OnItemSelectedListener) :
    RecyclerView.Adapter<BeautyTabAdapter.ViewHolder>() {

    private val dataList: MutableList<String> = mutableListOf()
    /**
     * Starts at 0, so the first tab is highlighted before any tap. refreshData does not reset it,
     * so an index past the new list's end highlights nothing.
     */
    var selectedPosition: Int = 0

    interface OnItemSelectedListener {
        fun onItemSelected(view: View, position: Int)
    }

    fun refreshData(model: List<String>) {
        this.dataList.clear()
        dataList.addAll(model)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.binding.apply {
            beautyTabTv.text = model

            root.setOnClickListener {
                // Keeps repeated taps on the active tab from reaching the listener or causing a
                // redraw.
                if (selectedPosition != position) {
                    selectedPosition = position
                    listener.onItemSelected(root, position)
                    notifyDataSetChanged()
                }
            }
            val textColor: Int
            if (selectedPosition == position) {
                bottomTabView.visibility = View.VISIBLE
                textColor = root.context.resources.getColor(R.color.tortavia_white)
            } else {
                bottomTabView.visibility = View.GONE
                textColor = root.context.resources.getColor(R.color.tortavia_tab_unselect_color)
            }
            beautyTabTv.setTextColor(textColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemBeautyTabBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = dataList.size

    class ViewHolder(val binding: ItemBeautyTabBinding) :
        RecyclerView.ViewHolder(binding.root)
}
