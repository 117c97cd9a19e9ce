/*
 * Gson payload with the "_list" entries and "_transFee"; missing fields default.
 */
package app.nft.data

import com.google.gson.annotations.SerializedName

data class GetUserNFTsResult(
    @SerializedName("_list")
    var list: List<NftInfo> = mutableListOf(),
    @SerializedName("_transFee")
    val transFee: Int = 0,
)
