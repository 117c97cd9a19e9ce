/*
 * Exposes the shared roulette state to the UI as a running flag that emits only when it changes,
 * plus the manager's join-failure event.
 */
package chatroom.roulette

import androidx.lifecycle.ViewModel
import game.AppGameManager
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import game.GameStates

class RouletteStateViewModel : ViewModel() {

    private val stateFlow = AppGameManager.rouletteStateManager.state

    val enabledFlow = stateFlow.map { GameStates.isRouletteRunning(it) }.distinctUntilChanged()

    val resultLiveData = AppGameManager.rouletteStateManager.joinFailEvent

}
