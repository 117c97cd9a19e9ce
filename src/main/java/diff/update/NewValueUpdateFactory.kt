/*
 * Produces a position payload that holds only the item's new position; the old position and both
 * update data objects are ignored.
 */
package diff.update

import diff.DiffCalculator
import app.roulette.update.RouletteConfigUpdateData
import app.roulette.update.RoulettePayload

class NewValueUpdateFactory : DiffCalculator<Int, RouletteConfigUpdateData, RoulettePayload> {

    override fun calculate(
        oldPosition: Int,
        newPosition: Int,
        oldUpdateData: RouletteConfigUpdateData,
        newUpdateData: RouletteConfigUpdateData
    ): RoulettePayload {
        return RoulettePayload.PositionPayload(newPosition)
    }
}
