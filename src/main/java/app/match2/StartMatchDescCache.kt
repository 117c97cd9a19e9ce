/*
 * Holds a StartMatchDescResult together with the two star ids stored beside it.
 */
package app.match2

data class StartMatchDescCache(
    val data: StartMatchDescResult,
    val maleStarId: Int,
    val feMaleStartId: Int
)
