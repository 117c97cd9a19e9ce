/*
 * Matches list entries purely by their Int keys and ignores the attached update data.
 */
package list.diff

import app.roulette.update.RouletteConfigUpdateData
import diff.DiffCallback

class IdMatcher: DiffCallback<Int, RouletteConfigUpdateData> {
    /**
     * Keys 4 and 4 match, whatever the data holds.
     */
    override fun areItemsTheSame(
        i: Int,
        i1: Int,
        oldUpdateData: RouletteConfigUpdateData,
        newUpdateData: RouletteConfigUpdateData
    ): Boolean = i == i1
}
