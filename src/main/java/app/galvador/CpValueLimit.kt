/*
 * Immutable record of a current count, a limit count and a limit type.
 */
package app.galvador

data class CpValueLimit(
    val curCnt: Int,
    val limitCnt: Int,
    val limitType: Int
) {
    companion object
}
