/*
 * Shows a dice game ranking sorted by ascending order value, with each row's rank, a gold amount
 * that may carry a minus sign and a round white-bordered avatar. updateItems replaces and re-sorts
 * the list, then refreshes every row. At bind time each holder gets the current click listener and
 * captures it in the row's click handler. The current user's row gets no handler.
 */
package chatroom.rolldice.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemRollDiceRankingBinding

import app.context.AppContext
import app.dice.RollDiceRanking

import app.image2.ImageLoader2

class RollDiceRankingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<RollDiceRanking> = ArrayList()
    /**
     * While null, taps on other users' rows do nothing; see dispatchItemClick.
     */
    private var clickListener: OnRankingItemClickListener? = null

    fun updateItems(items: List<RollDiceRanking>) {
        this.items.clear()
        this.items.addAll(items)
        // Ascending by order, so order 1 precedes 2; sortWith is stable, so equal orders keep
        // their incoming relative order.
        if (this.items.size > 1) {
            this.items.sortWith(java.util.Comparator<RollDiceRanking> { o1, o2 ->
                compareValues(
                    o1.order,
                    o2.order
                )
            })
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_roll_dice_ranking, parent, false)
        return RankingViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates RankingViewHolder, so the type check always holds here.
        val item = items[position]
        if (holder is RankingViewHolder) {
            holder.bind3(item, position, clickListener)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Rows already bound keep the listener they captured until they are bound again.
     */
    fun setClickListener(listener: OnRankingItemClickListener?) {
        clickListener = listener
    }

    /**
     * Gets the row's root view, the ranking entry and the position it had when the row was bound.
     */
    interface OnRankingItemClickListener {
        fun onItemClick(view: View, item: RollDiceRanking, position: Int)
    }

    private class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ItemRollDiceRankingBinding = ItemRollDiceRankingBinding.bind(itemView)

        fun bind3(
            item: RollDiceRanking,
            position: Int,
            clickListener: OnRankingItemClickListener?
        ) {

            // The current user's own row is highlighted and not clickable
            if (item.userId == MasterManager.getMasterId()) {
                binding.ivItemRollDiceRankingMeBg.visibility = View.VISIBLE
                // The handler is cleared because a recycled holder may still carry the one set for
                // another user's row.
                binding.root.setOnClickListener(null)
            } else {
                binding.ivItemRollDiceRankingMeBg.visibility = View.GONE
                // Captures item, position and listener as of this bind, so if the row moves
                // without rebinding the old position is reported.
                binding.root.setOnClickListener { view -> this.dispatchItemClick(clickListener, item, position, view) }
            }

            val order = item.order.toString()
            binding.tvItemRouletteRankingOrder.setText(order)

            // A result of 0 adds a minus sign and any other value shows the plain amount, so gold
            // 50 gives "-50" or "50".
            if (item.result == 0) {
                binding.tvItemRollDiceNote.setText("-" + item.gold)
            } else {
                binding.tvItemRollDiceNote.setText(item.gold.toString())
            }

            // A new RoundParams is built on every bind, with the dp_1 dimension resource converted
            // to pixels as the border width.
            val roundParams = RoundParams(true)
            roundParams.borderColor = Color.WHITE
            roundParams.borderWidth = AppContext.getAppContext().dimensPo(R.dimen.dp_1).toFloat()
            binding.ivItemRollDiceRankingAvatar.roundParams = roundParams

            // The avatar is looked up by user id alone.
            ImageLoader2.provider.avatarDisplayer()
                .displayDefaultSize(item.userId, binding.ivItemRollDiceRankingAvatar)
        }

        private fun dispatchItemClick(
            clickListener: OnRankingItemClickListener?,
            item: RollDiceRanking,
            position: Int,
            view: View
        ) {
            if (clickListener == null) {
                return
            }
            // Reports binding.root instead of the clicked view argument; the handler is set on
            // binding.root, so both are the same view.
            clickListener.onItemClick(binding.root, item, position)
        }
    }
}
