/*
 * Plain immutable record of a user id, text content and an insertDt value.
 */
package app.galvador

data class CpMemo(
    val userId: Int,
    val content: String,
    val insertDt: Long
)
