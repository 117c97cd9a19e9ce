package nft.adapter

import app.nft.data.NftInfo

/**
 * Told which of the user's own NFTs was tapped in the bid list.
 */
interface BidItemClickListener {
    fun onItemClick(data: NftInfo)
}
