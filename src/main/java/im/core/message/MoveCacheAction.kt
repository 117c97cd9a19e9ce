/*
 * Moves one group's cached messages into the main group message table on the IO dispatcher, then
 * reports the result to the load callback registered for that group. The flow reads the cache page
 * by page and inserts ordinary messages. It then clears the group's cache and emits one result
 * with the copied count, the first unread message and every cached message read. After emitting,
 * it resets conversations and passes each type 38 message to owner.onRecvGroupSms.
 */
package im.core.message

import kotlinx.coroutines.Dispatchers
import cn.velmeria.common.torvedor.db.DatabaseManager
import app.conversation.ConversationManager
import app.database.MainDatabase
import app.group.GroupMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.im.MessageHistoryResult
import app.db2.GroupSmsCacheTable
import app.db2.GroupSmsTable

class MoveCacheAction(
    private val groupId: Int,
    private val owner: YWGroupMessageManager,
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow<MessageHistoryResult<GroupMessage>> {
            val retList = mutableListOf<GroupMessage>()
            val list = mutableListOf<GroupMessage>()
            val groupSmsTable = DatabaseManager.getDataTable(
                MainDatabase::class.java,
                GroupSmsTable::class.java
            )
            // Without the cache table the flow ends without emitting, so no callback runs and the
            // group's entry stays in groupLoadCallbacks.
            val groupSmsCacheTable = DatabaseManager.getDataTable(
                MainDatabase::class.java,
                GroupSmsCacheTable::class.java
            ) ?: return@flow
            var readCount = 0
            var startSeqId = 0L
            // copies the cache in pages of 40; messages of media type 38 are not copied but delivered again afterwards
            while (true) {
                // The next page starts after the smsId of the last message read on the previous
                // page.
                val cacheList = groupSmsCacheTable.loadGroupSmsList(groupId, 40, startSeqId)
                // list keeps every cached message read, type 38 included, while readCount counts
                // only copied ones; e.g. a page of 40 holding 3 of type 38 adds 37.
                list.addAll(cacheList)
                retList.addAll(cacheList.filter { it.mediaType == 38 })
                val realList = cacheList.filter { it.mediaType != 38 }
                // The loop ends at the first page with no message of another type, even a page of
                // only type 38 messages; the group's cache is then cleared unless its database is
                // closed.
                if (realList.isEmpty()) {
                    if (!groupSmsCacheTable.isDbClose) {
                        groupSmsCacheTable.removeAllByGroup(groupId)
                    }
                    break
                }
                readCount += realList.size
                // Taken from cacheList, not realList, so a trailing type 38 message still moves
                // the next page's start forward.
                val lastItem = cacheList.last()
                startSeqId = lastItem.smsId
                // If the main table is missing, pages are still read and counted but not stored,
                // and the first unread message is null.
                groupSmsTable?.insertMessages(realList)
            }
            emit(
                MessageHistoryResult<GroupMessage>(
                    readCount,
                    groupSmsTable?.getFirstUnreadMessage(groupId),
                    list
                )
            )
            ConversationManager.Instance.get().onReset()
            retList.forEach {
                owner.onRecvGroupSms(it)
            }
        }.flowOn(Dispatchers.IO)
            .collect(object : FlowCollector<MessageHistoryResult<GroupMessage>> {
                override suspend fun emit(value: MessageHistoryResult<GroupMessage>) {
                    // The registered callback receives the result once and is then removed.
                    owner.groupLoadCallbacks[groupId]?.onAdd(value)
                    owner.groupLoadCallbacks.remove(groupId)
                }
            })
    }
}
