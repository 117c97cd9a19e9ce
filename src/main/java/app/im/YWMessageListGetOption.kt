/*
 * Options for fetching a chat's message list: chat id, page size, starting sequence or message,
 * begin time and type filter.
 */
package app.im

import app.message.data.Message2

data class YWMessageListGetOption(
    val imType: Int = 1,
    val getType: Int = 2,
    val chatId: Int,
    val count: Int = 10,
    val lastMsgSeq: Int = 0,
    val lastMessage: Message2? = null,
    val getBeginTime: Long = 0L,
    val messageTypeList: List<Int>? = null
)
