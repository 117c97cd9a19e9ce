/*
 * Loads the battle applications a family has sent, either page by page or as a one-off keyword
 * search, and reports the outcome through callback. Each request runs on the IO dispatcher inside
 * sync and posts its result back to the UI thread. There it is dropped if a newer request has
 * started, and otherwise passed to callback as a refresh, a next page or a failure. Only results
 * from the paged loads update the seq cursor. The caller must set callback before calling
 * loadOrSearch, or results are silently discarded.
 */
package family.viewmodel

import androidx.lifecycle.ViewModel
import app.api.HttpResult
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.utils.OnLoadDataCallback
import cn.velmeria.pengpeng.R
import family.model.BattleApply
import family.model.BattleApplyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import request.FamilyRequests
import api.sync.sync
import app.toast.ToastUtil
import java.util.concurrent.atomic.AtomicInteger

/**
 * 在发出的家族战邀请列表
 */
class FamilyBattleApplyViewModel : ViewModel() {

    /**
     * Each load or search takes the next id, and a result is used only if no later request has
     * begun; e.g. a load with id 3 whose reply arrives after a search with id 4 starts is ignored.
     */
    private val requestCounter = AtomicInteger(0)
    var callback: OnLoadDataCallback<List<BattleApply>>? = null
    /**
     * Paging cursor taken from the last successful load response and sent with the next
     * non-refresh load; search results never change it.
     */
    private var seq: Long = 0

    private fun loadData(familyId: Int, isRefresh: Boolean) {

        val seq = this.seq
        val requestId = requestCounter.incrementAndGet()
        // A refresh always asks from cursor 0, while load-more resumes from the stored seq.
        val loadSeq = if (isRefresh) 0 else seq

        GlobalScope.launch(Dispatchers.IO) {
            val httpResult: HttpResult<BattleApplyResponse> =
                sync("transaction_key_query_battleable_family") {
                    FamilyRequests.queryBattleableFamilyList(familyId, loadSeq)
                } ?: HttpResult(false)
            Dispatcher.runOnUiThread { onLoadResult(requestId, httpResult, isRefresh) }
        }
    }

    /**搜索*/
    private fun searchData(familyId: Int, keyword: String) {
        val requestId = requestCounter.incrementAndGet()
        GlobalScope.launch(Dispatchers.IO) {
            val httpResult: HttpResult<BattleApplyResponse> = sync("transaction_key_search_battleable_family_list") {
                FamilyRequests.searchBattleableFamilyList(familyId, keyword)
            } ?: HttpResult(false)
            Dispatcher.runOnUiThread { onSearchResult(requestId, httpResult) }
        }
    }

    private fun onLoadResult(
        requestId: Int,
        httpResult: HttpResult<BattleApplyResponse>,
        isRefresh: Boolean
    ) {
        if (requestId < requestCounter.get()) return

        val response = httpResult.`object`
        if (!httpResult.isSuccess || response == null) {
            callback?.onLoadFailed()
            return
        }

        // The cursor is stored before the callback fires, so a load-more started from inside the
        // callback already uses the new seq.
        seq = response.seq
        val isEnd = response.isEndBoolean()
        val data = response.list.orEmpty()
        if (isRefresh) {
            callback?.onRefreshData(data, isEnd)
        } else {
            callback?.onLoadMoreData(data, isEnd)
        }
    }

    /*处理搜索结果*/
    private fun onSearchResult(
        requestId: Int, httpResult: HttpResult<BattleApplyResponse>
    ) {
        if (requestId < requestCounter.get()) return
        val response = httpResult.`object`
        // Search failures show a toast instead of calling onLoadFailed.
        if (!httpResult.isSuccess || response == null) {
            ToastUtil.showToastRes(R.string.vst_string_common_toast_dowload_failed)
            return
        }
        val data = response.list.orEmpty()
        // Search results replace the list and are marked as the end, so no further paging follows
        // a search.
        callback?.onRefreshData(data, true)
    }

    /*搜索或加载*/
    fun loadOrSearch(familyId: Int, isRefresh: Boolean, keyword: String?) {
        // A null, empty or whitespace-only keyword such as "  " takes the paged load path.
        if (keyword.isNullOrBlank()) {
            loadData(familyId, isRefresh)
        } else {
            searchData(familyId, keyword)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // GlobalScope jobs are not cancelled with the ViewModel, so results arriving after this
        // point meet a null callback and are dropped.
        callback = null
    }
}
