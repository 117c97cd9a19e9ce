/*
 * Gson payload carrying only "_tokenID", zero when the key is missing.
 */
package app.nft.data

import com.google.gson.annotations.SerializedName

data class NftBidResult(
    @SerializedName("_tokenID")
    val tokenId:Int=0,
)
