/*
 * Wraps message-table operations on the main database in callback methods, each of which launches
 * a coroutine on the Main dispatcher. Each method builds a flow whose body runs on the IO
 * dispatcher because of flowOn, works on the message table, and emits a result that is collected
 * back on Main and passed to the listener's onAdd. The table is looked up again on every call. If
 * that lookup yields null, the write methods still report true, while history loading emits
 * nothing.
 */
package im.core.message

import app.database.MainDatabase
import app.db2.MessageTable
import app.im.YWMessageListGetOption
import app.listener3.DataListener
import app.message.data.ExpectData
import app.message.data.Message2
import app.message2.MessageManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

internal class YWC2CMessageManager {

    companion object : Singleton<YWC2CMessageManager>({ YWC2CMessageManager() })

    /**
     * @param message 指定单条消息
     * @param listener 操作结果回调
     */
    fun replaceMessageToLocalStorage(
        message: Message2,
        listener: DataListener<Boolean>?
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            flow {

                DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)?.apply {
                    saveMessage(message)
                }

                // The emit is unconditional, so this method only ever hands true to the listener,
                // even when no table was found.
                emit(true)

            }.flowOn(Dispatchers.IO).collect {
                listener?.onAdd(it)
            }
        }
    }

    /**
     * @param message 指定单条消息
     * @param listener 操作结果回调
     */
    fun insertMessageToLocalStorage(
        message: Message2,
        listener: DataListener<Boolean>?
    ) {
        // Same body as the replace method: both call saveMessage.
        CoroutineScope(Dispatchers.Main).launch {
            flow {

                DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)?.apply {
                    saveMessage(message)
                }

                emit(true)

            }.flowOn(Dispatchers.IO).collect {
                listener?.onAdd(it)
            }
        }
    }

    /**
     * @param chatId 指定用户
     * @param listener 标记结果回调
     */
    fun markMessageRead(chatId: Int, listener: DataListener<Boolean>?) {
        CoroutineScope(Dispatchers.Main).launch {
            flow {

                // A null table skips the mark silently, and true is still emitted below.
                DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)?.markConversationAsRead(chatId)

                emit(true)

            }.flowOn(Dispatchers.IO).collect {
                listener?.onAdd(it)
            }
        }
    }

    /**
     * @param listener 历史消息回调
     */
    fun getHistoryMessageList(option: YWMessageListGetOption?, listener: DataListener<List<Message2>>) {
        // A null option returns at once, and the listener is never called.
        option ?: return
        CoroutineScope(Dispatchers.Main).launch {
            flow {

                // Returning from the flow here emits nothing, so the listener receives no callback
                // at all.
                val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java) ?: return@flow

                val messages = table.loadMessagesBefore(
                    option.chatId,
                    option.lastMsgSeq,
                    option.getBeginTime,
                    option.count
                ) ?: return@flow

                val array = mutableListOf<Message2>()

                // An empty result skips the loop, and the listener still receives an empty list.
                messages.takeIf { it.size > 0 }?.forEach {

                    // a message marked 3 whose seq is still being sent is set to state 1
                    if (it.state == 3 && MessageManager.isSending(it.seqId)) {
                        it.state = 1
                    }

                    // For example, loaded [A, B] where B carries ExpectData gives [A, built(B),
                    // B].
                    it.findData(ExpectData::class.java)?.also { expectData ->
                        //应答消息应该在原始消息的前方
                        array.add(MessageManager.buildMessage(it.userId, expectData))
                    }

                    array.add(it)

                }

                emit(array)

            }.flowOn(Dispatchers.IO).collect(object : FlowCollector<List<Message2>> {
                // flowOn only moves the upstream work, so onAdd runs on the Main dispatcher.
                override suspend fun emit(value: List<Message2>) {
                    listener.onAdd(value)
                }
            })
        }
    }
}
