/*
 * Pairs an NFT entry with a mutable check flag, false by default.
 */
package app.nft.data

data class NftInfo4MyNft(
    val data:NftInfo = NftInfo(),
    var check:Boolean = false,
)
