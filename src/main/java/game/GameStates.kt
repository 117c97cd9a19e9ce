package game

/**
 * Questions asked of a room game round's step.
 */
object GameStates {

    /**
     * A round is running from READY on: once members gather, the setup view gives way to the game.
     */
    @JvmStatic
    fun isRouletteRunning(state: GameState): Boolean = state != GameState.NONE

    /**
     * RESULT is the last step of a round.
     */
    @JvmStatic
    fun isTerminal(state: GameState): Boolean = state == GameState.RESULT
}
