/*
 * Shows Displayable items in a RecyclerView grid through data binding. A full bind sets every
 * binding variable, while a partial bind applies only the GridUpdate payloads. selectedId and
 * loadingId are compared with each item's subId to set the selected and loading flags, so callers
 * must notify the adapter after changing them. Clicks pass the bound item to onItemClick.
 */
package ornament.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemGvMyOrnamentBinding
import app.ornament.grid.GridUpdate
import app.ornament.grid.getLevelTitle
import app.ornament.grid.wrapBlock
import app.ornament.Displayable

class MyOrnamentGridAdapter(
    val data: MutableList<Displayable>,
    private val onItemClick: (Displayable) -> Unit
) : RecyclerView.Adapter<MyOrnamentGridAdapter.ViewHolder>() {
    /**
     * Each update becomes a deferred block that sets a single binding variable. The when has no
     * else branch, so every GridUpdate subtype must be listed here.
     */
    private fun createUpdate(update: GridUpdate, binding: ItemGvMyOrnamentBinding): () -> Unit {
        return when (update) {
            is GridUpdate.LoadingUsableChanged -> wrapBlock {
                binding.isLoadingSelected = update.loadingUsable
            }
            is GridUpdate.UsingUsableChanged -> wrapBlock {
                binding.isSelected = update.usingUsable
            }
            is GridUpdate.ShowTypeTextChanged -> wrapBlock {
                binding.showType = update.newShowTypeText
            }
            is GridUpdate.UsableOrnamentChanged -> wrapBlock {
                binding.usableOrnament = update.newUsableOrnament
            }
        }
    }

    private fun createUpdates(
        updates: List<GridUpdate>,
        binding: ItemGvMyOrnamentBinding
    ): List<() -> Unit> {
        return updates.map { createUpdate(it, binding) }
    }

    var selectedId = 0
    var loadingId = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val usableOrnament = data[position]
        holder.binding.apply {
            this.usableOrnament = usableOrnament
            // Item aspect ratio depends on the ornament type.
            widthHeightScale = when (usableOrnament.count) {
                7 -> 2.15f
                10000 -> 1.72f
                else -> 0.85f
            }
            showType = usableOrnament.getLevelTitle()
            isSelected = selectedId == usableOrnament.subId
            isLoadingSelected = loadingId == usableOrnament.subId
            // Applies the values within this bind instead of on a later frame, so a recycled view
            // does not briefly show the previous item.
            executePendingBindings()
        }
        usableOrnament.showImage(holder.binding.imgOrnament)

        holder.itemView.setOnClickListener {
            onItemClick.invoke(usableOrnament)
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Several notifications may be coalesced into multiple payloads. Only list payloads are
        // kept, and they are flattened in arrival order.
        val updates = payloads
            .filterIsInstance<List<GridUpdate>>()
            .flatten()

        // No usable payload means a full rebind.
        if (updates.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.binding.let {
                createUpdates(updates, it).forEach { block ->
                    block.invoke()
                }
                // A single flush runs after all blocks, so every change is applied together.
                it.executePendingBindings()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemGvMyOrnamentBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_gv_my_ornament, parent, false
        )
        return ViewHolder(binding.root, binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(
        itemView: View,
        val binding: ItemGvMyOrnamentBinding
    ) : RecyclerView.ViewHolder(itemView)
}
