/*
 * Feeds a RecyclerView with a header row followed by one row per NFT whose status is 0. setNfts
 * replaces the filtered list and refreshes every row. getItemViewType marks position 0 as the
 * header and all other positions as items, and onCreateViewHolder and onBindViewHolder pick the
 * holder by that type. Item rows show the NFT name and image, and a tap opens a details dialog for
 * that token.
 */
package profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import app.image2.ImageLoader2
import nft.widget.NftDetailsDialog
import app.nft.data.NftInfo
import profile.adapter.H2TitleHolder

class ProfileNftAdapter : Adapter<ViewHolder>() {
    private val nftList: ArrayList<NftInfo> = ArrayList<NftInfo>()
    /**
     * Casts the tapped view's context to FragmentActivity, so the list must be hosted in one for
     * the dialog to open.
     */
    private fun openDetails(item: NftInfo, view: View) {
        NftDetailsDialog.show(
            view.getContext() as FragmentActivity,
            item.tokenId,
            item.description,
            item.fileName
        )
    }

    fun setNfts(list: List<NftInfo>?) {
        // A null or empty list returns before clearing, so the rows already shown stay as they
        // were.
        if (list == null || list.isEmpty()) {
            return
        }
        nftList.clear()
        val temp =
            ArrayList<NftInfo>()
        for (item in list) {
            // Only items with status 0 are kept; if none pass, the list ends empty and
            // getItemCount returns 0.
            if (item.status == 0) {
                temp.add(item)
            }
        }
        nftList.addAll(temp)
        notifyDataSetChanged()
    }

    // One header row followed by the NFT items
    override fun getItemCount(): Int {
        // For example, 3 items give 4 rows; an empty list gives 0, so the header is hidden too.
        return if (nftList.size > 0) nftList.size + 1 else 0
    }

    override fun onBindViewHolder(vh: ViewHolder, i: Int) {
        if (vh is H2TitleHolder) {
            vh.titleView.setText(R.string.vst_string_nft_nft)
            vh.arrowView.setVisibility(View.INVISIBLE)
            // Clears any click listener so the header row does nothing when tapped.
            vh.itemView.setOnClickListener(null)
        } else if (vh is NftPanelHolder) {
            val item: NftInfo = getItem(i)
            // Each view may be missing from the inflated layout, so each is bound only when found.
            if (vh.nameView != null) {
                vh.nameView!!.text = item.name
            }
            if (vh.rootView != null) {
                vh.rootView!!
                    .setOnClickListener(View.OnClickListener { openDetails(item, it) })
            }
            if (vh.iconView != null) {
                ImageLoader2.provider.provideLoader()
                    .displayWhenMeasured(item.fileName, vh.iconView!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
        // Any type other than 0 builds an item holder, matching the 18 returned by
        // getItemViewType.
        if (viewType == 0) {
            return H2TitleHolder(inflater.inflate(R.layout.header_profile_h2, parent, false))
        }
        return NftPanelHolder(inflater.inflate(R.layout.item_profile_nft, parent, false))
    }

    // Position 0 is the header, so items are shifted by one
    fun getItem(position: Int): NftInfo {
        return nftList[position - 1]
    }

    override fun getItemId(position: Int): Long {
        // Ids are the positions themselves, so a row's id can point to a different NFT after the
        // list is replaced.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 18
    }

    inner class NftPanelHolder(itemView: View) : ViewHolder(itemView) {
        val iconView: WebImageProxyView? =
            itemView.findViewById(R.id.iv_item_profile_nft_icon)
        val nameView: TextView? = itemView.findViewById(R.id.tv_item_profile_nft_name)
        val rootView: View? = itemView.findViewById(R.id.cl_item_profile_nft_root)
    }
}
