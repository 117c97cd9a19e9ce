/*
 * Keeps the user's NFT list and managed-wallet address in state flows, exposes them as LiveData,
 * and runs the NFT transfer and the paged NFT query off the main thread. Each network call runs on
 * the IO dispatcher inside sync under one of the companion keys. A null outcome from sync counts
 * as failure, and the caller's callback is posted back through Dispatcher.runOnUiThread. A
 * successful list load stores the new list before the callback runs, so observers of nfts and the
 * callback see the same data.
 */
package nft.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.HttpResult
import app.api.WalletApi
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import app.config.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.nft.data.NftInfo
import app.nft.data.GetUserNFTsResult
import request.NftApi
import api.sync.sync

class MyNftViewModel : ViewModel() {

    /**
     * Null until the first successful load, and a failed load leaves the previous list in place.
     */
    private val nftsFlow = MutableStateFlow<List<NftInfo>?>(null)
    private val addressFlow = MutableStateFlow("")
    val address: LiveData<String> = addressFlow.asLiveData()
    var nextPageKey = 0
    val transferResult = MutableLiveData<Event<Unit>>()

    /**
     * Created once, so every read of nfts returns this same LiveData instance.
     */
    private val nftsLive = nftsFlow.asLiveData()
    val nfts: LiveData<List<NftInfo>?>
        get() {
            return nftsLive
        }

    /**
     * Reads the flow directly, so it is the empty string until fetchAddress has succeeded.
     */
    val currentAddress: String
        get() = addressFlow.value

    companion object {
        //获取NFT列表的key(请求)
        val userNftsKey: String
            get() = "transaction_key_get_user_nfts"

        //转账NFT的key(请求)
        val transferNftKey: String
            get() = "transaction_key_transfer_nft_to"
    }

    private fun onAddressLoaded(result: HttpResult<*>?) {
        // A failed result and a null address both leave the current address unchanged.
        if (result?.isSuccess == true) {
            val address = result.getObject() as String?
            address?.let {
                addressFlow.value = it
            }
        }
    }

    fun fetchAddress() {
        WalletApi.fetchManagedWallet(
            MasterManager.getMasterId(),
            MasterManager.getSessionId()
        ) { result ->
            onAddressLoaded(result)
        }
    }

    //转账nft
    fun transferNft(
        toAddress: String,
        tokenIDs: List<Int>,
        function: ((Boolean?) -> Unit)?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val userNfts = sync<HttpResult<Boolean>?>(transferNftKey) {
                NftApi.transferNfts(toAddress, tokenIDs)
            } ?: HttpResult(false)
            // Only a successful response reaches the callback; when the transfer fails, function
            // is not invoked.
            if (userNfts.isSuccess) {
                val keyUserNfts = userNfts.getObject()
                Dispatcher.runOnUiThread { notifyTransferResult(function, keyUserNfts) }
            }
        }
    }

    private fun notifyTransferResult(function: ((Boolean?) -> Unit)?, result: Boolean?) {
        function?.invoke(result)
    }

    fun notifyTransferDone() {
        // Assigns value rather than posting it, so this must be called on the main thread.
        transferResult.value = Event(Unit)
    }

    // 加载用户 NFT 列表
    fun loadUserNfts(page: Int, pageSize: Int, function: ((GetUserNFTsResult?) -> Unit)?) {
        // 在 IO 线程中处理数据加载，并在主线程回调结果
        viewModelScope.launch(Dispatchers.IO) {
            val keyUserNfts = sync<HttpResult<GetUserNFTsResult>?>(userNftsKey) {
                NftApi.queryUserNfts(page, pageSize)
            } ?: HttpResult(false)

            if (keyUserNfts.isSuccess) {
                val result = keyUserNfts.getObject()
                result?.let {
                    nextPageKey = it.transFee
                    // Written from the IO thread, which a StateFlow allows; asLiveData delivers
                    // the change to observers on the main thread.
                    nftsFlow.value = it.list
                }
                // 回调结果
                Dispatcher.runOnUiThread {
                    notifyNftsLoaded(function, result)
                }
            } else {
                // 回调失败
                Dispatcher.runOnUiThread {
                    // On failure the caller still gets a callback, but with the empty result built
                    // below instead of null.
                    notifyNftsFailed(function)
                }
            }
        }
    }

    // 回调 NFT 加载成功结果
    private fun notifyNftsLoaded(
        function: ((GetUserNFTsResult?) -> Unit)?,
        result: GetUserNFTsResult?
    ) {
        function?.invoke(result)
    }

    // 回调 NFT 加载失败结果
    private fun notifyNftsFailed(
        function: ((GetUserNFTsResult?) -> Unit)?
    ) {
        // The list is set to an empty mutable list, so callers can read it without handling a
        // missing list on failure.
        val result = GetUserNFTsResult()
        result.list = mutableListOf()
        function?.invoke(result)
    }
}
