package chatroom.roulette.result

import androidx.lifecycle.ViewModel
import game.GameState
import game.AppGameManager
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class RouletteResultViewModel : ViewModel() {

    private val state = AppGameManager.instance.stateManager().gameStateFlow()

    /**
     * True only while the game is in RESULT.
     */
    private val isResultFlow = state.map {
        it == GameState.RESULT
    }

    private val winnerState = AppGameManager.instance.dataManager().winnerStateFlow()
    /**
     * Shown in RESULT only when no winner value is held; a winner hides it.
     */
    val isShowEliminateFlow = isResultFlow.combine(
        winnerState
    ) { result, winner ->
        result && !winner.hasValue()
    }

    private val eliminateState = AppGameManager.instance.dataManager().eliminateStateFlow()
    /**
     * Shown in RESULT only when no eliminate value is held.
     */
    val isShowWinnerFlow = isResultFlow.combine(
        eliminateState
    ) { result, eliminate ->
        result && !eliminate.hasValue()
    }

    /**
     * 再来一局
     */
    fun restart() {
        AppGameManager.instance.stateManager().restartGame()
    }
}
