package game

/**
 * The steps of a room game round, in the order they come; step is the server's _step value.
 */
enum class GameState(val step: Int) {
    NONE(0),
    READY(1),
    START(2),
    RAISE(3),
    TURNING(4),
    RESULT(5);

    companion object {
        /**
         * A step the app does not know reads as NONE.
         */
        @JvmStatic
        fun fromStep(step: Int): GameState = values().firstOrNull { it.step == step } ?: NONE
    }
}
