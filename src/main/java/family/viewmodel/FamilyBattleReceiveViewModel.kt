/*
 * Fetches the battle applications a family has received in a single request on the IO dispatcher.
 * The result is posted to the UI thread and always delivered to callback as a full, final refresh,
 * or as a failure. There is no paging cursor or stale-request check.
 */
package family.viewmodel

import androidx.lifecycle.ViewModel
import app.api.HttpResult
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.OnLoadDataCallback
import family.model.BattleApply
import family.model.BattleApplyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import request.FamilyRequests
import api.sync.sync

/**
 * 收到的家族战邀请列表
 */
class FamilyBattleReceiveViewModel : ViewModel() {

    var callback: OnLoadDataCallback<List<BattleApply>>? = null

    fun loadData(familyId: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            val httpResult: HttpResult<BattleApplyResponse> =
                sync("transaction_key_query_recv_apply_battle_family") {
                    FamilyRequests.queryRecvApplyFamilyBattleList(familyId)
                } ?: HttpResult(false)
            // Unlike the sent-list ViewModel, every reply is handled, so overlapping loads are
            // applied in arrival order.
            Dispatcher.runOnUiThread { onLoadResult(httpResult) }
        }
    }

    private fun onLoadResult(
        httpResult: HttpResult<BattleApplyResponse>
    ) {
        val response = httpResult.`object`
        if (!httpResult.isSuccess || response == null) {
            callback?.onLoadFailed()
            return
        }

        val data = response.list.orEmpty()
        // The whole list comes in one response, so it is always reported as the end.
        callback?.onRefreshData(data, true)
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing callback makes late replies from the uncancelled GlobalScope job do nothing.
        callback = null
    }
}
