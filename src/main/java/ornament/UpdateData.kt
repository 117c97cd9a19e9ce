/*
 * Bundles the section list with the loading and in-use SparseIntArrays as one data-class snapshot.
 */
package ornament

import android.util.SparseIntArray
import app.ornament.Displayable

data class UpdateData(
    val data: List<Pair<Int, List<Displayable>>>,
    val loading: SparseIntArray,
    val using: SparseIntArray
)
