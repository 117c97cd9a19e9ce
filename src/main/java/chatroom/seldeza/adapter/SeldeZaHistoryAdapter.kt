/*
 * Shows roulette game results in a RecyclerView, newest first, with each row giving the end time
 * as HH:mm and the result number. updateResults replaces the whole list, sorts it by endDT and
 * redraws every row. Binding then reads the sorted list by position and hands one shared time
 * format to each holder.
 */
package chatroom.seldeza.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import american.roulette.SeldeZaGameResult
import app.room.TimeFormatter
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemRouletteHistoryBinding
import java.text.SimpleDateFormat

class SeldeZaHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val results = mutableListOf<SeldeZaGameResult>()
    /**
     * One formatter instance is reused by every bind, so all rows use its default locale and time
     * zone.
     */
    private val timeFormat = SimpleDateFormat("HH:mm")
    fun updateResults(list: List<SeldeZaGameResult>) {
        results.clear()
        results.addAll(list)
        // Lists of zero or one element are already in order, so the sort is skipped.
        if(results.size > 1) {
            results.sortWith(ResultTimeComparator())
        }
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val result = results[position]
        if(holder is HistoryViewHolder) {
            holder.bind(result, timeFormat)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_roulette_history, parent, false)
        )
    }



    override fun getItemCount(): Int {
        return results.size
    }

    private class ResultTimeComparator : Comparator<SeldeZaGameResult> {
        override fun compare(o: SeldeZaGameResult, o1: SeldeZaGameResult): Int {
            // Negating both end times makes compareValues sort in descending order. For example,
            // endDT 200 and 100 become -200 and -100, so the result ending at 200 sorts first.
            val s = -o.endDT
            val s2 = -o1.endDT
            return compareValues(s, s2)
        }
    }

    private class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemRouletteHistoryBinding.bind(itemView)
        fun bind(result: SeldeZaGameResult, simpleDateFormat: SimpleDateFormat) {
            // endDT is multiplied by 1000 before it is passed to formatMillis, so 90 becomes
            // 90000.
            val time = TimeFormatter.formatMillis(result.endDT * 1000, simpleDateFormat)
            binding.apply {
                tvItemRouletteGameTime.text = time
                // 37 is shown as the double zero
                if (result.result == 37) {
                    tvItemRouletteGamePointNum.text = "00"
                } else {
                    tvItemRouletteGamePointNum.text = result.result.toString()
                }

            }

        }

    }
}
