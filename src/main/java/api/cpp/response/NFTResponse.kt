/*
 * Parses NFT trading replies with Gson and forwards each one to a single NftTradingCallbacks. The
 * three bid handlers catch any exception thrown while parsing and then report JSON_PARSE_ERROR
 * with a null result in place of the server code.
 */
package api.cpp.response

import com.google.gson.Gson
import api.sync.GsonHolder
import app.nft.data.NFTBidsResponseData
import app.nft.data.NftBidResponse
import app.nft.data.NftBidResult
import app.nft.data.GetUserNFTsResult
import app.nft.trading.NftTradingCallbacks

object NFTResponse {
    private val responseImpl = NftTradingCallbacks()
    /**
     * Negative local code that replaces the server code whenever parsing throws.
     */
    private const val JSON_PARSE_ERROR = -100001

    @JvmStatic
    fun onStartBidNFT(code: Int, json: String) {
        try {
            val ret = GsonHolder.instance.gson.fromJson(json, NftBidResult::class.java)
            responseImpl.sendBankList(code, NftBidResponse(code, ret))
        } catch (e: Exception) {
            responseImpl.sendBankList(JSON_PARSE_ERROR, NftBidResponse(JSON_PARSE_ERROR, null))
        }
    }

    @JvmStatic
    fun onBidNFT(code: Int, json: String) {
        try {
            val ret = GsonHolder.instance.gson.fromJson(json, NftBidResult::class.java)
            responseImpl.sendBankData(code, NftBidResponse(code, ret))
        } catch (e: Exception) {
            responseImpl.sendBankData(JSON_PARSE_ERROR, NftBidResponse(JSON_PARSE_ERROR, null))
        }
    }

    @JvmStatic
    fun onGetNFTBids(code: Int, json: String) {
        try {
            val ret = GsonHolder.instance.gson.fromJson(json, NFTBidsResponseData::class.java)
            responseImpl.sendBankInfo(code, ret)
        } catch (e: Exception) {
            responseImpl.sendBankInfo(JSON_PARSE_ERROR, null)
        }
    }

    @JvmStatic
    fun onTransferNFTTo(code: Int, json: String) {
        // Only the code is passed on; the json body is ignored.
        responseImpl.handleTradingResult(code)
    }

    @JvmStatic
    fun onGetUserNFTs(code: Int, json: String) {
        var nftInfoList: GetUserNFTsResult? = null
        if (code == 0) {
            nftInfoList = Gson().fromJson(json, GetUserNFTsResult::class.java)
            // highest token id first
            nftInfoList.list = nftInfoList.list.sortedWith { l, r ->
                compareValues(-l.tokenId, -r.tokenId)
            }
            // Negated ids sort descending, so ids 4, 9, 2 become 9, 4, 2, and the sorted copy
            // replaces list before the callback sees it.
            responseImpl.sendMyNftData(true, nftInfoList)
        } else {
            // Any non-zero code reports false with a null result.
            responseImpl.sendMyNftData(false, nftInfoList)
        }
    }
}
