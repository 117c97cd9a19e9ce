/*
 * Writes a message's JSON form into the "data" column of its row, matched by seqId, on
 * Dispatchers.Default. It reports true through BooleanResultCollector to the listener.
 */
package im.core.message

import kotlinx.coroutines.Dispatchers
import android.content.ContentValues
import app.database.MainDatabase
import app.db2.MessageTable
import app.listener3.DataListener
import app.message.data.Message2
import cn.velmeria.common.torvedor.db.DatabaseManager
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun C2CMessageManager.updateStorageAction(
    message: Message2,
    listener: DataListener<Boolean>?
) {
    // The flow is cold: the table lookup and update run only when collect is called below.
    val storage = flow {
        DatabaseManager.getDataTable(
            MainDatabase::class.java,
            MessageTable::class.java
        )?.apply {
            val contentValues = ContentValues()
            contentValues.put("data", message.toJsonString())
            updateBySeqId(message.seqId, contentValues)
        }
        // true is emitted even when getDataTable returns null and nothing is written.
        emit(true)
    }
    storage.flowOn(Dispatchers.Default).collect(BooleanResultCollector(listener))
}
