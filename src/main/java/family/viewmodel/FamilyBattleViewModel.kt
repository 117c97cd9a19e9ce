/*
 * Loads a family's battle record list page by page on an IO coroutine and reports each page to the
 * registered callback on the UI thread. A refresh always starts from sequence 0. A load-more
 * reuses the sequence from the last successful response, so it depends on lastSeq having been
 * updated first. A success goes to onRefreshData or onLoadMoreData along with the end flag, and
 * any failure goes to onLoadFailed.
 */
package family.viewmodel

import androidx.lifecycle.ViewModel
import app.api.HttpResult
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.OnLoadDataCallback
import family.model.BattleRecord
import family.model.BattleRecordResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import request.FamilyRequests
import api.sync.sync

/**
 * 家族战报
 */
class FamilyBattleViewModel : ViewModel() {

    private var listCallback: OnLoadDataCallback<List<BattleRecord>>? = null
    fun setCallback(callback: OnLoadDataCallback<List<BattleRecord>>?) {
        this.listCallback = callback
    }

    /**
     * Paging cursor, written only on the UI thread after a successful response, so a failed load
     * keeps the previous cursor.
     */
    private var lastSeq =0L

    fun loadData(familyId: Int, isRefresh: Boolean) {
        // The cursor is read before launching, so two quick load-more calls both send the same
        // seq.
        val seq = if (isRefresh)0L else lastSeq
        GlobalScope.launch(Dispatchers.IO) {
            val result = sync<HttpResult<BattleRecordResponse>>("transaction_key_query_family_battle_record_list") {
                FamilyRequests.queryFamilyBattleRecordList(familyId, seq)
            } ?: HttpResult<BattleRecordResponse>(false)
            Dispatcher.runOnUiThread {
                val responseBean = result.`object`

                if (result.isSuccess && responseBean != null) {
                    lastSeq = responseBean.seq
                    val endBoolean = responseBean.isEndBoolean
                    val list = responseBean.list ?: emptyList()
                    if (isRefresh) {
                        getCallback()?.onRefreshData(list, endBoolean)
                    }else {
                        getCallback()?.onLoadMoreData(list, endBoolean)
                    }
                } else {
                    getCallback()?.onLoadFailed()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // GlobalScope work is not cancelled here, so responses arriving after clearing find a null
        // callback and are dropped.
        listCallback = null
    }

    fun getCallback() = listCallback
}
