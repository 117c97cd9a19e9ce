/*
 * Immutable value pairing a nickname with a lastId integer.
 */
package app.config4

data class RandNicknameInfo(
    val lastId: Int,
    val nickname: String
)
