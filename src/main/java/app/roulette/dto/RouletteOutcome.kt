/*
 * Maps integer codes to outcomes.
 */
package app.roulette.dto

enum class RouletteOutcome(private val value: Int) {
    // 탈락
    ELIMINATE(0),

    // 끝까지 먹음
    WINNER(1);

    companion object {
        /**
         * Only 1 yields WINNER; every other value, such as 0 or 7, yields ELIMINATE.
         */
        fun fromValue(value: Int): RouletteOutcome {
            return when (value) {
                1 -> WINNER
                else -> ELIMINATE
            }
        }
    }
}
