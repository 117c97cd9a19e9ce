/*
 * Binds exchange pay options as rows, each with an exchange button that passes its option to
 * onExchangeClick. Every row receives the shared unit and number format, plus a flag saying
 * whether the current balance covers that option's moneyCost. Callers set balance and moneyUnit
 * and then notify the adapter.
 */
package talvivan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.wallet.ExchangeCoinPayOption
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemExchangeCoinBinding
import java.text.DecimalFormat

class ExchangeCoinTypeAdapter(
    val data: MutableList<ExchangeCoinPayOption>,
    private val onExchangeClick: (ExchangeCoinPayOption) -> Unit
) : RecyclerView.Adapter<ExchangeCoinTypeAdapter.ViewHolder>() {

    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros. For example, 3.456
     * becomes "3.46", 12.50 becomes "12.5" and 2.0 becomes "2".
     */
    private var decimalFormat = DecimalFormat("#.##")
    var moneyUnit = "NT$"
    /**
     * With the default of -1.0, isExchangeable is false for any option whose moneyCost is 0 or
     * more, until a real balance is assigned.
     */
    var balance = -1.0

    class ViewHolder(itemView: View, val binding: ItemExchangeCoinBinding) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemExchangeCoinBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_exchange_coin,
            parent, false
        )
        return ViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val payOption = data[position]
        holder.binding.apply {
            this.payOption = payOption
            this.moneyUnit = this@ExchangeCoinTypeAdapter.moneyUnit
            this.decimalFormat = this@ExchangeCoinTypeAdapter.decimalFormat
            // The comparison is inclusive. With a balance of 100, a cost of 100 is exchangeable,
            // but a cost of 100.5 is not.
            this.isExchangeable = balance >= payOption.moneyCost
            exchangeBtn.setOnClickListener {
                onExchangeClick(payOption)
            }
            executePendingBindings()
        }
    }

    override fun getItemCount(): Int = data.size
}
