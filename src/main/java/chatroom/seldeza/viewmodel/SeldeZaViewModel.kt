/*
 * Backs the betting panel with bet-share records and the selected bet position from
 * RouletteManager, and sends raise requests. chooseSeat stores the spin index in the shared state
 * manager, then fires a one-shot refresh Event. raiseSeldeZa posts the bet off the main thread and
 * delivers the RaiseSeldeZaResult on the UI thread.
 */
package chatroom.seldeza.viewmodel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import seldeza.RouletteManager
import api.sync.sync
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.api.HttpResult
import app.config.Event
import app.coroutine2.launchSafely
import american.roulette.RaiseSeldeZaResult
import cn.velmeria.common.torvedor.thread.Dispatcher
import couple.CoupleStateManager
import request.SeldeZaRequest

class SeldeZaViewModel : ViewModel() {

    // 下注占比数据
    val records = RouletteManager.viewModel.recordListFlow.asLiveData()

    //监听下注位置发生变化
    val seatFlow = RouletteManager.configManager.betFlow

    val refreshEvent = MutableLiveData<Event<Unit>>()


    fun chooseSeat(i: Int) {
        RouletteManager.stateManager.setSpinIndex(i)
        notifyRefresh()
    }

    fun notifyRefresh() {
        // Must run on the main thread because it sets LiveData.value directly.
        refreshEvent.value = Event(Unit)
    }

    fun raiseSeldeZa(bet:Int,times:Int,onResult: ((RaiseSeldeZaResult?) -> Unit)?) {
        GlobalScope.launchSafely(Dispatchers.Default) {
            val httpResult = sync<HttpResult<RaiseSeldeZaResult>?>(CoupleStateManager.raiseRouletteKey()) {
                // seatFlow.value is read when this block runs on the background dispatcher, not
                // when raiseSeldeZa is called, so a seat chosen in between is the one sent.
                SeldeZaRequest.raiseRoulette(bet,times,seatFlow.value)
            } ?: HttpResult(false)
            if (httpResult.isSuccess) {
                val res = httpResult.`object`
                Dispatcher.runOnUiThread {
                    onResult?.invoke(res)
                }
            }
        }
    }
}
