/*
 * Envelope with a status code and bid result; data may be null.
 */
package app.nft.data

data class NftBidResponse(
    val code: Int,
    val data: NftBidResult?,
)
