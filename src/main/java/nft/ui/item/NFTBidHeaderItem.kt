/*
 * Row holder for the bid list's title, which only wraps the bound root view.
 */
package nft.ui.item

import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.pengpeng.databinding.ItemNftBidListTitleBinding

class NFTBidHeaderItem(binding: ItemNftBidListTitleBinding) : RecyclerView.ViewHolder(binding.root)
