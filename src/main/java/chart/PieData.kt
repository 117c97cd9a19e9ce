/*
 * Pairs a pie slice's sweep degree with its color integer.
 */
package chart

import androidx.annotation.ColorInt

data class PieData(
    val sweepDegree : Float,
    @ColorInt
    val color : Int
)
