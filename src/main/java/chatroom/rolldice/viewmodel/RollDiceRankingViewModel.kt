/*
 * Exposes the shared sic bo ranking list as LiveData and refreshes it from the server. loadRanking
 * fetches on the IO dispatcher through sync under the ranking key. It then hands the result to the
 * callback and stores the list in the controller's rankings on the UI thread.
 */
package chatroom.rolldice.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import api.sync.sync
import cn.velmeria.common.torvedor.thread.Dispatcher
import couple.CoupleStateManager
import app.dice.RollDiceRankList
import app.api.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import request.SicboApi
import game.sicbo.SicBoStore

/**
 * 排行榜
 */
class RollDiceRankingViewModel : ViewModel() {

    val ranking = SicBoStore.instance.getController().rankings.asLiveData()

    fun loadRanking(callback: ((RollDiceRankList?) -> Unit)? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            // A null result from sync becomes HttpResult(false), so on failure nothing happens.
            val result = sync<HttpResult<RollDiceRankList>?>(CoupleStateManager.getRankingKey()) { SicboApi.getSicboUserRank() } ?: HttpResult(false)
            if (result.isSuccess) {
                val rankList = result.obj
                Dispatcher.runOnUiThread {
                    // The callback runs before rankings is updated, so it still sees the old
                    // ranking value.
                    callback?.invoke(rankList)
                    SicBoStore.instance.getController().rankings.value = rankList?.list ?: mutableListOf()
                }
            }
        }
    }


}
