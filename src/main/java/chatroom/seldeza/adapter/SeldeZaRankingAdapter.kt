/*
 * Shows ranking entries in a RecyclerView, sorted by each entry's order value. updateItems
 * replaces the whole list, sorts it and redraws every row. onBindViewHolder hands each entry, its
 * position and the current click listener to the view holder. Rows for the current user show a
 * marker and ignore taps, while all other rows forward taps to the listener set through
 * setOnItemClickListener.
 */
package chatroom.seldeza.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import american.roulette.SeldeZaRanking
import app.context.AppContext
import app.image2.ImageLoader2
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemRouletteRankingBinding

class SeldeZaRankingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<SeldeZaRanking>()
    private var listener: OnItemClickListener2? = null

    /**
     * Copies the given entries into items, so later changes to the caller's list do not show here;
     * sorting is skipped for zero or one entry, where the order cannot change.
     */
    fun updateItems(list: List<SeldeZaRanking>) {
        items.clear()
        items.addAll(list)
        if(items.size > 1) {
            items.sortWith(RankComparator())
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ranking = items[position]
        // onCreateViewHolder only ever creates RankingViewHolder, so this check holds for every
        // holder it made.
        if(holder is RankingViewHolder) {
            holder.bind(ranking, position, itemCount, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RankingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_roulette_ranking, parent, false))
    }

    fun setOnItemClickListener(listener: OnItemClickListener2?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private class RankComparator : Comparator<SeldeZaRanking> {
        /**
         * Sorts ascending by order, e.g. orders 3, 1, 2 end up as 1, 2, 3.
         */
        override fun compare(o: SeldeZaRanking, o1: SeldeZaRanking): Int {
            return compareValues(o.order, o1.order)
        }
    }


    private class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemRouletteRankingBinding.bind(itemView)
        /**
         * The click listener is set again on every bind because recycled views keep the previous
         * row's listener; clearing it for the current user keeps an old one from firing.
         */
        fun bind(result: SeldeZaRanking, position: Int, count: Int, listener: OnItemClickListener2?) {
            if(result.userId == MasterManager.getMasterId()) {
                binding.tvItemRouletteRankingIsMe.visibility = View.VISIBLE
                binding.root.setOnClickListener(null)
            } else {
                binding.tvItemRouletteRankingIsMe.visibility = View.GONE
                binding.root.setOnClickListener {
                    listener?.onItemClick(binding.root, result, position)
                }
            }
            binding.apply {
                tvItemRouletteRankingOrder.text = result.order.toString()
                // A result of 0 shows the gold with a leading minus, e.g. gold 50 becomes -50; any
                // other result shows the gold as it is.
                if(result.result == 0) {
                    tvItemRollDiceNote.text = "-${result.gold}"
                } else {
                    tvItemRollDiceNote.text = result.gold.toString()
                }
                // Each bind builds a new round setting with a white border one dp wide.
                val roundParams = RoundParams(true).apply {
                    borderColor = Color.WHITE
                    borderWidth = AppContext.getContext().dimensPo(R.dimen.dp_1).toFloat()
                }
                ivItemRollDiceRankingAvatar.roundParams = roundParams
                ImageLoader2.avatarDisplayer.display(result.userId, ivItemRollDiceRankingAvatar)
            }
        }

    }

    interface OnItemClickListener2{
        fun onItemClick(view: View, result: SeldeZaRanking, position: Int)
    }
}
