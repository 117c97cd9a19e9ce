/*
 * Ordering helpers where null sorts before any non-null value.
 */
package app.util.compare

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    return when {
        // Identity comes first, so two nulls compare equal.
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> (a as Comparable<Any>).compareTo(b)
    }
}

fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    return kotlin.comparisons.naturalOrder()
}
