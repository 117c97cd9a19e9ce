/*
 * Loads the user ranking on the IO dispatcher and, on success, publishes it on the UI thread into
 * RouletteManager's shared ranking flow, which rankingLiveData mirrors. The request is wrapped in
 * sync with the rank-list transaction key. A missing or failed response leaves the flow and the
 * callback untouched.
 */
package chatroom.seldeza.viewmodel

import seldeza.RouletteManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.api.HttpResult
import cn.velmeria.common.torvedor.thread.Dispatcher
import api.sync.sync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import request.SeldeZaRequest
import rouletteapi.RouletteTransactionKeys
import american.roulette.SeldeZaRankList
import american.roulette.SeldeZaRanking

class SeldeZaRankingViewModel : ViewModel() {
    val rankingLiveData: LiveData<List<SeldeZaRanking>> = RouletteManager.viewModel.rankingFlow.asLiveData()

    fun loadUserRank(callback: ((SeldeZaRankList?) -> Unit)? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            // A missing response counts as a failed result
            val result = sync<HttpResult<SeldeZaRankList>?>(RouletteTransactionKeys.getRankListKey()) {
                SeldeZaRequest.getUserRank()
            } ?: HttpResult(false)
            if (result.isSuccess) {
                val data = result.obj
                Dispatcher.runOnUiThread {
                    // Unlike the history load, the callback runs before the flow is written, so if
                    // it reads rankingFlow it still sees the old list.
                    callback?.invoke(data)
                    // A null body or list becomes an empty list, so a successful response always
                    // replaces the ranking.
                    RouletteManager.viewModel.rankingFlow.value = data?.list ?: ArrayList()
                }
            }
        }
    }
}
