/*
 * Any nonzero outcome on RouletteGameResult reads as a winner, so 2 gives true.
 */
package app.roulette.dto

val RouletteGameResult.isWinner: Boolean
    get() = outcome != 0
