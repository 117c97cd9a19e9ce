/*
 * Shows a timeline of dice game results with the newest at the top, each row giving its end time
 * as HH:mm plus the point total and an outcome label. updateItems replaces the whole list, sorts
 * it by endDt descending and refreshes every row. onBindViewHolder passes the item, its position,
 * the total count and the shared formatter to the holder. The holder uses position and count to
 * choose which ends of the timeline connector to show.
 */
package chatroom.rolldice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemRollDiceHistoryBinding

import app.context.AppContext
import app.dice.RollDiceGameResult
import app.room.TimeFormatter

import java.text.SimpleDateFormat

class RollDiceHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter-owned list; updateItems copies the caller's entries in, so later additions to or
     * removals from the caller's list do not reach the adapter.
     */
    private val items: MutableList<RollDiceGameResult> = ArrayList()

    /**
     * One formatter for all rows, using the default locale; HH gives a 24-hour clock, such as
     * 14:05.
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")

    fun updateItems(items: List<RollDiceGameResult>) {
        this.items.clear()
        this.items.addAll(items)
        // Zero or one item needs no sort. Negating endDt reverses the order: ends at 100 and 200
        // compare as -100 and -200, so 200 comes first.
        if (this.items.size > 1) {
            // Newest results first
            this.items.sortWith(java.util.Comparator<RollDiceGameResult> { o1, o2 ->
                compareValues(
                    -o1.endDt,
                    -o2.endDt
                )
            })
        }
        // A full refresh is needed because both contents and order can change, and each row's
        // connectors depend on the total count.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_roll_dice_history, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates HistoryViewHolder, so the type check always holds here.
        val item = items[position]
        if (holder is HistoryViewHolder) {
            holder.bind(item, position, itemCount, timeFormat)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ItemRollDiceHistoryBinding = ItemRollDiceHistoryBinding.bind(itemView)
        fun bind(
            item: RollDiceGameResult,
            position: Int,
            itemCount: Int,
            timeFormat: SimpleDateFormat
        ) {
            // endDt is multiplied by 1000, so it is treated as seconds and passed on as
            // milliseconds; 1,700,000,000 becomes 1,700,000,000,000.
            val timeText = TimeFormatter.formatMillis(item.endDt * 1000, timeFormat)
            binding.tvItemRollDiceGameNum.text = timeText

            // Hide the timeline connector above the first and below the last item
            if (position == 0) {
                binding.vItemRollDiceGameItemTop.visibility = View.INVISIBLE
                binding.vItemRollDiceGameItemBottom.visibility = View.VISIBLE
                // A single-item list is both first and last, so both connectors end up hidden.
                if (position == itemCount - 1) {
                    binding.vItemRollDiceGameItemBottom.visibility = View.INVISIBLE
                }
            } else if (position == itemCount - 1) {
                binding.vItemRollDiceGameItemBottom.visibility = View.INVISIBLE
                binding.vItemRollDiceGameItemTop.visibility = View.VISIBLE
            } else {
                // Both connectors are set explicitly because a recycled holder may still have one
                // hidden from an earlier end position.
                binding.vItemRollDiceGameItemBottom.visibility = View.VISIBLE
                binding.vItemRollDiceGameItemTop.visibility = View.VISIBLE
            }

            // Any numType other than 0, 1 or 2 leaves the label empty, so the row shows the point
            // text followed by a trailing space.
            var openText = ""
            when (item.numType) {
                0 -> openText =
                    AppContext.getString2(R.string.vst_string_room_game_dice_bomb)
                1 -> openText =
                    AppContext.getString2(R.string.vst_string_room_game_dice_small)
                2 -> openText =
                    AppContext.getString2(R.string.vst_string_room_game_dice_big)
            }
            // For totalNum 11 with numType 2, this gives the point string formatted with "11", a
            // space, then the big label.
            val finalText =
                AppContext.getFormattedString(
                    R.string.vst_string_room_game_dice_point,
                    item.totalNum.toString()
                ) + " " + openText
            binding.tvItemRollDiceGamePointNum.text = finalText
        }
    }
}
