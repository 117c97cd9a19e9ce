/*
 * Pairs a sent message with the integer result code of its send.
 */
package app.im

import app.message.data.Message2

data class MessageSendResult<T : Message2>(
    val data: T,
    val resultCode: Int,
)
