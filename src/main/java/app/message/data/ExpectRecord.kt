package app.message.data

/**
 * Where a chat with a user came from: the user, the record type (flag), the module that opened it
 * and the seq id of the message it refers to. Kept once per user and type.
 */
data class ExpectRecord(
    val userId: Int,
    val type: Int,
    val fromModule: Int,
    val refSeqId: Long
) {
    val flag: Int
        get() = type
}
