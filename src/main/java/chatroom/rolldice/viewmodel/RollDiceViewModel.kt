/*
 * Supports the dice roll screen. It exposes the store's player list, stores a rolled result as the
 * payout and then signals observers. It also sends a raise request with the current bet on an IO
 * coroutine and passes a successful reply to the caller on the UI thread.
 */
package chatroom.rolldice.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.api.HttpResult
import cn.velmeria.common.torvedor.thread.Dispatcher
import app.config.Event
import app.coroutine2.launchSafely
import couple.CoupleStateManager
import app.dice.RaiseSicboResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import api.sync.sync
import request.SicboApi
import game.sicbo.SicBoStore

class RollDiceViewModel : ViewModel() {

    val rollsLive = SicBoStore.instance.getController().players.asLiveData()
    val countFlow = SicBoStore.instance.getResultHolder().bet
    val rollEvent = MutableLiveData<Event<Unit>>()

    fun submitRoll(result: Int) {
        // The payout is set before observers are notified; this must run on the main thread
        // because fireRollEvent sets value directly.
        SicBoStore.instance.getStateHolder().setPayout(result)
        fireRollEvent()
    }

    fun fireRollEvent() {
        rollEvent.value = Event(Unit)
    }

    fun raiseSicbo(field: Int, resultAcceptor: ((RaiseSicboResult?) -> Unit)?) {
        launchSafely(GlobalScope, Dispatchers.IO) {
            // countFlow.value is read when this block runs on IO, not when raiseSicbo is called; a
            // null reply becomes HttpResult(false), and the acceptor is then skipped.
            val result = sync<HttpResult<RaiseSicboResult>?>(CoupleStateManager.raiseSicboKey()) { SicboApi.raiseSicbo(field, countFlow.value) } ?: HttpResult(false)
            if (result.isSuccess) {
                val raiseSicboResult = result.obj
                Dispatcher.runOnUiThread { resultAcceptor?.invoke(raiseSicboResult) }
            }
        }
    }
}
