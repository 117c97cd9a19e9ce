/*
 * Shows roulette config entries in a RecyclerView, keeping the current list in an AsyncDiffer that
 * diffs each submitted update with a callback from RouletteAdapterDelegate. Item count and full
 * binds read the differ's current data, and the delegate binds each row. Partial binds pass only
 * RoulettePayload values to the delegate. Each row's amount gets an end icon chosen by the metric,
 * and a click reports that row's Int value.
 */
package chatroom.roulette.configuration

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemRouletteConfigBinding
import app.rank2.RankMetric
import ui.recyclerview.diffutil.AsyncDiffer
import app.roulette.update.RouletteAdapterDelegate
import app.roulette.update.RoulettePayload
import app.roulette.update.RouletteConfigUpdateData

class RouletteConfigAdapter(
    private val rouletteConfigType: RankMetric,
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<RouletteConfigAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemRouletteConfigBinding) : RecyclerView.ViewHolder(binding.root)

    private val itemBinder = RouletteAdapterDelegate()

    private val differ =
        AsyncDiffer(this, RouletteConfigUpdateData(), itemBinder.differ.getCallback())

    fun submitData(newUpdateData: RouletteConfigUpdateData) {
        differ.submitUpdate(newUpdateData)
    }

    override fun getItemCount(): Int {
        return differ.currentUpdateData.data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemRouletteConfigBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = differ.currentUpdateData

        itemBinder.bindUpdate(holder, item.data[position], item)

        // Zero clears the end drawable, so member-count rows show no icon and gold rows show a
        // coin.
        val drawableEndRes = when (rouletteConfigType) {
            RankMetric.MEMBER_COUNT -> 0
            RankMetric.GOLD -> R.drawable.icon_roulette_config_coin
        }
        holder.binding.amount.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, drawableEndRes, 0
        )

        holder.binding.root.setOnClickListener {
            // The callback receives the item's value rather than its position.
            onItemClick(item.data[position])
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only RoulettePayload elements found inside List payloads are kept; payloads of any other
        // shape are dropped.
        val data = payloads
            .filterIsInstance<List<*>>()
            .flatten()
            .filterIsInstance<RoulettePayload>()

        // An empty payload list from RecyclerView, or one with no usable payloads, falls back to a
        // full rebind.
        if (data.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            itemBinder.dispatchPayloads(holder, data)
        }
    }
}
