package im.core.message

import cn.velmeria.common.support.transmgr.ClientTransaction
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import app.coroutine3.CoroutineDispatchers
import app.database.MainDatabase
import app.group.GroupMessage
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.listener3.DataListener
import app.im.YWMessageListGetOption
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import request.GroupRequest
import app.db2.GroupSmsTable

class YWGroupMessageManager {
    /**
     * Keyed by group id. Entries may hold null.
     */
    private val groupLoadCallbacks = mutableMapOf<Int, (() -> Unit)?>()

    private class DeleteResultCollector(private val listener: DataListener<Boolean>?) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onDeleteResult(value)
        }

        private fun onDeleteResult(value: Boolean) {
            if (value) {
                listener?.onAdd(true)
            } else {
                // A failed delete is reported through onError with -100007, not as onAdd(false).
                listener?.onError(-100007, "delete failed", false)
            }
        }
    }


    private class DeleteMessageFromStorageJob(
        private val message: GroupMessage,
        private val listener: DataListener<Boolean>?
    ) {
        /**
         * The query runs on the default dispatcher, while the collector calls the listener in the
         * caller's context once the query finishes.
         */
        suspend fun run() = flow {
            (DatabaseManager.getDataTable(
                MainDatabase::class.java,
                GroupSmsTable::class.java
            ))?.let {
                // This emits true only when at least one row was deleted. If the table is null,
                // nothing is emitted and the listener is never called.
                emit(it.deleteGroupMessage(message.groupId, message.smsId) > 0)
            }
        }.flowOn(CoroutineDispatchers.default())
            .collect(DeleteResultCollector(listener))
    }

    private class HistoryMessageListCollector(private val listener: DataListener<List<GroupMessage>>) :
        FlowCollector<List<GroupMessage>> {
        override suspend fun emit(value: List<GroupMessage>) {
            onHistoryLoaded(value)
        }

        private fun onHistoryLoaded(value: List<GroupMessage>) {
            listener.onAdd(value)
        }

    }

    private class GetHistoryMessageListJob(
        private val option: YWMessageListGetOption,
        private val listener: DataListener<List<GroupMessage>>
    ) {
        suspend fun run() {
            flow {
                // A null table gives an empty list, so the listener is always called.
                emit((DatabaseManager.getDataTable(
                    MainDatabase::class.java,
                    GroupSmsTable::class.java
                ))?.getMessagesPage(
                    option.chatId,
                    option.count,
                    option.lastMsgSeq,
                    option.getType == 2
                ) ?: ArrayList())
            }.flowOn(CoroutineDispatchers.default())
                .collect(HistoryMessageListCollector(listener))
        }
    }

    private class JumpToGroupSmsCollector(private val listener: DataListener<List<GroupMessage>>) :
        FlowCollector<List<GroupMessage>> {
        override suspend fun emit(value: List<GroupMessage>) {
            onJumpLoaded(value)
        }

        private fun onJumpLoaded(value: List<GroupMessage>) {
            listener.onAdd(value)
        }
    }

    private class JumpToGroupSmsJob(
        private val option: YWMessageListGetOption,
        private val listener: DataListener<List<GroupMessage>>
    ) {
        suspend fun run() {
            flow {
                emit(
                    (DatabaseManager.getDataTable(
                        MainDatabase::class.java,
                        GroupSmsTable::class.java
                    ))?.queryMessagesFromSeq(
                        option.chatId,
                        20,
                        option.lastMsgSeq
                    ) ?: ArrayList()
                )
            }.flowOn(CoroutineDispatchers.default())
                .collect(JumpToGroupSmsCollector(listener))
        }
    }

    /**
     * 检查群聊最新的消息
     */
    private class CheckGroupLatestSmsJob(
        private val groupIds: Set<Int>,
        private val manager: YWGroupMessageManager
    ) {
        suspend fun run() {
            // Any JSONException stops the whole batch, and nothing is sent.
            try {
                val array = JSONArray()
                for (groupId in groupIds) {
                    val item = JSONObject()
                    item.put("group_id", groupId)
                    item.put("sms_id", manager.getLatestSmsId(groupId))
                    array.put(item)
                }
                GroupRequest.checkGroupLatestSms(array)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


    private class HistoryLoadTransactionListener(
        private val latch: CountDownLatch,
        private val manager: YWGroupMessageManager,
        private val groupId: Int
    ) : ClientTransaction.TransactionListener {
        override fun onTransactionCreated(transaction: Any?, isRepeated: Boolean) {}

        override fun onTransactionCompleted(transaction: Any?, result: Any?) {
            latch.countDown()
        }

        override fun onTransactionTimeout(transaction: Any?) {
            latch.countDown()
            // Only a timeout drops the group's pending callback. Completion leaves the entry in
            // the map.
            manager.groupLoadCallbacks.remove(groupId)
        }
    }

    private class LoadHistoryMessageFromServerJob(
        private val groupId: Int,
        private val beginSeq: Long,
        private val endSeq: Long,
        private val type: Int,
        private val manager: YWGroupMessageManager
    ) {
        suspend fun run() {
            val latch = CountDownLatch(1)
            val result = TransactionManager.newTransaction(
                "getHistoryGroupSms_$groupId",
                null,
                10000L,
                HistoryLoadTransactionListener(
                    latch,
                    manager,
                    groupId
                )
            )
            // Transactions are keyed by group id, so while one history load for a group is
            // pending, a repeated call sends no new request and only waits on its own latch.
            if (!result.isRepeated) {
                GroupRequest.getHistoryGroupSms(
                    groupId,
                    beginSeq,
                    endSeq,
                    type == 2
                )
            }
            try {
                // The wait is capped at 10000 ms, the same as the transaction timeout. The job
                // returns on completion, on timeout, or when the cap runs out, and it never checks
                // which one happened.
                latch.await(10000L, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each call builds a new manager, so groupLoadCallbacks is not shared between the results.
     */
    object GroupManagerFactory : Function0<YWGroupMessageManager> {
        override fun invoke(): YWGroupMessageManager = YWGroupMessageManager()
    }
}
