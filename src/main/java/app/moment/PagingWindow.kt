/*
 * Holds a count, default 1, and an offset marked as not negative.
 */
package app.moment

import androidx.annotation.IntRange

class PagingWindow(
    val count: Int = 1,
    @IntRange(from = 0)
    val offset: Int = 0
)
