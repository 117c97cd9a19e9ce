/*
 * Shows TransItem rows in a RecyclerView, each bound with one shared view model, and keeps them in
 * price order. submitItems sorts new data by sortMode, diffs it against the shown list and swaps
 * it in. toggleSortMode reverses the shown list instead of re-sorting it. removeItemById drops one
 * row in place.
 */
package trading

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemTradingInfoBinding
import trans.TransItem
import ui.recyclerview.diffutil.SimpleDiffCallback

class TradingDetailsAdapter constructor(val context: FragmentActivity) : RecyclerView.Adapter<TradingDetailsAdapter.TradingItemHolder>() {

    private var items: List<TransItem> = emptyList()

    /**
     * Resolved from the hosting activity on first use, so every row binds the same activity-scoped
     * instance.
     */
    val viewModel: TradingDetailsViewModel by lazy { ViewModelProvider(context)[TradingDetailsViewModel::class.java] }

    // 2 sorts by price ascending, 3 by price descending
    var sortMode = 2
        private set

    fun removeItemById(id: Long) {
        // Returns unchanged unless the stored list is mutable, which lists set by submitItems are.
        val items = items as? MutableList<TransItem> ?: return
        val index = items.indexOfFirst { it.getTransID() == id }
        if (index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onBindViewHolder(holder: TradingItemHolder, position: Int) {
        // Skips positions outside the current list, such as -1.
        if (position == -1 || position >= itemCount) return
        holder.binding.viewmodel = viewModel
        holder.binding.lifecycleOwner = context
        holder.binding.entity = items[position]
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TradingItemHolder {
        val binding = DataBindingUtil.inflate<ItemTradingInfoBinding>(LayoutInflater.from(parent.context), R.layout.item_trading_info, parent, false)
        return TradingItemHolder(binding)
    }

    fun toggleSortMode() {
        // A copy is needed so the diff still has the old order to compare against.
        val items = (items as? MutableList<TransItem> ?: return).toMutableList()
        sortMode = 3 - sortMode
        // Reversing an already sorted list gives the opposite order, e.g. prices 1, 5, 9 become 9,
        // 5, 1.
        items.reverse()
        val result = DiffUtil.calculateDiff(SimpleDiffCallback(true, this.items, items))
        // The new list is stored before dispatch so that rebinds triggered by the updates read the
        // new order.
        this.items = items
        result.dispatchUpdatesTo(this)
    }

    fun submitItems(list: List<TransItem>) {
        val sorted = if (sortMode == 2) {
            list.sortedBy { it.getPrice() }.toMutableList()
        } else {
            list.sortedByDescending { it.getPrice() }.toMutableList()
        }
        // Diffing rather than a full refresh lets unchanged rows keep their views.
        val result = DiffUtil.calculateDiff(SimpleDiffCallback(false, items, sorted))
        items = sorted
        result.dispatchUpdatesTo(this)
    }

    inner class TradingItemHolder(val binding: ItemTradingInfoBinding) : RecyclerView.ViewHolder(binding.root)

}
