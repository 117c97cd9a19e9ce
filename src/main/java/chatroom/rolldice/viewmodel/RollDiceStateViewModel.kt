/*
 * Runs the dice game's start/stop controls. It exposes the SicBoStore summary, payout and timer
 * flows as LiveData and sends start or stop requests on an IO coroutine in GlobalScope. Each
 * successful reply is handed back on the UI thread. stopSicbo reads the current timer count to
 * choose which of the two requests to send.
 */
package chatroom.rolldice.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.api.HttpResult
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import app.config.Event
import app.coroutine2.launchSafely
import couple.CoupleStateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import api.sync.sync
import request.SicboApi
import app.chatroom.ChatRoomManager
import game.sicbo.SicBoStore

class RollDiceStateViewModel: ViewModel() {

    /**
     * Built from the same summary flow as stateLive; asLiveData collects only while something
     * observes it.
     */
    val sicboStateLive = SicBoStore.instance.getController().summary.asLiveData()
    private val settlementLive = SicBoStore.instance.getStateHolder().payoutFlow.asLiveData()

    var rollTimestamp = 0L
    val startEvent = MutableLiveData<Event<Unit>>()
    val stopEvent = MutableLiveData<Event<Unit>>()
    private val stateFlow = SicBoStore.instance.getController().summary
    private val stateLive = stateFlow.asLiveData()
    private val countFlow = SicBoStore.instance.getStateHolder().timerFlow
    val countLive = countFlow.asLiveData()

    private val busyFlag = MutableLiveData<Boolean>()

    /**
     * Computed once when the ViewModel is built, so a later change of room owner is not reflected
     * unless this value is set again.
     */
    val masterFlag = MutableLiveData(ChatRoomManager.isRoomOwner(MasterManager.getMasterId()))

    val dismissFlag = MutableLiveData<Boolean>()

    /**
     * Each call wraps a new Event, so observers can tell repeated signals apart; setting value
     * directly must happen on the main thread.
     */
    fun fireStartEvent() {
        startEvent.value = Event(Unit)
    }

    fun fireStopEvent() {
        stopEvent.value = Event(Unit)
    }

    fun stopSicbo(resultAcceptor: ((Boolean?) -> Unit)?) {
        // With a count of 0 the game is started instead of stopped
        if (countLive.value == 0) {
            startSicboAsync { it == true }
            // Posted right away, without waiting for the start reply.
            dismissFlag.postValue(false)
            return
        }
        stopSicboAsync(resultAcceptor)
    }

    /**
     * Skips the count check, so a stop request is sent even when the count is 0.
     */
    fun stopSicboDirectly(resultAcceptor: ((Boolean?) -> Unit)?) {
        stopSicboAsync(resultAcceptor)
    }

    fun startSicboAsync(resultAcceptor: ((Boolean?) -> Unit)?) {
        launchSafely(GlobalScope, Dispatchers.IO) {
            // A null from sync becomes HttpResult(false) and goes through the same isSuccess
            // check; when isSuccess is false the acceptor is never called.
            val result = sync<HttpResult<Boolean>?>(CoupleStateManager.startSicboKey()) { SicboApi.startSicbo() } ?: HttpResult(false)
            if (result.isSuccess) {
                val isSuccess = result.obj
                // obj may be null, hence the Boolean? parameter; the callback is switched from the
                // IO coroutine to the UI thread.
                Dispatcher.runOnUiThread { resultAcceptor?.invoke(isSuccess) }
            }
        }
    }

    fun stopSicboAsync(resultAcceptor: ((Boolean?) -> Unit)?) {
        // GlobalScope is not tied to this ViewModel, so the request keeps running after the
        // ViewModel is cleared.
        launchSafely(GlobalScope, Dispatchers.IO) {
            val result = sync<HttpResult<Boolean>?>(CoupleStateManager.stopSicboKey()) { SicboApi.stopSicbo() } ?: HttpResult(false)
            if (result.isSuccess) {
                val isSuccess = result.obj
                Dispatcher.runOnUiThread { resultAcceptor?.invoke(isSuccess) }
            }
        }
    }
}
