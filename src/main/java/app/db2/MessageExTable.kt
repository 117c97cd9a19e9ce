/*
 * Stores ExpectRecord entries, each holding a user id and type plus the module and sequence id
 * they refer to. insert writes one record and ignores conflicts, queryAll reads the whole table
 * back through readList and cursorToRecord, and deleteByUserAndType removes entries that match
 * both fields. The table is created by createTable and again by the version 68 upgrade.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.message.data.ExpectRecord
import cn.velmeria.common.torvedor.db.DatabaseTable

class MessageExTable : DatabaseTable() {

    companion object {

        /**
         * tables
         */
        private const val TABLE_NAME = "t_message_ex"

        /**
         * columns
         */
        private const val COL_USER_ID = "user_id"
        private const val COL_TYPE = "type"
        private const val COL_REF_SEQ_ID = "ref_seq_id"
        private const val COL_FROM_MODULE = "from_module"

        /**
         * definitions
         */
        private val TABLE_DEFINITION = ContentValues().apply {
            put(COL_USER_ID, "INTEGER")
            put(COL_TYPE, "TINYINT")
            put(COL_FROM_MODULE, "SMALLINT")
            put(COL_REF_SEQ_ID, "BIGINT")
        }
    }

    override fun createTable(db: SQLiteDatabase?) {
        // User id and type are the columns given to execCreateTable; deleteByUserAndType matches
        // on the same pair.
        execCreateTable(db, TABLE_DEFINITION, *arrayOf(COL_USER_ID, COL_TYPE))
    }

    override fun upgradeTableToV68(db: SQLiteDatabase?) {
        createTable(db)
    }

    override fun getTableName(): String {
        return TABLE_NAME
    }

    fun queryAll(): List<ExpectRecord> {
        // A null result from execQueryAll becomes an empty list.
        return execQueryAll(null) { cursor: Cursor ->
            return@execQueryAll readList(cursor)
        } ?: emptyList()
    }

    fun insert(record: ExpectRecord?) {
        if (record == null) return
        // A null record is ignored, and a row that conflicts with an existing one is skipped
        // rather than replacing it.
        execInsertWithOnConflict(toContentValues(record), SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun deleteByUserAndType(userId: Int, type: Int) {
        execDelete("$COL_USER_ID=? and $COL_TYPE=?", arrayOf(userId.toString(), type.toString()))
    }

    private fun readList(cursor: Cursor): MutableList<ExpectRecord> {
        return mutableListOf<ExpectRecord>().apply {
            // Reads from the cursor's current position onward and builds one ExpectRecord per row.
            while (cursor.moveToNext()) {
                add(cursorToRecord(cursor))
            }
        }
    }

    private fun toContentValues(record: ExpectRecord): ContentValues {
        val values = ContentValues()
        values.put(COL_USER_ID, record.userId)
        values.put(COL_TYPE, record.type)
        values.put(COL_FROM_MODULE, record.fromModule)
        values.put(COL_REF_SEQ_ID, record.refSeqId)
        return values
    }

    @SuppressLint("Range")
    private fun cursorToRecord(cursor: Cursor): ExpectRecord {
        val userId = cursor.getInt(cursor.getColumnIndex(COL_USER_ID))
        val type = cursor.getInt(cursor.getColumnIndex(COL_TYPE))
        val fromModule = cursor.getInt(cursor.getColumnIndex(COL_FROM_MODULE))
        val refSeqId = cursor.getLong(cursor.getColumnIndex(COL_REF_SEQ_ID))
        return ExpectRecord(userId, type, fromModule, refSeqId)
    }

}
