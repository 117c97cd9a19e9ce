package app.roulette.update

import diff.UpdateMatcherRegistry
import diff.update.EqualityUpdateFactory
import diff.update.NewValueUpdateFactory
import list.diff.IdMatcher
import list.diff.ValueMatcher
import loader.UpdateComparator

class RouletteDiffer : UpdateComparator<Int, RouletteConfigUpdateData, RoulettePayload> {

    /**
     * Registers one pair. The data object is matched by value with an equality update, and each
     * Int member is matched by id with a new-value update.
     */
    private val adapter = UpdateMatcherRegistry<Int, RouletteConfigUpdateData, RoulettePayload>().apply {
        add(
            identity = ValueMatcher<RouletteConfigUpdateData>() to EqualityUpdateFactory(),
            member = IdMatcher<Int>() to NewValueUpdateFactory()
        )
    }

    override val differ: UpdateMatcherRegistry<Int, RouletteConfigUpdateData, RoulettePayload>
        get() = adapter

    override fun matchesUpdate(
        oldValue: Int,
        newValue: Int,
        oldUpdateData: RouletteConfigUpdateData,
        newUpdateData: RouletteConfigUpdateData
    ): Boolean {
        // Returns true for every pair, ignoring both values and both data objects, so this check
        // never excludes a pair.
        return true
    }
}
