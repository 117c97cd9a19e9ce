/*
 * Decides whether the roulette room dialog should show by combining the shared game state, round
 * result state and hint visibility from rouletteStateManager into a ShowDecision flow. The game
 * state is first mapped to a RouletteDialogState, and its value is then weighed against the result
 * state.
 */
package roulette

import game.AppGameManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.base.scope.ScopedViewModel
import game.GameState
import game.GameStates

class RouletteRoomDialogManager(
    coroutineScope: CoroutineScope
) : ScopedViewModel(coroutineScope) {

    enum class RouletteDialogState(val value: Int) {
        NONE(-2),
        OPEN(-1),
        PLAY(0)
    }

    private val roundState = AppGameManager.rouletteStateManager.resultState
    private val gameState = AppGameManager.rouletteStateManager.state
    private val dialogShowing = AppGameManager.rouletteStateManager.hintVisible

    private val dialogState =
        gameState.map { g -> toDialogState(g) }

    enum class ShowDecision { NO, YES, MAYBE }

    val showDecisionFlow =
        combine(dialogState, roundState, dialogShowing) { r, e, shown ->
            when {
                // Branch order matters: YES wins whenever the result state is NONE, even before
                // the terminal check. MAYBE needs the dialog value above the step; for example,
                // OPEN (-1) only beats a step below -1.
                e == GameState.NONE && r != RouletteDialogState.NONE -> ShowDecision.YES
                GameStates.isTerminal(e) -> ShowDecision.NO
                r.value > e.step-> ShowDecision.MAYBE
                else -> ShowDecision.NO
            }
        }

    private fun toDialogState(g: GameState): RouletteDialogState {
        return when (g) {
            GameState.NONE    -> RouletteDialogState.NONE
            GameState.READY   -> RouletteDialogState.OPEN
            else -> RouletteDialogState.PLAY
        }
    }

}
