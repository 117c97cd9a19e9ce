/*
 * Binds a list of MoneyDetail rows through data binding. Each row gets the adapter's current
 * moneyUnit, and tapping a row passes its MoneyDetail to onItemClick. The data list is public and
 * mutable, so callers change it in place and must notify the adapter themselves.
 */
package talvivan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.wallet.MoneyDetail
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemBalanceDetailBinding

class BalanceDetailAdapter(
    val data: MutableList<MoneyDetail>,
    private val onItemClick: (MoneyDetail) -> Unit
) : RecyclerView.Adapter<BalanceDetailAdapter.ViewHolder>() {

    /**
     * This value is read only when a row is bound. Changing it does not redraw visible rows until
     * the adapter is notified.
     */
    var moneyUnit = "NT$"

    class ViewHolder(itemView: View, val binding: ItemBalanceDetailBinding) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemBalanceDetailBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_balance_detail,
            parent, false
        )
        return ViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val moneyDetail = data[position]
        holder.binding.apply {
            this.moneyDetail = moneyDetail
            this.moneyUnit = this@BalanceDetailAdapter.moneyUnit
            // Applies the bindings immediately, so a recycled row does not briefly show its
            // previous item before the next frame.
            executePendingBindings()
        }
        // The listener is replaced on every bind, so a recycled holder always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            onItemClick(moneyDetail)
        }
    }

    override fun getItemCount(): Int = data.size
}
