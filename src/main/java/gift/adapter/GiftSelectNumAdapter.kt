/*
 * Lists send-count choices, highlights the row at the selected index and reports a tap on any row
 * as that row's string. The selection changes only through setSelectedIndex, which rebinds every
 * row.
 */
package gift.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemGiftSendNumBinding

class GiftSelectNumAdapter(
    private val numList: List<String>,
    private val listener: OnNumClickListener
) : RecyclerView.Adapter<GiftSelectNumAdapter.ViewHolder>() {

    private var selectedIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemGiftSendNumBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = numList[position]
        holder.binding.numTv.text = item + AppContext.getString(R.string.vst_string_gift_send_count_unit)
        // Dividers are hidden on the last row and on the rows at and just above the selection;
        // with selectedIndex 2, rows 1 and 2 hide theirs.
        if (position == numList.size - 1) {
            holder.binding.lineView.visibility = View.GONE
        } else {
            if (position == selectedIndex || position == selectedIndex - 1) {
                holder.binding.lineView.visibility = View.GONE
            } else {
                holder.binding.lineView.visibility = View.VISIBLE
            }
        }
        holder.binding.root.setOnClickListener {
            // A tap reports the count string, not the index, and the adapter does not change the
            // selection here.
            listener.onNumClick(it, numList[position])
        }

        if (position == selectedIndex) {
            // The selected row gets the white resource color, and every other row gets a fixed
            // parsed color.
            holder.binding.root.setBackgroundColor(AppContext.getColor(R.color.white_100))
        } else {
            holder.binding.root.setBackgroundColor(Color.parseColor("#FF443C3C"))
        }
    }

    /**
     * Rebinds every row, because both the backgrounds and the nearby dividers depend on the
     * selected index.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return numList.size
    }

    class ViewHolder(val binding: ItemGiftSendNumBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnNumClickListener {
        fun onNumClick(view: View, num: String)
    }

}
