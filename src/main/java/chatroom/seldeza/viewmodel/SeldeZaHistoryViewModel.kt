/*
 * Loads the game result history on the IO dispatcher and publishes it into RouletteManager's
 * shared result-list flow, which historyLiveData mirrors. The request runs inside sync with the
 * game-result-list transaction key. On success the code switches to the UI thread, writes the flow
 * and then calls the optional callback.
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
import american.roulette.SeldeZaGameResult
import american.roulette.SeldeZaGameResultList

class SeldeZaHistoryViewModel : ViewModel() {

    val historyLiveData: LiveData<List<SeldeZaGameResult>> = RouletteManager.viewModel.gameResultListFlow.asLiveData()

    fun loadResultList(callback: ((SeldeZaGameResultList?) -> Unit)? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            // A missing response counts as a failed result
            val result = sync<HttpResult<SeldeZaGameResultList>?>(RouletteTransactionKeys.getGameResultListKey()) {
                SeldeZaRequest.getResultList()
            } ?: HttpResult(false)

            // On failure nothing happens: the flow keeps its previous list and the callback is
            // never called.
            if (result.isSuccess) {
                val data = result.obj
                Dispatcher.runOnUiThread {
                    // A success with a null body or list still clears the history to an empty
                    // list, and the callback then receives data, which may be null.
                    RouletteManager.viewModel.gameResultListFlow.value = data?.list ?: ArrayList()
                    callback?.invoke(data)
                }
            }
        }
    }

}
