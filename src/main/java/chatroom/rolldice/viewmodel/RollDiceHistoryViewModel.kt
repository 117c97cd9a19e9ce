/*
 * Exposes the shared sic bo game records as LiveData and refreshes them from the server.
 * loadHistory fetches on the IO dispatcher through sync under the history key. It then writes the
 * list into the controller's records on the UI thread, which updates observers of history.
 */
package chatroom.rolldice.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import api.sync.sync
import cn.velmeria.common.torvedor.thread.Dispatcher
import couple.CoupleStateManager
import app.dice.RollDiceGameResultList
import app.api.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import request.SicboApi
import game.sicbo.SicBoStore

/**
 * 消息历史数据
 */
class RollDiceHistoryViewModel : ViewModel() {

    val history = SicBoStore.instance.getController().records.asLiveData()

    fun loadHistory(callback: ((RollDiceGameResultList?) -> Unit)? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            // A null result from sync becomes HttpResult(false), so on failure nothing is updated
            // and the callback never runs.
            val result = sync<HttpResult<RollDiceGameResultList>?>(CoupleStateManager.getHistoryKey()) { SicboApi.getSicboResultList() } ?: HttpResult(false)
            if (result.isSuccess) {
                val historyList = result.obj
                Dispatcher.runOnUiThread {
                    // A null payload or list stores an empty list, which clears the earlier
                    // records; this happens before the callback runs.
                    SicBoStore.instance.getController().records.value = historyList?.list ?: mutableListOf()
                    callback?.invoke(historyList)
                }
            }
        }
    }

}
