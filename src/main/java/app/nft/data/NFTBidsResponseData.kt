/*
 * Gson wrapper for the "_list" bid entries, empty when absent.
 */
package app.nft.data

import com.google.gson.annotations.SerializedName
import nft.model.NFTBidInfo

data class NFTBidsResponseData(
    @SerializedName("_list")
    val list: List<NFTBidInfo> = emptyList(),
)
