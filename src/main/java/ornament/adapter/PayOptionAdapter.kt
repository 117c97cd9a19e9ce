/*
 * Lists OrnamentOption items from the base adapter's items and passes a tapped option to
 * onItemClick. Each row is bound through data binding with the option, a selected flag and the
 * device's primary locale. Setting selectedItem does not redraw rows, so the caller must notify
 * the adapter for the highlight to move.
 */
package ornament.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.ornament2.OrnamentOption

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemPayOptionBinding

import ui.recyclerview.adapter.YwRecyclerViewAdapter

class PayOptionAdapter(
    private val onItemClick: (OrnamentOption) -> Unit,
) : YwRecyclerViewAdapter<OrnamentOption>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Compared with ==, so at most the rows equal to this option are highlighted; null highlights
     * none.
     */
    var selectedItem: OrnamentOption? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            DataBindingUtil
                .inflate<ItemPayOptionBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_pay_option,
                    parent,
                    false
                )
                .root
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Reuses the binding attached at inflation; if it is missing, only the click listener is
        // set.
        DataBindingUtil.getBinding<ItemPayOptionBinding>(holder.itemView)?.apply {
            payOption = item
            this.isSelected = item == selectedItem
            // Below API 24 there is no locale list, so the deprecated single locale is used.
            locale =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.itemView.context.resources.configuration.locales[0]
                } else {
                    @Suppress("DEPRECATION")
                    holder.itemView.context.resources.configuration.locale
                }
            executePendingBindings()
        }
        // The listener captures the option bound at this position, so a rebind replaces it with
        // the new row's option.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
