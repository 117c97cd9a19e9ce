/*
 * Marks the messages of one group as read in the group message table on the IO dispatcher, then
 * notifies the optional listener with onAdd(true) on the collecting coroutine.
 */
package im.core.message

import kotlinx.coroutines.Dispatchers
import cn.velmeria.common.torvedor.db.DatabaseManager
import app.database.MainDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.listener3.DataListener
import app.db2.GroupSmsTable

class MarkReadAction(
    private val groupId: Int,
    private val listener: DataListener<Boolean>?,
) {
    suspend fun invoke(scope: CoroutineScope) {
        flow<Boolean> {
            DatabaseManager.getDataTable(
                MainDatabase::class.java,
                GroupSmsTable::class.java
            )
                ?.markRead(groupId)
            // This emit runs even when getDataTable returns null, so the listener is notified
            // whether or not any rows were marked.
            emit(true)
        }.flowOn(Dispatchers.IO)
            .collect(object : FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    listener?.onAdd(true)
                }
            })
    }
}
