package ranges

import app.throwable.RangeMath

open class CharProgression
/**
 * Creates a range from the specified [start] and [endInclusive] values with the
 * specified [step] increment.
 */
internal constructor(
    start: Char,
    endInclusive: Char,
    step: Int
) : Iterable<Char> {
    init {
        // A zero step would never advance.
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        // Negating Int.MIN_VALUE overflows.
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }
     val first: Char = start
     // The iterator stops only on an exact match with last. So last must lie a whole number of
     // steps from first.
     val last: Char = RangeMath.clampStep(start.code, endInclusive.code, step).toChar()
     val step = step

    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)

    companion object {
    }
}
