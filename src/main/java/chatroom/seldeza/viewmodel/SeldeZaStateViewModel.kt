/*
 * Exposes the shared roulette round to the UI as LiveData and sends start and stop requests to the
 * server. State, step and seat count come from RouletteManager flows, so every instance shows the
 * same game. Network calls run on a background dispatcher through sync and hand their Boolean
 * result back on the UI thread. refresh and requestStop post one-shot Event signals for observers.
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
import app.chatroom.ChatRoomManager
import app.config.Event
import app.coroutine2.launchSafely
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import couple.CoupleStateManager
import kotlinx.coroutines.flow.map
import request.SeldeZaRequest

class SeldeZaStateViewModel : ViewModel() {
    var roundId: Long = 0

    private val running = RouletteManager.stateManager.isSpinningFlow

    //监听当前游戏的完整状态
    val state = RouletteManager.viewModel.gameResultFlow.asLiveData()

    //获取房间的状态信息
    private val rouletteInfo = RouletteManager.stateManager.stateFlow.asLiveData()

    // The round's step (0 closed, 1 open, 2 raising, 3 spinning), which the raise desk keys on.
    val spinCount = RouletteManager.stateManager.stateFlow.map {
        it.step
    }.asLiveData()

    val refreshTrigger = MutableLiveData<Event<Unit>>()

    val stopEvent = MutableLiveData<Event<Unit>>()

    val seatCount = RouletteManager.stateManager.countFlow.asLiveData()

    /**
     * Evaluated once at construction, so a later change of room owner is not reflected unless
     * something sets this value.
     */
    val master = MutableLiveData<Boolean>(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()))

    // 座位数为0时开始游戏，否则结束游戏
            fun toggleRoulette(function: ((Boolean?) -> Unit)?) {
        // Before seatCount emits, its value is null, which is not 0, so the call goes to
        // stopRouletteGame.
        if (seatCount.value == 0){
            startRoulette(function)
        }else{
            stopRouletteGame(function)
        }

    }
    fun startRoulette(function: ((Boolean?) -> Unit)? = null){
        GlobalScope.launchSafely(Dispatchers.Default) {
            val httpResult = sync<HttpResult<Boolean>?>(CoupleStateManager.startRouletteKey()) {
                SeldeZaRequest.startRoulette()
            } ?: HttpResult(false)
            // The callback runs only on a successful result, on the UI thread; on failure the
            // callback is never invoked.
            if (httpResult.isSuccess) {
                val res = httpResult.`object`
                Dispatcher.runOnUiThread {
                    function?.invoke(res)

                }

            }
        }

    }
    fun stopRouletteGame(function: ((Boolean?) -> Unit)?){
        GlobalScope.launchSafely(Dispatchers.Default) {
            val httpResult = sync<HttpResult<Boolean>?>(CoupleStateManager.stopRouletteKey()) {
                SeldeZaRequest.stopRoulette()
            } ?: HttpResult(false)
            if (httpResult.isSuccess) {
                val res = httpResult.`object`
                Dispatcher.runOnUiThread {
                    function?.invoke(res)
                }
            }
        }
    }
    fun requestStop(){
        // Setting value needs the main thread; a new Event per call lets observers handle each
        // signal once, even when signals repeat.
        stopEvent.value = Event(Unit)
    }

    fun refresh() {
        refreshTrigger.value = Event(Unit)
    }

}
