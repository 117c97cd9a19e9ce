/*
 * Lists luck draw results from RoomCounters entries, with pendingCount selecting how each row is
 * drawn. Values 1, 2 and 3 load the award image through the gift, item or decoration loader, keyed
 * by visitorCount. Value 4 shows a local shard image plus an "x" count taken from guestCount.
 * Every row shows memberCount as its number. Both optional labels are hidden at the start of each
 * bind, and only the matching branch makes one visible.
 */
package chatroom.luckdraw.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.image2.ImageLoader2
import app.model.RoomCounters
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemLuckDrawMoreResultBinding

class LuckDrawMoreResultAdapter : RecyclerView.Adapter<LuckDrawMoreResultAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by submitData; rows read it by position.
     */
    private val results: MutableList<RoomCounters> = arrayListOf()

    fun submitData(newData: List<RoomCounters>) {
        results.clear()
        results.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLuckDrawMoreResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = results[position]
        // Reset first because holders are recycled and a previous row may have left either label
        // visible.
        holder.binding.dateTv.visibility = View.GONE
        holder.binding.giftShardCntTv.visibility = View.GONE
        holder.binding.numTv.text = item.memberCount.toString()
        // For values other than 1 to 4, no branch matches and awardImage is not loaded here.
        when (item.pendingCount) {
            // The gift case always shows a fixed 15 in the day label and does not read guestCount.
            1 -> {
                ImageLoader2.giftLoader().displayGift(item.visitorCount, "m", holder.binding.awardImage)
                holder.binding.dateTv.text = AppContext.getContext().getString(
                    R.string.vst_string_number_day, 15
                )
                holder.binding.dateTv.visibility = View.VISIBLE
            }
            // For items, guestCount supplies the days; for example, 7 is passed into the string,
            // while 0 or less keeps the label hidden.
            2 -> {
                ImageLoader2.itemLoader().displayItem(item.visitorCount, holder.binding.awardImage)
                if (item.guestCount > 0) {
                    holder.binding.dateTv.text = AppContext.getContext().getString(
                        R.string.vst_string_number_day,
                        item.guestCount
                    )
                    holder.binding.dateTv.visibility = View.VISIBLE
                } else {
                    holder.binding.dateTv.visibility = View.GONE
                }
            }
            // Follows the same day label rule as case 2, but loads the image through the
            // decoration loader.
            3 -> {
                ImageLoader2.decorationLoader().displayDecoration(item.visitorCount, holder.binding.awardImage)
                if (item.guestCount > 0) {
                    holder.binding.dateTv.text = AppContext.getContext().getString(
                        R.string.vst_string_number_day,
                        item.guestCount
                    )
                    holder.binding.dateTv.visibility = View.VISIBLE
                } else {
                    holder.binding.dateTv.visibility = View.GONE
                }

            }
            // guestCount is shown as a count here, so 3 becomes "x3", and dateTv stays hidden from
            // the reset above.
            4 -> {
                holder.binding.giftShardCntTv.text = "x" + item.guestCount
                holder.binding.giftShardCntTv.visibility = View.VISIBLE
                ImageLoader2.resourceLoader()
                    .displayResource(R.drawable.luck_draw_gift_shard_show_img, holder.binding.awardImage)
            }
        }
    }

    class ViewHolder(val binding: ItemLuckDrawMoreResultBinding) : RecyclerView.ViewHolder(binding.root)
}
