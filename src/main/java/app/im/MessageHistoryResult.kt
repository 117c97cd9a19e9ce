/*
 * Holds a fetched message page, its total count and first unread message.
 */
package app.im

import app.message.data.Message2

data class MessageHistoryResult<T : Message2>(
    val totalCount: Int,
    val firstUnreadMsg: T?,
    val data: List<T>,
)
