/*
 * Grid row for one of the user's own NFTs, which can be put up for auction. The root click
 * listener is set once in init and reads whatever NftInfo the latest bind stored, so a recycled
 * holder reports its current item. Clicks before any bind are ignored.
 */
package nft.ui.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.nft.data.NftInfo
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemBidMyNftBinding
import app.image2.ImageLoader2
import nft.adapter.BidItemClickListener

class NFTBidMyNftHolder(binding: ItemBidMyNftBinding, itemClickListener: BidItemClickListener) :
    RecyclerView.ViewHolder(binding.root) {
    private val viewBinding = binding
    /**
     * Written by bind and read on click. It is null until the first bind.
     */
    private var info: NftInfo? = null
    private val itemClickListener = itemClickListener

    init {
        // Registered once per holder, not per bind, because recycling only swaps the stored info.
        viewBinding.root.setOnSingleClickListener(::onItemClick)
    }

    private fun onItemClick(view: View) {
        info?.apply {
            itemClickListener.onItemClick(this)
        }
    }

    /**
     * Stores info before loading the image, so a click during loading reports this item.
     */
    fun bind(info: NftInfo) {
        this.info = info
        viewBinding.tvItemMyNftName.text = info.name
        // 加载拍品图片
        ImageLoader2.imageDisplayer().displayResized(
            info.fileName,
            viewBinding.ivItemMyNftIcon,
            viewBinding.ivItemMyNftIcon.dimensPo(R.dimen.dp_132),
            viewBinding.ivItemMyNftIcon.dimensPo(R.dimen.dp_156)
        )
    }
}
