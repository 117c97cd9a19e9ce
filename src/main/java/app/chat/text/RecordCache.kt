/*
 * Keeps ExpectRecord entries in a concurrent in-memory map keyed by userId and flag, and mirrors
 * adds and removals to MessageExTable on the database single thread. The load method rebuilds the
 * map from every stored row, while get reads memory only.
 */
package app.chat.text

import androidx.annotation.WorkerThread
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import app.database.MainDatabase
import app.db2.MessageExTable
import app.message.data.ExpectRecord
import java.util.concurrent.ConcurrentHashMap

class RecordCache {
    private val records = ConcurrentHashMap<String, ExpectRecord>()

    fun put(resultCallback: ExpectRecord?) {
        if (resultCallback != null) {
            val key = "${resultCallback.userId}_${resultCallback.flag}"
            // putIfAbsent returns null only for a new key, so a second record for the same pair,
            // such as key "7_2", is neither cached nor inserted.
            if (records.putIfAbsent(key, resultCallback) == null) {

                //save to db
                val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageExTable::class.java)
                Dispatcher.runOnDBSingleThread {
                    saveToDb(table, resultCallback)
                }
            }
        }
    }

    fun remove(userId: Int, flag: Int) {
        val key = "${userId}_$flag"
        records.remove(key)

        //remove from db
        val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageExTable::class.java)
        // The delete runs even when the key was not cached.
        Dispatcher.runOnDBSingleThread {
            deleteFromDb(table, userId, flag)
        }
    }

    private fun saveToDb(table: MessageExTable?, resultCallback: ExpectRecord) {
        // With a null table nothing is saved, though memory keeps the record.
        table?.insert(resultCallback)
    }

    private fun deleteFromDb(table: MessageExTable?, userId: Int, flag: Int) {
        table?.deleteByUserAndType(userId, flag)
    }

    fun get(userId: Int, flag: Int): ExpectRecord? {
        val key = "${userId}_$flag"
        return records[key]
    }

    @WorkerThread
    fun load() {
        //query records
        val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageExTable::class.java)
        val msgList: Iterable<ExpectRecord> = table?.queryAll() ?: emptyList()

        // Rows sharing a key overwrite each other, so the last one queried wins.
        records.clear()

        msgList.forEach {
            records[it.userId.toString() + "_" + it.flag] = it
        }
    }
}
