/*
 * Builds a SparseIntArray from pairs; a repeated first key keeps its last second value.
 */
package sparse2

import android.util.SparseIntArray

fun List<Pair<Int, Int>>.toSparseIntArray(): SparseIntArray =
    SparseIntArray().also { sparse ->
        forEach { pair ->
            sparse.put(pair.first, pair.second)
        }
    }
