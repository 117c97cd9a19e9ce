/*
 * Lays out the trading bank's auctions as a RecyclerView list with a title row at position 0 and
 * one row per NftBidCountdown after it, so list index i sits at adapter position i+1. setBidList
 * swaps in the whole list and redraws every row.
 */
package nft.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.nft.data.NftBidCountdown
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.pengpeng.databinding.ItemNftBidListTitleBinding
import cn.velmeria.pengpeng.databinding.ItemNftTradingBankBinding
import nft.ui.item.NFTBidHeaderItem
import nft.ui.item.NFTBidItemView
import nft.viewModel.NFTTradingBankViewModel

/**
 * The auctions of the trading bank: a title row above the auction rows, shown only while there
 * are auctions.
 */
class NFTBidsAdapter(
    private val ctx: Context,
    private val model: NFTTradingBankViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var bidList: List<NftBidCountdown> = emptyList()

    fun setBidList(list: List<NftBidCountdown>) {
        bidList = list
        notifyDataSetChanged()
    }

    /**
     * Only position 0 is the title; every other position is an auction row.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_BID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            NFTBidHeaderItem(ItemNftBidListTitleBinding.inflate(ctx.layoutInflater, parent, false))
        } else {
            // Auction rows get the shared view model as well as their binding; the title row gets
            // only its binding.
            NFTBidItemView(ItemNftTradingBankBinding.inflate(ctx.layoutInflater, parent, false), model)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NFTBidItemView) {
            // The title holder is shown as inflated; auction positions shift back by one, so
            // position 3 binds bidList[2].
            holder.bind(bidList[position - 1])
        }
    }

    /**
     * Two auctions give three rows; no auctions give zero rows rather than a lone title.
     */
    override fun getItemCount(): Int = if (bidList.isEmpty()) 0 else bidList.size + 1

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_BID = 1
    }
}
