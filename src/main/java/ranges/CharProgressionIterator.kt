/*
 * Steps through a char progression by code point, stopping after it yields the element equal to
 * last.
 */
package ranges

import java.util.NoSuchElementException

internal class CharProgressionIterator(first: Char, last: Char, val step: Int) : CharIterator() {
    private val finalElement = last.code
    private var hasNext: Boolean = if (step > 0) first.code <= last.code else first.code >= last.code
    private var next = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Hitting last ends iteration instead of stepping, so last must be reachable from first in
        // whole steps; for example, 'a' to 'c' with step 1 yields a, b, c.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
