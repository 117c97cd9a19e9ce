/*
 * Shows NftInfo items in a RecyclerView, binding each row through NFTBidMyNftHolder, which also
 * receives the click listener. submitList hands each new list to an AsyncListDiffer, which diffs
 * it off the main thread. Item count and binding both read the differ's current list.
 */
package nft.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.nft.data.NftInfo
import cn.velmeria.lmkit.extend.layoutInflater
import cn.velmeria.pengpeng.databinding.ItemBidMyNftBinding
import nft.ui.item.NFTBidMyNftHolder

class BidsMyNftAdapter (private val ctx : Context, private val itemClickListener: BidItemClickListener) : RecyclerView.Adapter<NFTBidMyNftHolder>(){
    private val diffCallback = object : DiffUtil.ItemCallback<NftInfo>() {
        override fun areItemsTheSame(oldItem: NftInfo, newItem: NftInfo): Boolean {
            // Items match only when name, tokenId and fileName are all equal.
            return oldItem.name == newItem.name && oldItem.tokenId == newItem.tokenId && oldItem.fileName == newItem.fileName
        }
        override fun areContentsTheSame(oldItem: NftInfo, newItem: NftInfo): Boolean {
            // Always false, so every item kept across a submit is treated as changed and rebound.
            return false
        }

    }
    private val asyncListDiffer = AsyncListDiffer(this, diffCallback)
    override fun onBindViewHolder(holder: NFTBidMyNftHolder, position: Int) = holder.bind(asyncListDiffer.currentList[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NFTBidMyNftHolder {
        // Inflated without the parent, so the row root gets no layout params from the
        // RecyclerView.
        val binding = ItemBidMyNftBinding.inflate(ctx.layoutInflater)
        return NFTBidMyNftHolder(binding, itemClickListener)
    }

    fun submitList(list: List<NftInfo>) {
        asyncListDiffer.submitList(list)
    }
    override fun getItemCount(): Int = asyncListDiffer.currentList.size
}
