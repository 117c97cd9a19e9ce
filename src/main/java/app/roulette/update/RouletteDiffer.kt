/*
 * Supplies the matcher registry for comparing roulette updates. Identity is matched by value with
 * an equality update factory, and members are matched by id with a new-value update factory.
 */
package app.roulette.update

import diff.UpdateMatcherRegistry
import diff.update.EqualityUpdateFactory
import diff.update.NewValueUpdateFactory
import list.diff.IdMatcher
import list.diff.ValueMatcher
import loader.UpdateComparator

class RouletteDiffer : UpdateComparator<Int, RouletteConfigUpdateData, RoulettePayload> {

    private val adapter = UpdateMatcherRegistry<Int, RouletteConfigUpdateData, RoulettePayload>().apply {
        add(
            identity = ValueMatcher() to EqualityUpdateFactory(),
            member = IdMatcher() to NewValueUpdateFactory()
        )
    }

    override fun getDiffer(): UpdateMatcherRegistry<Int, RouletteConfigUpdateData, RoulettePayload> = adapter

    override fun isUpdateSame(
        oldItem: Int?,
        newItem: Int?,
        oldData: RouletteConfigUpdateData,
        newData: RouletteConfigUpdateData
    ): Boolean {
        // Returns true for every pair, whatever the old and new selections or lists are.
        return true
    }
}
