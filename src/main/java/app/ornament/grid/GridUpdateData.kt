package app.ornament.grid

import app.ornament.Displayable

/**
 * Immutable snapshot of a Displayable list plus two Int fields, with value equality.
 */
data class GridUpdateData(val data: List<Displayable>,
                          val loadingUsableOrnament: Int,
                          val usingUsableOrnament: Int)
