/*
 * Bridges roulette manager flows to LiveData for the raise UI: raise results as raiseEvent,
 * timeLeft as raiseIndex, and raiseFlag, which is true only while the state manager reports RAISE.
 * requestRaise wraps a request in an Event consumed by RouletteGameRaiseUseCase.
 */
package chatroom.roulette.game.raise

import android.graphics.PointF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.config.Event
import kotlinx.coroutines.flow.map
import game.AppGameManager
import request.RouletteRaiseRequest
import game.GameState

class RouletteGameRaiseViewModel : ViewModel() {

    private val index = AppGameManager.rouletteGameManager.timeLeft

    private val raiseState = AppGameManager.rouletteGameManager.raiseResultFlow
    private val raiseStateLiveData = raiseState.asLiveData()
    val raiseRequest = MutableLiveData<Event<RouletteRaiseRequest>>()

    private val betState = AppGameManager.rouletteStateManager.state
    private val isRaise = betState.map { it == GameState.RAISE }
    val raiseFlag = isRaise.asLiveData()

    fun requestRaise(index: Int, raiseFee: Int, centerPoint: PointF) {
        // Setting value needs the main thread. The use case reads the Event through
        // getContentIfNotHandled, so each request shows at most once.
        raiseRequest.value = Event(RouletteRaiseRequest(index, raiseFee, centerPoint))
    }

    val raiseIndex = index
    val raiseEvent = raiseStateLiveData
}
