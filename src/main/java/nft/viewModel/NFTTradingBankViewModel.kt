/*
 * Drives an NFT auction screen: listing running auctions, bidding on another user's NFT, and
 * starting an auction for one's own NFT. Each action launches a Default-dispatcher coroutine that
 * runs an NftApi call through sync under its own key, then emits the outcome into a private
 * MutableSharedFlow. Each flow is exposed as LiveData collected on Main, so the UI sees results
 * only through bidList, bidResult and startBidResult.
 */
package nft.viewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import api.sync.sync
import app.nft.data.NFTBidsResponseData
import app.nft.data.NftBidCountdown
import app.nft.data.NftBidResponse
import coroutine.CoroutineScopes
import app.api.HttpResult
import kotlinx.coroutines.flow.MutableSharedFlow
import nft.model.NFTBidInfo
import request.NftApi

class NFTTradingBankViewModel : ViewModel() {

    /**
     * Each key is passed to sync for the one request of the matching kind.
     */
    companion object {
        val startBidMyNftKey = "key_start_bid_my_nft"
        val bidListKey = "key_get_nft_bids_list"
        val bidOtherNftKey = "key_bid_other_nft"
    }

    //竞拍列表请求结果数据流
    private val bidListFlow = MutableSharedFlow<List<NftBidCountdown>>()

    //竞拍请求结果数据流
    private val bidResultFlow = MutableSharedFlow<NftBidResponse?>()

    //开始竞拍请求结果数据流
    private val startBidResultFlow = MutableSharedFlow<NftBidResponse?>()

    //竞拍库列表数据流
    val bidList = bidListFlow.asLiveData(Dispatchers.Main)

    // 开始竞拍结果
    val startBidResult = startBidResultFlow.asLiveData(Dispatchers.Main)

    // 竞拍参与的结果
    val bidResult = bidResultFlow.asLiveData(Dispatchers.Main)

    /**
     * Wraps each info, sorts ascending by seconds left so the soonest-ending auction comes first,
     * then prepends a blank placeholder; two inputs with 90 and 30 seconds left give placeholder,
     * 30, 90.
     */
    private fun toBidItems(list: List<NFTBidInfo>): MutableList<NftBidCountdown> {
        val bidItems = mutableListOf<NftBidCountdown>()
        for (info in list) {
            bidItems.add(NftBidCountdown(info))
        }
        if (bidItems.size > 1) {
            bidItems.sortWith { o1, o2 ->
                compareValues(o1.getLeftSeconds(), o2.getLeftSeconds())
            }
        }
        //在首位插入一个占位空数据
        bidItems.add(0, NftBidCountdown(NFTBidInfo()))
        return bidItems
    }

    //参与NFT竞拍
    fun bidNft(coins: Int, tokenId: Int) {
        CoroutineScopes.scope().launch(Dispatchers.Default) {
            // A null from sync becomes HttpResult(false), so a result is still emitted and
            // observers get a null response on failure.
            val result = sync<HttpResult<NftBidResponse>?>(bidOtherNftKey) {
                NftApi.bidNft(tokenId, coins)
            } ?: HttpResult(false)
            bidResultFlow.emit(result.`object`)
        }
    }

    //获取正在竞拍的NFT列表
    fun loadNFTBidList() {
        CoroutineScopes.scope().launch(Dispatchers.Default) {
            val result = sync<HttpResult<NFTBidsResponseData>?>(bidListKey) {
                NftApi.queryNftBids()
            } ?: HttpResult(false)
            val bidsResponse = result.`object`
            // A missing or empty list emits an empty list without the placeholder that toBidItems
            // adds.
            if (!bidsResponse?.list.isNullOrEmpty()) {
                // The !! cannot throw because the check above already ruled out a null list.
                bidListFlow.emit(toBidItems(bidsResponse?.list!!))
            } else {
                bidListFlow.emit(mutableListOf())
            }
        }
    }

    //开始竞拍我的nft拍品
    fun startBidMyNft(minCoins: Int, tokenId: Int) {
        CoroutineScopes.scope().launch(Dispatchers.Default) {
            // Same fallback as bidNft: a null sync result still emits a null response.
            val result = sync<HttpResult<NftBidResponse>?>(startBidMyNftKey) {
                NftApi.startNftBid(tokenId, minCoins)
            } ?: HttpResult(false)
            startBidResultFlow.emit(result.`object`)
        }
    }
}
