/*
 * Backs a list of the current master's trades. fetchTransList queries the list on an IO coroutine,
 * sorts it by remaining duration, posts it to transListData and then restarts a one-second tick
 * timer on the UI thread. A clicked item is published through sellItem. cancelSellTransItem clears
 * that item, flags canceling, sends the cancel request, toasts by result code, emits the result
 * and refetches.
 */
package trading

import android.app.Application
import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R

import api.sync.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import request.TransactionRequest

import app.model7.Extras

import app.toast.ToastUtil

import trans.TransItem

/**
 * Trading details of mine viewmodel.
 */
class TradingDetailsMineViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Orders trans items by remaining duration, ascending.
     */
    internal class TransListComparator : Comparator<TransItem> {

        /**
         * Only getLeftDur is compared, and sortedWith is stable, so items with equal durations
         * keep their fetched order.
         */
        override fun compare(o1: TransItem, o2: TransItem): Int {
            return compareValues(o1.getLeftDur(), o2.getLeftDur())
        }
    }

    /**
     * Holds null until the first fetch that returns a list; a fetch with a null result or list
     * leaves the previous value in place.
     */
    val transListData = MutableLiveData<List<TransItem>>(null)

    /**
     * 交易列表数据
     */
    val transList: LiveData<List<TransItem>> = transListData

    private val sellItemFlow = MutableStateFlow<TransItem?>(null)

    /**
     * 正在出售的交易
     */
    val sellItem: LiveData<TransItem?> = sellItemFlow.asLiveData()

    private val cancelResultFlow = MutableStateFlow<TransItem?>(null)

    /**
     * 取消出售的结果
     */
    val cancelResult: LiveData<TransItem?> = cancelResultFlow.asLiveData()

    private val cancelingFlow = MutableStateFlow(false)

    /**
     * 正在取消出售的状态
     */
    val canceling: LiveData<Boolean> = cancelingFlow.asLiveData()

    /**
     * Never reset: a restarted timer keeps counting up from the current value.
     */
    private var tickCountFlow = MutableStateFlow(0)

    /**
     * 每隔1秒tick加一
     */
    val tickCount: LiveData<Int> = tickCountFlow.asLiveData()

    private var countDownTimer: CountDownTimer? = null

    /**
     * Set in onCleared and checked in startTickTimer, so a fetch finishing after clearing starts
     * no new timer.
     */
    private var cleared = false


    internal inner class ItemClickListener(
        private val item: TransItem?
    ) : OnSingleClickListener() {

        override fun onSingleClick(v: View?) {
            // A listener built for a null item ignores clicks.
            if (item == null) {
                return
            }
            sellItemFlow.tryEmit(item)
        }
    }


    override fun onCleared() {
        cleared = true
        countDownTimer?.cancel()
        countDownTimer = null

        super.onCleared()
    }


    /**
     * 启动计时器
     */
    private fun startTickTimer() {
        // Cancelling first keeps at most one timer ticking across repeated fetches.
        countDownTimer?.cancel()
        countDownTimer = null

        if (cleared) {
            return
        }

        // Ticks once per second for 24 hours, so tickCount grows by 60 each minute; onFinish does
        // nothing, and the count then stops until the next fetch.
        countDownTimer = object : CountDownTimer(24 * 60 * 60 * 1000L, 1_000L) {
            override fun onFinish() {
            }

            override fun onTick(millisUntilFinished: Long) {
                tickCountFlow.tryEmit(tickCountFlow.value + 1)
            }
        }
                .apply {
                    start()
                }
    }


    private fun scheduleTickTimer() {
        // fetchTransList calls this from an IO coroutine, so timer creation and start are moved to
        // the UI thread.
        Dispatcher.runOnUiThread {
            startTickTimer()
        }
    }


    /**
     * 获取交易列表
     */
    fun fetchTransList() {
        CoroutineScope(Dispatchers.IO).launch {
            val transListResult: Extras<TransItem>? = sync("queryMasterTransList" + MasterManager.getMasterId(),
                    timeout = 15_000L) {
                TransactionRequest.queryList(1, 0)
            }

            transListResult?.list?.let { transList ->
                transListData.postValue(transList.sortedWith(TransListComparator()))
            }

            // Runs whether or not the fetch produced a list.
            scheduleTickTimer()
        }
    }


    fun createItemClickListener(item: TransItem?): OnSingleClickListener {
        return ItemClickListener(item)
    }


    /**
     * 取消出售
     *
     * @param qid 交易ID
     */
    fun cancelSellTransItem(qid: Long) {
        // A zero qid or a cancel already in flight returns without sending a request.
        if (qid == 0L) {
            return
        } else if (cancelingFlow.value) {
            return
        }

        sellItemFlow.tryEmit(null)
        cancelingFlow.tryEmit(true)

        CoroutineScope(Dispatchers.IO).launch {
            val transResultRp: Pair<Int, TransItem?>? = sync("cancelSellTransItem" + MasterManager.getMasterId(),
                    timeout = 15_000L) {
                TransactionRequest.cancelSell(qid)
            }

            if (transResultRp != null) {
                // Code 0 shows the success toast, 1020063 one failure message and any other code
                // another; a null result shows no toast.
                when (transResultRp.first) {
                    0 -> ToastUtil.showToastRes(R.string.vst_string_trading_sell_cancel_success)
                    1020063 -> ToastUtil.showToastRes(R.string.vst_string_trading_sell_cancel_fail)
                    else -> ToastUtil.showToastRes(R.string.vst_string_trading_sell_cancel_fail_less)
                }
            }

            // Emitted even when the result is null, and canceling is cleared afterwards, so
            // another cancel can proceed.
            cancelResultFlow.emit(transResultRp?.second)

            cancelingFlow.emit(false)

            Dispatcher.runOnUiThread {
                fetchTransList()
            }
        }
    }


    /**
     * 重置出售的列表项
     */
    fun resetSellItem() {
        sellItemFlow.tryEmit(null)
    }
}
