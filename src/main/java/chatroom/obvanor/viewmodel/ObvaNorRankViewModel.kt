/*
 * Loads the member ranking for the battle in battleId and publishes it through rankList. battleId
 * must be set before queryFamilyBattleMemberRank is called. The request runs on the IO dispatcher,
 * passed through sync under a key built from battleId. The result is sorted and assigned on the UI
 * thread. On failure the current list is assigned again.
 */
package chatroom.obvanor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.sync.sync
import app.api.HttpResult
import app.coroutine2.launchSafely
import app.room.keys.TransactionKeys
import cn.velmeria.common.torvedor.thread.Dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import request.FamilyBattleApi

class ObvaNorRankViewModel : ViewModel() {
    var battleId: Int = 0

    val rankList = MutableLiveData<List<Pair<Int, Int>>>(arrayListOf())

    fun queryFamilyBattleMemberRank() {

        launchSafely(GlobalScope, Dispatchers.IO) {
            // A null from sync is turned into a failed HttpResult, so the code below only has to
            // check isSuccess.
            val result = sync<HttpResult<MutableList<Pair<Int, Int>>?>?>(
                TransactionKeys.battleMemberRankKey(battleId)
            ) {
                FamilyBattleApi.queryBattleMemberRank(battleId)
            } ?: HttpResult<MutableList<Pair<Int, Int>>?>(false)

            if (result.isSuccess) {
                val rank: MutableList<Pair<Int, Int>>? = result.`object`

                Dispatcher.runOnUiThread {
                    // Highest score first
                    rank?.let {
                        if (it.size > 1) {
                            // Negating the second value sorts it in descending order, so
                            // (7,10),(3,40) becomes (3,40),(7,10).
                            it.sortWith { p1, p2 ->
                                compareValues(
                                    -p1.second,
                                    -p2.second
                                )
                            }
                        }
                    }

                    // This is null when the successful result carries no object.
                    this@ObvaNorRankViewModel.rankList.value = rank
                }
            } else {
                Dispatcher.runOnUiThread {
                    // Assigning the same value again still makes observers of rankList receive an
                    // update.
                    this@ObvaNorRankViewModel.rankList.value = this@ObvaNorRankViewModel.rankList.value
                }
            }
        }
    }
}
