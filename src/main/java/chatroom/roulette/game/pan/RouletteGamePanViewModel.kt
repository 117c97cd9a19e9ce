/*
 * Exposes the roulette game manager's player list, spin result and eliminated-index flows as
 * LiveData for the pan view. spin() posts a one-shot Event on the main thread.
 */
package chatroom.roulette.game.pan

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.config.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import game.AppGameManager
import game.GameState

class RouletteGamePanViewModel : ViewModel() {

    private val players = AppGameManager.rouletteGameManager.members
    private val playersLiveData = players.asLiveData()

    private val resultState = AppGameManager.rouletteGameManager.stateFlow
    /**
     * Outside TURNING the number is masked to 0. For example, a (17, TURNING) emission yields 17,
     * while 17 paired with any other state yields 0.
     */
    private val resultNumbers = resultState.map { (number, state) ->
        if (state != GameState.TURNING) 0 else number
    }
    private val winningNumber = resultNumbers.asLiveData()
    private val resultEvent = AppGameManager.rouletteGameManager.eliminatedIndexFlow.asLiveData()

    private val loading = MutableStateFlow(false)

    @MainThread
    fun spin() {
        spinEvent.value = Event(Unit)
    }

    val spinEvent = MutableLiveData<Event<Unit>>()

    val loadingState = loading

    val panPlayers = playersLiveData

    val panWinningNumber = winningNumber

    val panResultEvent = resultEvent
}
