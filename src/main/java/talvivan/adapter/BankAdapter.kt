/*
 * Lists bank-name strings, each in a white-backed row. A tap hands that row's name to onItemClick.
 * The list is read-only from the adapter's side.
 */
package talvivan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemBankBinding

class BankAdapter(
    private val data: List<String>,
    private val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<BankAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View, val binding: ItemBankBinding) :
        RecyclerView.ViewHolder(itemView) {
        init {
            // The background is set once when the holder is created, not on each bind. Every
            // recycled row therefore keeps white.
            itemView.setBackgroundColor(AppContext.getColor(R.color.white))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemBankBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_bank,
            parent,
            false
        )
        return ViewHolder(binding.root, binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bankName = data[position]
        holder.binding.bankName = bankName
        // The click captures the name from this bind, so after recycling a tap reports the newly
        // bound name.
        holder.itemView.setOnClickListener {
            onItemClick(bankName)
        }
    }

    override fun getItemCount(): Int = data.size
}
