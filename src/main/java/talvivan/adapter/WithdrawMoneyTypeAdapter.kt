/*
 * Shows withdrawal pay options in a data-bound RecyclerView list, marking the one whose ntPrice
 * matches the current selection. Clicks go only to the caller's callback. The adapter never
 * changes the selection itself.
 */
package talvivan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.membership.PayOption
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemWithdrawMoneyTypeBinding

class WithdrawMoneyTypeAdapter(
    val data: MutableList<PayOption>,
    private val onItemClick: (PayOption) -> Unit,
) : RecyclerView.Adapter<WithdrawMoneyTypeAdapter.ViewHolder>() {
    /**
     * Read only when a row is bound, so rows already on screen keep the old value until the
     * adapter is notified.
     */
    var firstWithdraw: Boolean = false
    // Falls back to an empty NT$ option when there is nothing to select.
    var selectedOption: PayOption = data.lastOrNull() ?: PayOption(0, 0.0, 0.0, "NT$")
    class ViewHolder(itemView: View, val binding: ItemWithdrawMoneyTypeBinding) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
        val binding: ItemWithdrawMoneyTypeBinding = DataBindingUtil.inflate(view, R.layout.item_withdraw_money_type, parent, false)
        return ViewHolder(binding.root, binding)
    }

    override fun getItemCount(): Int {
       return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val payOption = data[position]
        holder.binding.payOption = payOption
        holder.binding.isFirstWithDraw = firstWithdraw
        // Matches by ntPrice rather than identity, so two options both priced 100.0 would both
        // show as selected.
        holder.binding.isSelected = selectedOption.ntPrice == payOption.ntPrice
        // Applies the bindings at once so a recycled row doesn't briefly show its previous option.
        holder.binding.executePendingBindings()
        // Replaced on every bind, so a recycled view reports the option it currently shows.
        holder.itemView.setOnClickListener { onItemClick(payOption) }
    }
}
