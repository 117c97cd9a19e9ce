/*
 * Shows Privilege items in a RecyclerView through data binding and passes taps to the caller's
 * callback. onCreateViewHolder inflates the item layout with a binding attached to its root, and
 * onBindViewHolder later reads that binding back from the view to set the current item.
 */
package vip.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.membership.Privilege
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemPrivilegeBinding
import ui.recyclerview.adapter.YwRecyclerViewAdapter

class PrivilegeAdapter(private val onItemClick: (Privilege) -> Unit) : YwRecyclerViewAdapter<Privilege>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItems()[position]
        // The binding is read back from the view because ViewHolder keeps no reference to it.
        DataBindingUtil.getBinding<ItemPrivilegeBinding>(holder.itemView)?.apply {
            privilege = item
            executePendingBindings()
        }
        // The listener is set again on each bind, so a recycled view reports the item it now
        // shows.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val dataBinding = DataBindingUtil.inflate<ItemPrivilegeBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_privilege, parent, false
        )
        return ViewHolder(dataBinding.root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
