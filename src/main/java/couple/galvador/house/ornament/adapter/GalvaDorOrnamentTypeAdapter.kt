/*
 * Renders ornament type tabs, one row per type, each showing its name, a selected-type indicator
 * and a red dot. setData replaces the whole snapshot and rebinds every row. Each row's click
 * listener is set once when the holder is created, and it resolves the clicked wrapper from the
 * current snapshot only when the click arrives.
 */
package couple.galvador.house.ornament.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.galvador.GalvaDorOrnamentTypeWrapper
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorOrnamentTypeItemBinding
import galvador.ornament.GalvaDorOrnamentTypeUpdateData

/**
 * 小屋装饰类型adapter
 */
class GalvaDorOrnamentTypeAdapter(
    private val clickListener: ((View, GalvaDorOrnamentTypeWrapper) -> Unit)? = null
) : RecyclerView.Adapter<GalvaDorOrnamentTypeAdapter.OrnamentTypeViewHolder>() {

    private var data: GalvaDorOrnamentTypeUpdateData? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrnamentTypeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            LayoutGalvaDorOrnamentTypeItemBinding.inflate(layoutInflater, parent, false)
        val holder = OrnamentTypeViewHolder(binding)
        // The listener is attached once per holder and reads the position on each click, so it
        // stays correct after the holder is rebound to another row.
        binding.root.setOnClickListener { view -> dispatchItemClick(holder, view) }
        return holder
    }

    override fun onBindViewHolder(holder: OrnamentTypeViewHolder, position: Int) {
        val dataSnapshot = data ?: return
        val wrapper = dataSnapshot.data[position]
        bindName(wrapper, holder)
        bindIndicator(wrapper, dataSnapshot, holder)
        bindRedDot(wrapper, holder)
    }

    /**
     * 绑定reDot
     */
    private fun bindRedDot(
        wrapper: GalvaDorOrnamentTypeWrapper,
        holder: OrnamentTypeViewHolder
    ) {
        // 有可解锁的显示红点
        if (!wrapper.canUnlockOrnamentIds.isBlank()) {
            holder.binding.redDotView.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the dot's space reserved, so the layout does not
            // shift when the dot appears.
            holder.binding.redDotView.visibility = View.INVISIBLE
        }
    }

    /**
     * 绑定类型名
     */
    private fun bindName(wrapper: GalvaDorOrnamentTypeWrapper, holder: OrnamentTypeViewHolder) {
        holder.binding.tvOrnamentTypeName.text = wrapper.ornamentTypeData.ornamentTypeName
    }

    /**
     * 绑定indicator的显示与隐藏
     */
    private fun bindIndicator(
        wrapper: GalvaDorOrnamentTypeWrapper,
        dataSnapshot: GalvaDorOrnamentTypeUpdateData,
        holder: OrnamentTypeViewHolder
    ) {
        // Compared by ornamentType, so only rows matching the selected type show the indicator.
        val isSelected =
            wrapper.ornamentTypeData.ornamentType == dataSnapshot.selectedData.ornamentTypeData.ornamentType
        holder.binding.indicatorView.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    /**
     * 派发点击
     */
    private fun dispatchItemClick(holder: OrnamentTypeViewHolder, view: View) {
        val dataSnapshot = data ?: return
        // Both bounds are checked against the snapshot, so a stale position, or one left over
        // after a shorter list was set, is dropped instead of indexing past the end.
        val clickPos = holder.bindingAdapterPosition
        if (clickPos < 0 || clickPos >= dataSnapshot.data.size) return
        clickListener?.invoke(view, dataSnapshot.data[clickPos])
    }

    override fun getItemCount(): Int = data?.data?.size ?: 0

    /**
     * Selection changes only reach the screen through a new snapshot here. Clicking a row does not
     * move the indicator by itself.
     */
    fun setData(data: GalvaDorOrnamentTypeUpdateData) {
        this.data = data

        notifyDataSetChanged()
    }

    class OrnamentTypeViewHolder(val binding: LayoutGalvaDorOrnamentTypeItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
