/*
 * Shows Vip items in a RecyclerView through data binding. Each row shows the pay option at
 * optionIndex and is marked selected when it matches an entry in selectedVips. Neither
 * setOptionIndex nor selectedVips notifies the adapter, so callers must trigger a rebind after
 * changing either.
 */
package vip.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.membership.Vip
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemVipTypeBinding
import ui.recyclerview.adapter.YwRecyclerViewAdapter

class VipTypeAdapter(private val onItemClick: (Vip) -> Unit) : YwRecyclerViewAdapter<Vip>() {
    /**
     * Used as the index into each Vip's payOptions at bind time and starts at 0.
     */
    private var optionIndex = 0
    var selectedVips: Set<Vip> = emptySet()

    fun setOptionIndex(index: Int) {
        optionIndex = index
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItems()[position]
        DataBindingUtil.getBinding<ItemVipTypeBinding>(holder.itemView)?.apply {
            payOption = item.payOptions[optionIndex]
            vipBean = item
            // Selection is checked with isSameItem against every selected Vip rather than by a set
            // lookup.
            isSelected = selectedVips.any { item.isSameItem(it) }
            executePendingBindings()
        }
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val dataBinding =
            DataBindingUtil.inflate<ItemVipTypeBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_vip_type,
                parent,
                false
            )
        return ViewHolder(dataBinding.root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
