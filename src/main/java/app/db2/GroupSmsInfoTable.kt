/*
 * Stores one highest known sms id for each group in its own table. saveMaxSmsId first reads the
 * stored value through queryMaxSmsId and writes only when the new value is greater, so the stored
 * id never goes down through this class.
 */
package app.db2

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import cn.velmeria.common.torvedor.db.DatabaseTable

class GroupSmsInfoTable : DatabaseTable() {

    companion object {
        private const val TB_GROUP_SMS_INFO        = "t_group_sms_info"

        private const val KEY_GROUP_ID      = "group_id"

        private const val KEY_MAX_SMS_ID    = "max_sms_id"
    }

    override fun getTableName(): String = TB_GROUP_SMS_INFO

    /**
     * group_id is passed to execCreateTable along with the columns, and the index covers both
     * columns.
     */
    override fun createTable(db: SQLiteDatabase?) {
        val columns = ContentValues().apply {
                put(KEY_GROUP_ID, "INTEGER")
                put(KEY_MAX_SMS_ID, "BIGINT")
        }
        execCreateTable(db, columns, "group_id")
        execCreateIndex(db, "index_group_sms_info_group_id", arrayOf(KEY_GROUP_ID, KEY_MAX_SMS_ID))
    }

    override fun upgradeTableToV51(db: SQLiteDatabase?) {
        createTable(db)
    }

    /**
     * 更新该群短消息最大id
     * 仅在新值大于已保存的值时更新
     */
    fun saveMaxSmsId(groupId: Int, maxSmsId: Long) {
        // Example: stored 50, new 40, nothing is written. New 60, the row is written with
        // CONFLICT_REPLACE. Because a missing row reads as 0, a first save of 0 or less is
        // skipped.
        val oldMaxSmsId = queryMaxSmsId(groupId)
        if (maxSmsId <= oldMaxSmsId) return
        val rows = ContentValues().apply {
                put(KEY_GROUP_ID, groupId)
                put(KEY_MAX_SMS_ID, maxSmsId)
        }
        execInsertWithOnConflict(rows, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * 获取该群最大短消息id
     */
    fun queryMaxSmsId(groupId: Int): Long {
        // Returns 0 when the group has no row.
        val selection = "select distinct $KEY_MAX_SMS_ID from ${getTableName()} where $KEY_GROUP_ID=?"
        var smsId: Long = 0
        execRawQuery(selection, arrayOf(groupId.toString())) { cursor ->
            if (cursor.moveToFirst()) {
                smsId = cursor.getLong(0)
            }
        }
        return smsId
    }

}
