/*
 * Models a closed char range with step 1, using the progression's first and last as start and
 * endInclusive.
 */
package ranges

class CharRange(start: Char, endInclusive: Char): CharProgression(start, endInclusive, 1), ClosedRange<Char> {

    override val start: Char get() = first
    override val endInclusive: Char get() = last

    override fun isEmpty(): Boolean = first > last

    /**
     * Every empty range equals every other empty range and hashes to -1, so EMPTY equals
     * CharRange('z', 'a'); 'a'..'c' hashes to 31*97+99 = 3106.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() ||
            this.first == other.first && this.last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    companion object {
        /**
         * An empty range of values.
         */
        val EMPTY = CharRange(1.toChar(), 0.toChar())
    }
}
