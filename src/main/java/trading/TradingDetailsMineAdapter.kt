/*
 * Binds sell entries to rows that share the activity's TradingDetailsMineViewModel, and each
 * setItems call replaces the whole list. Every bind stores a fresh RefreshTransItemTask on the
 * row's timer view. Running that task asks TradingDetailsMineActivity, through
 * refreshTransItemBus, to refetch the list.
 */
package trading

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemTradingInfoMineBinding
import app.config.LiveDataBus
import trans.TransItem

class TradingDetailsMineAdapter(val context: FragmentActivity) : RecyclerView.Adapter<TradingDetailsMineAdapter.MineItemAdapter>() {

    private var items: List<TransItem> = emptyList()

    val viewModel: TradingDetailsMineViewModel by lazy { ViewModelProvider(context)[TradingDetailsMineViewModel::class.java] }

    override fun onBindViewHolder(holder: MineItemAdapter, position: Int) {
        if (position == -1 || position >= itemCount) return
        holder.binding.viewmodel = viewModel
        holder.binding.lifecycleOwner = context
        holder.binding.entity = items[position]
        // The task is stored under the R.id.del tag key, so it stays apart from the view's plain
        // tag, and a new task is created on every bind.
        holder.binding.timer.setTag(R.id.del, RefreshTransItemTask())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineItemAdapter {
        val binding = DataBindingUtil.inflate<ItemTradingInfoMineBinding>(LayoutInflater.from(parent.context), R.layout.item_trading_info_mine, parent, false)
        return MineItemAdapter(binding)
    }

    fun setItems(value: List<TransItem>?) {
        // A null list shows as empty, and because no diff is made, notifyDataSetChanged redraws
        // every row.
        items = value ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    inner class MineItemAdapter(val binding: ItemTradingInfoMineBinding) : RecyclerView.ViewHolder(binding.root)

    class RefreshTransItemTask : Runnable {

        override fun run() {
            // postValue may be called off the main thread, and the value 1L passes the activity's
            // non-zero check.
            LiveDataBus.instance.getLiveData("refreshTransItemBus").postValue(1L)
        }
    }
}
