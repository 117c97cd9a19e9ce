/*
 * Derives two visibility flags for the roulette result screen from the shared roulette state and
 * game manager flows, and starts another round by resetting the selection.
 */
package chatroom.roulette.result

import androidx.lifecycle.ViewModel
import game.GameState
import game.AppGameManager
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class RouletteResultViewModel : ViewModel() {

    private val state = AppGameManager.rouletteStateManager.state

    private val isResultFlow = state.map {
        it == GameState.RESULT
    }

    private val winnerState = AppGameManager.rouletteGameManager.winnerFlow
    /**
     * True only while the state is RESULT and the latest winner value has hasBeenHandled set;
     * combine emits nothing until both flows have emitted.
     */
    val isShowEliminateFlow = isResultFlow.combine(
        winnerState
    ) { result, winner ->
        result && winner.hasBeenHandled
    }

    private val eliminateState = AppGameManager.rouletteGameManager.gameResultFlow
    /**
     * Same rule as above, but gated on the game result value's hasBeenHandled.
     */
    val isShowWinnerFlow = isResultFlow.combine(
        eliminateState
    ) { result, eliminate ->
        result && eliminate.hasBeenHandled
    }

    /**
     * 再来一局
     */
    fun restart() {
        AppGameManager.rouletteStateManager.resetSelection()
    }
}
