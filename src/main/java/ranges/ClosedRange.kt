package ranges

interface ClosedRange<T: Comparable<T>> {
    val start: T
    val endInclusive: T
        /**
         * Checks whether the specified [value] belongs to the range.
         */
        open operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

        /**
         * Checks whether the range is empty.
         *
         * The range is empty if its start value is greater than the end value.
         */
        open fun isEmpty(): Boolean = start > endInclusive
}
