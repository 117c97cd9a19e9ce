/*
 * Produces a selection payload for a changed roulette item. The payload marks whether the item's
 * new position equals the selected index in the new update data, and the old values are ignored.
 */
package diff.update

import diff.DiffCalculator
import app.roulette.update.RouletteConfigUpdateData
import app.roulette.update.RoulettePayload

class EqualityUpdateFactory : DiffCalculator<Int, RouletteConfigUpdateData, RoulettePayload> {

    override fun calculate(
        oldPosition: Int,
        newPosition: Int,
        oldUpdateData: RouletteConfigUpdateData,
        newUpdateData: RouletteConfigUpdateData
    ): RoulettePayload {
        val newSelected = newPosition == newUpdateData.selectedInt
        return RoulettePayload.SelectedPayload(newSelected)
    }
}
