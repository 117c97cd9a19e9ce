package request

import android.graphics.PointF

/**
 * A raise to show on the pan: the member's slot (0..8), the gold raised and the slot's centre in
 * the pan's coordinates.
 */
data class RouletteRaiseRequest(
    val index: Int,
    val raiseFee: Int,
    val centerPoint: PointF
)
