/*
 * Binds a list of GroupModel rows through data binding and reports the tapped group.
 * onCreateViewHolder inflates with DataBindingUtil, so onBindViewHolder can get the binding back
 * from the item view and set the group, the current master id and the device locale.
 */
package group.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.family.notify.GroupModel
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemGroupListBinding
import ui.recyclerview.adapter.YwRecyclerViewAdapter

/**
 * 群列表适配器
 *
 */
class GroupListAdapter(private val onItemClickListener: (GroupModel) -> Unit) : YwRecyclerViewAdapter<GroupModel>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemViewBinding: ItemGroupListBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_group_list, parent, false
        )
        return ViewHolder(itemViewBinding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getBinding returns null for a view that has no data binding attached; in that case only
        // the click listener is set.
        val itemViewBinding = DataBindingUtil.getBinding<ItemGroupListBinding>(holder.itemView)
        val group = items[position]
        if (itemViewBinding != null) {
            itemViewBinding.myGroup = group
            itemViewBinding.myMasterId = MasterManager.getMasterId()
            // API 24 and above read the first entry of the locale list; older versions use the
            // single, deprecated locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                itemViewBinding.locale = holder.itemView.context.resources.configuration.locales[0]
            } else {
                itemViewBinding.locale = holder.itemView.context.resources.configuration.locale
            }
            // Applies the bindings now instead of on the next frame, so the row is laid out with
            // this group's data.
            itemViewBinding.executePendingBindings()
        }
        holder.itemView.setOnClickListener {
            onItemClickListener.invoke(group)
        }
    }
}
