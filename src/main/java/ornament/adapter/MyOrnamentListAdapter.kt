/*
 * Shows a vertical list of ornament groups, one row per (type, displayables) pair, where each row
 * holds its own grid RecyclerView backed by MyOrnamentGridAdapter. A full bind builds a new grid
 * adapter and layout manager from data and the two SparseIntArrays, which hold the loading and
 * in-use sub IDs keyed by type. A bind with OrnamentState payloads snapshots the existing grid
 * adapter, diffs it against the row's current data and IDs, applies the states, then dispatches
 * the diff. Callers must update data and both arrays before notifying with payloads, because the
 * partial bind reads them directly.
 */
package ornament.adapter

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ornament.Displayable
import app.ornament.grid.wrapBlock

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemLvBubbleBinding

import ornament.MyOrnamentViewModel
import ornament.OrnamentState

import vip.GridSpacingItemDecoration

/**
 * Rows are indexed straight into data, so data and the notifications sent to this adapter must
 * change together; a type missing from either SparseIntArray reads as 0.
 */
internal class MyOrnamentListAdapter(
    val data: MutableList<Pair<Int, List<Displayable>>>,
    val usingUsableOrnament: SparseIntArray,
    val loadingUsableOrnament: SparseIntArray,
    private val onOrnamentClick: (Displayable) -> Unit,
) : RecyclerView.Adapter<MyOrnamentListAdapter.ViewHolder>() {

    /**
     * Keeps the binding so rebinding a recycled row needs no lookup.
     */
    internal class ViewHolder(
        itemView: View,
        val binding: ItemLvBubbleBinding,
    ) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemLvBubbleBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_lv_bubble,
            parent,
            false
        )
        return ViewHolder(binding.root, binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (type, _) = data[position]
        val binding = holder.binding
        binding.typeName = MyOrnamentViewModel.formatOrnamentCount(type)
        // Flushes the header text now, so a recycled row never shows the previous group's name
        // while its grid is replaced.
        binding.executePendingBindings()
        bindTypedOrnamentGrid(binding.typedOrnamentRecyclerView, position)
    }

    /**
     * All list payloads for one position are merged in arrival order; with no such payload the row
     * falls back to a full rebind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any?>) {
        val updates = payloads
            .filterIsInstance<List<OrnamentState>>()
            .flatten()
        if (updates.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            applyDiffUpdate(holder.binding.typedOrnamentRecyclerView, position, updates)
        }
    }

    /**
     * Replaces the layout manager and grid adapter on every full bind, so a recycled row never
     * keeps the previous group's items, column count or IDs.
     */
    private fun bindTypedOrnamentGrid(ornamentRecyclerView: RecyclerView, position: Int) {
        val (type, list) = data[position]
        val loadingSubId = loadingUsableOrnament[type]
        val selectedId = usingUsableOrnament[type]
        ornamentRecyclerView.layoutManager = GridLayoutManager(ornamentRecyclerView.context, spanCountFor(type))
        ornamentRecyclerView.adapter = MyOrnamentGridAdapter(
            list.toMutableList()
        ) { onOrnamentClick(it) }.also {
            it.selectedId = selectedId
            it.loadingId = loadingSubId
        }
        (ornamentRecyclerView.itemAnimator)?.changeDuration = 0
        // Recycled rows keep their decorations, so spacing is added only once; without this check
        // each rebind would stack another gap.
        if (ornamentRecyclerView.itemDecorationCount <= 0) {
            ornamentRecyclerView.addItemDecoration(
                GridSpacingItemDecoration.create(9.3f, 8.7f)
            )
        }
    }

    private fun applyDiffUpdate(
        ornamentRecyclerView: RecyclerView,
        position: Int,
        messages: List<OrnamentState>,
    ) {
        // These casts rely on a full bind having already installed the grid adapter and layout
        // manager on this holder.
        val adapter = ornamentRecyclerView.adapter as MyOrnamentGridAdapter
        val manager = ornamentRecyclerView.layoutManager as GridLayoutManager
        // A recycled holder may still carry the column count of another type, for example 2 for
        // type 7 when it now shows type 5, which needs 3.
        manager.updateSpanCount(position)
        val newData = data[position]
        val loadingSubId = loadingUsableOrnament[newData.first]
        val selectedId = usingUsableOrnament[newData.first]
        val lastData = snapshotOf(adapter)
        // The diff is computed from the snapshot before any state change, comparing the adapter's
        // current state with the row's target list and IDs.
        val calculateDiff = DiffUtil.calculateDiff(
            diffCallbackFor(lastData, lastData.copy(newData.second, loadingSubId, selectedId))
        )
        // State changes are applied to the grid adapter before the diff result is dispatched
        val buildUpdateActions = adapter.buildUpdateActions(newData.second, messages)
        // Actions run in message order, so for repeated Loading or Selected messages the last
        // value wins.
        buildUpdateActions.forEach { it() }
        calculateDiff.dispatchUpdatesTo(adapter)
    }

    /**
     * Each message becomes one deferred action: Empty replaces the grid's list with the row's
     * list, not with anything carried by the message; Loading and Selected set the grid's loading
     * or selected ID.
     */
    private fun MyOrnamentGridAdapter.buildUpdateActions(
        newData: List<Displayable>,
        messages: List<OrnamentState>,
    ): List<() -> Unit> {
        val actions = mutableListOf<() -> Unit>()
        messages.forEach { ornamentState ->
            when (ornamentState) {
                OrnamentState.Empty -> actions += wrapBlock {
                    data.clear()
                    data.addAll(newData)
                }

                is OrnamentState.Loading -> actions += wrapBlock {
                    loadingId = ornamentState.value
                }

                is OrnamentState.Selected -> actions += wrapBlock {
                    selectedId = ornamentState.value
                }
            }
        }
        return actions
    }

    /**
     * Writes spanCount only when it differs, so an unchanged grid is not relaid out.
     */
    private fun GridLayoutManager.updateSpanCount(position: Int) {
        val spanCount = spanCount
        val desiredSpanCount = spanCountFor(data[position].first)
        if (desiredSpanCount != spanCount) {
            this.spanCount = desiredSpanCount
        }
    }

    // Ornament types 7 and 10000 are shown in two columns, all others in three
    private fun spanCountFor(type: Int): Int {
        return when (type) {
            7,
            10000 -> 2

            else -> 3
        }
    }

    companion object
}
