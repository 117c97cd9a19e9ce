/*
 * Matches entries by whether each key equals its own data's selectedInt, not by whether the keys
 * are equal.
 */
package list.diff

import app.roulette.update.RouletteConfigUpdateData
import diff.DiffCallback

class ValueMatcher: DiffCallback<Int, RouletteConfigUpdateData> {
    /**
     * Both selected or both unselected gives true: keys 2 and 9 with selectedInt 2 and 9 match.
     */
    private fun keysMatch(
        i: Int,
        i1: Int,
        b: RouletteConfigUpdateData,
        b1: RouletteConfigUpdateData
    ): Boolean = (i == b.selectedInt) == (i1 == b1.selectedInt)

    override fun areItemsTheSame(
        i: Int,
        i1: Int,
        oldUpdateData: RouletteConfigUpdateData,
        newUpdateData: RouletteConfigUpdateData
    ): Boolean = keysMatch(i, i1, oldUpdateData, newUpdateData)
}
