/*
 * Shows trading classify entries in a RecyclerView, binding each row to an item layout and opening
 * TradingDetailsActivity for its product ID on tap. updateItems fills the list: it sorts the
 * input, diffs it against the current list and dispatches the changes, so rows and change
 * notifications stay in step.
 */
package trading

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemTradingClassifyBinding
import trans.TransClassifies
import ui.recyclerview.diffutil.SimpleDiffCallback

class TradingClassifiesAdapter() : RecyclerView.Adapter<TradingClassifiesAdapter.TradingClassifiesHolder>() {
    inner class TradingClassifiesHolder(val binding: ItemTradingClassifyBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<TransClassifies> = emptyList()
    private val spacing = ViewHelper.dp2px(16f)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TradingClassifiesHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * attachToRoot is false because RecyclerView attaches the row view itself.
         */
        val item = DataBindingUtil.inflate<ItemTradingClassifyBinding>(inflater, R.layout.item_trading_classify, parent, false)
        return TradingClassifiesHolder(item)
    }
    override fun onBindViewHolder(
        holder: TradingClassifiesHolder,
        position: Int
    ) {
        if (position == -1) return
        holder.binding.setEntity(items[position])
        holder.binding.root.setOnClickListener {
            // The position is read at click time rather than at bind time, so a tap follows rows
            // that later diff updates moved; -1 means the holder is no longer laid out.
            val pos = holder.layoutPosition
            if (pos == -1) return@setOnClickListener
            TradingDetailsActivity.startActivity(it.context, items[holder.layoutPosition].getProductID())
        }
    }

    fun updateItems(transClassifies: List<TransClassifies>) {
        // 按价格降序排列，价格相同时按商品 ID 降序
        val newItems = transClassifies.sortedWith { o1, o2 ->
            val price1 = o1.getProductPrice()
            val price2 = o2.getProductPrice()
            // Negating the combined result reverses both keys: prices 5 and 3 give i = 1, which
            // becomes -1, so the 5 row comes first.
            val i = price1.compareTo(price2)
            val pid1 = o1.getProductID()
            val pid2 = o2.getProductID()
            val j = pid1.compareTo(pid2)
            (if (i != 0) i else j) * -1
        }
        val diffRes = DiffUtil.calculateDiff(SimpleDiffCallback(false, items, newItems))
        // The new list must be in place before dispatching, because the binds triggered by the
        // notifications read items at the new positions.
        items = newItems
        diffRes.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size
}
