/*
 * Completes pending NFT transactions by calling TransactionManager.endTransaction with a key owned
 * by a view model and an HttpResult carrying the data. Whatever waits on that key receives the
 * result. Integer check codes count as success only when 0, while sendMyNftData takes the success
 * flag directly.
 */
package app.nft.trading

import app.api.HttpResult
import app.nft.data.NFTBidsResponseData
import app.nft.data.NftBidResponse
import app.nft.data.GetUserNFTsResult
import app.toast.ToastUtil
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.pengpeng.R
import nft.viewModel.NFTTradingBankViewModel
import nft.viewmodel.MyNftViewModel

/** NFT 交易相关回调响应类 */
class NftTradingCallbacks {
    fun sendBankData(checkCode : Int, bankData : NftBidResponse) {
        TransactionManager.endTransaction(NFTTradingBankViewModel.bidOtherNftKey, HttpResult<NftBidResponse>(checkCode == 0).apply { `object` = bankData })
    }

    fun sendBankInfo(checkCode : Int, bankInfo : NFTBidsResponseData?) {
        TransactionManager.endTransaction(NFTTradingBankViewModel.bidListKey, HttpResult<NFTBidsResponseData>(checkCode == 0).apply { `object` = bankInfo })
    }

    fun sendMyNftData(checkCode: Boolean, nftData: GetUserNFTsResult?) {
        TransactionManager.endTransaction(MyNftViewModel.userNftsKey, HttpResult<GetUserNFTsResult>(checkCode).apply { `object` = nftData })
    }

    fun sendBankList(checkCode : Int, bankList : NftBidResponse) {
        TransactionManager.endTransaction(NFTTradingBankViewModel.startBidMyNftKey, HttpResult<NftBidResponse>(checkCode == 0).apply { `object` = bankList })
    }

    fun handleTradingResult(checkCode: Int) {
        // Only code 0 ends the transfer transaction. The two listed codes show a toast, and any
        // other code does nothing, so in those cases the transfer key is not ended here.
        when (checkCode) {
            0 -> {
                TransactionManager.endTransaction(MyNftViewModel.transferNftKey, HttpResult<Boolean>(true).apply { `object` = true })
            }

            1020037 -> ToastUtil.showToastRes(R.string.vst_string_nft_address_error_official)

            1010003 -> ToastUtil.showToastRes(R.string.vst_string_nft_trading_draw_address_error)
        }
    }
}
