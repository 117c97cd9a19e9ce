/*
 * Keeps a per-group cache of group messages in an SQLite table, one row per message, with its
 * fields in columns and its remaining payload as JSON text in the data column. readSms and
 * toContentValues convert between rows and GroupMessage objects, and every method that returns
 * messages builds them through readSms. The paging reads look at rows on one side of a given sms
 * id and return their lists in ascending sms id order. mergeToSms copies a group's cached rows
 * into GroupSmsTable and only then deletes them here.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.group.GroupMessage
import app.database.MainDatabase
import app.log.Log2
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.db.DatabaseTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupSmsCacheTable : DatabaseTable() {

    companion object {
        private const val TB_GROUP_SMS_CACHE = "t_group_sms_cache"

        private const val KEY_GROUP_ID      = "group_id"
        private const val KEY_OWNER_ID      = "owner_id"
        private const val KEY_SMS_ID        = "sms_id"
        private const val KEY_SEQ_ID        = "seq_id"
        private const val KEY_USER_ID       = "user_id"
        private const val KEY_USER_NAME     = "user_name"
        private const val KEY_SMS_TYPE      = "sms_type"
        private const val KEY_MEDIA_TYPE    = "media_type"
        private const val KEY_IO_TYPE       = "io_type"
        private const val KEY_STATE         = "state"
        private const val KEY_LEAVE_DT      = "leave_dt"
        private const val KEY_REACH_DT      = "reach_dt"
        private const val KEY_DESC          = "description"
        private const val KEY_DATA          = "data"
    }

    override fun getTableName(): String = TB_GROUP_SMS_CACHE

    /**
     * The ContentValues is used as a map from column name to SQL type, not as row data. The index
     * on (group_id, sms_id) matches the queries below, which all filter by group and compare or
     * order by sms_id.
     */
    override fun createTable(db: SQLiteDatabase?) {
        val columns = ContentValues().apply {
                put(KEY_GROUP_ID,       "INTEGER")
                put(KEY_OWNER_ID,       "INTEGER")
                put(KEY_SMS_ID,         "BIGINT")
                put(KEY_SEQ_ID,         "INTEGER")
                put(KEY_USER_ID,        "INTEGER")
                put(KEY_USER_NAME,      "TEXT")
                put(KEY_SMS_TYPE,       "INTEGER")
                put(KEY_MEDIA_TYPE,     "INTEGER")
                put(KEY_IO_TYPE,        "TINYINT")
                put(KEY_STATE,          "INTEGER")
                put(KEY_LEAVE_DT,       "INTEGER")
                put(KEY_REACH_DT,       "INTEGER")
                put(KEY_DESC,           "TEXT")
                put(KEY_DATA,           "TEXT")
        }
        execCreateTable(db, columns, "sms_id")
        execCreateIndex(db, "index_group_sms_id", arrayOf(KEY_GROUP_ID, KEY_SMS_ID))
    }

    /**
     * Upgrading to version 50 only creates the table, so databases from before it get an empty
     * cache.
     */
    override fun upgradeTableToV50(db: SQLiteDatabase?) {
        createTable(db)
    }

    override fun upgradeTableFromV76(db: SQLiteDatabase?) {
        // 版本升级时删除表中media_type为1302的消息
        Log2.error(getTableName(), "upgradeTableFromV76")
        checkThread()
        // A failing delete is caught and logged, so the upgrade goes on without purging those
        // rows. When db is null the delete is skipped, but the second log line is still written.
        try {
            val whereClause = "$KEY_MEDIA_TYPE=${1302}"
            db?.delete(getTableName(), whereClause, null)
            Log2.error(getTableName(), "upgradeTableFromV76#deleteMediaType(${1302})")

        } catch (e: Exception) {
            e.printStackTrace()
            Log2.error(getTableName(), "upgradeTableFromV76#$e")
        }
    }

    /**
     * Column indexes are looked up by name for every row. The lint suppression covers
     * getColumnIndex returning -1 for a missing column, which would then make the get calls fail.
     */
    @SuppressLint("Range")
    private fun readSms(cursor: Cursor): GroupMessage {
        val groupId = cursor.getInt(cursor.getColumnIndex(KEY_GROUP_ID))
        val ownerId  = cursor.getInt(cursor.getColumnIndex(KEY_OWNER_ID))
        val smsId   = cursor.getLong(cursor.getColumnIndex(KEY_SMS_ID))
        val seqId   = cursor.getInt(cursor.getColumnIndex(KEY_SEQ_ID))
        val userId  = cursor.getInt(cursor.getColumnIndex(KEY_USER_ID))
        val userName    = cursor.getString(cursor.getColumnIndex(KEY_USER_NAME))
        val msgType     = cursor.getInt(cursor.getColumnIndex(KEY_SMS_TYPE))
        val mediaType   = cursor.getInt(cursor.getColumnIndex(KEY_MEDIA_TYPE))
        val ioType  = cursor.getInt(cursor.getColumnIndex(KEY_IO_TYPE))
        val state   = cursor.getInt(cursor.getColumnIndex(KEY_STATE))
        val leaveDt = cursor.getInt(cursor.getColumnIndex(KEY_LEAVE_DT))
        val reachDt = cursor.getInt(cursor.getColumnIndex(KEY_REACH_DT))
        val desc    = cursor.getString(cursor.getColumnIndex(KEY_DESC))
        val data    = cursor.getString(cursor.getColumnIndex(KEY_DATA))

        // The constructor takes groupId and ownerId. The data column is the JSON written by
        // toJsonString in toContentValues and is parsed back here by setDataFromJson.
        return GroupMessage(groupId, ownerId).apply {
            this.groupId        = groupId
            this.smsId          = smsId
            this.seqId          = seqId
            this.userId         = userId
            this.userName       = userName
            this.msgType        = msgType
            this.mediaType      = mediaType
            this.ioType         = ioType
            this.state          = state
            this.leaveTime      = leaveDt
            this.reachTime      = reachDt

            this.description    = desc
            this.setDataFromJson(data)
        }
    }

    /**
     * Writes the same fourteen columns that readSms reads, so a message stored here and read back
     * keeps these fields.
     */
    private fun toContentValues(group: GroupMessage): ContentValues {
        return ContentValues().apply {
                put(KEY_GROUP_ID, group.groupId)
                put(KEY_OWNER_ID, group.ownerId)
                put(KEY_SMS_ID, group.smsId)
                put(KEY_SEQ_ID, group.seqId)
                put(KEY_USER_ID, group.userId)
                put(KEY_USER_NAME, group.userName)
                put(KEY_SMS_TYPE, group.msgType)
                put(KEY_MEDIA_TYPE, group.mediaType)
                put(KEY_IO_TYPE, group.ioType)
                put(KEY_STATE, group.state)
                put(KEY_LEAVE_DT, group.leaveTime)
                put(KEY_REACH_DT, group.reachTime)
                put(KEY_DESC, group.description)
                put(KEY_DATA, group.toJsonString())
        }
    }

    /**
     *  查询该群在表中最大smsId
     */
    fun queryMaxSmsId(groupId: Int): Long {
        // max() over a group with no rows yields one NULL row, which getLong reads as 0. The
        // default of 0 also stands when the cursor has no row.
        var smsId: Long = 0
        val selection = "select max($KEY_SMS_ID) from ${getTableName()} where $KEY_GROUP_ID=?;"
        execRawQuery(selection, arrayOf(groupId.toString())) { cursor ->
            if (cursor.moveToFirst()) {
                smsId = cursor.getLong(0)
            }
        }
        return smsId
    }


    /**
     * Runs on the IO dispatcher. loadCountGrow is passed as the LIMIT. For example, with
     * beginSmsId 100 and loadCountGrow 20, it returns at most 20 messages with ids above 100,
     * smallest first.
     */
    suspend fun loadGroupSmsList(groupId: Int, loadCountGrow: Int, beginSmsId: Long): List<GroupMessage> {
        // 群短消息加载历史，按smsId升序取beginSmsId之后的消息
        return withContext(Dispatchers.IO) {
            val results: MutableList<GroupMessage> = arrayListOf()
            execQuery(null,
                    "$KEY_GROUP_ID=? and $KEY_SMS_ID>?",
                    arrayOf(groupId.toString(), beginSmsId.toString()),
                    null, null, KEY_SMS_ID, loadCountGrow.toString()) { cursor ->
                while (cursor.moveToNext()) {
                    val item = readSms(cursor)
                    results.add(item)
                }
            }
            results
        }
    }

    /**
     * Up to count cached messages next to smsId, ascending by smsId: those below it when before is
     * true (the newest of them), else those above it. An smsId of 0 or less with before means the
     * latest cached messages.
     */
    fun getSmsList(groupId: Int, smsId: Long, count: Int, before: Boolean): List<GroupMessage> {
        // For before, rows are fetched newest first so that LIMIT keeps the ones nearest smsId,
        // then reversed. With cached ids 1..10, smsId 8 and count 3, the query yields 7, 6, 5 and
        // the list becomes 5, 6, 7.
        val list = if (before) {
            val selection = if (smsId > 0) "$KEY_GROUP_ID=? and $KEY_SMS_ID<?" else "$KEY_GROUP_ID=?"
            val args = if (smsId > 0) arrayOf(groupId.toString(), smsId.toString()) else arrayOf(groupId.toString())
            execQuery(null, selection, args, null, null, "$KEY_SMS_ID desc", count.toString()) { cursor ->
                val results: MutableList<GroupMessage> = arrayListOf()
                while (cursor.moveToNext()) {
                    results.add(readSms(cursor))
                }
                results.apply { reverse() }
            }
        } else {
            // For after, ascending order with LIMIT gives the ids just above smsId. With smsId 8
            // and the same ids, it returns 9 and 10.
            execQuery(null, "$KEY_GROUP_ID=? and $KEY_SMS_ID>?", arrayOf(groupId.toString(), smsId.toString()),
                    null, null, KEY_SMS_ID, count.toString()) { cursor ->
                val results: MutableList<GroupMessage> = arrayListOf()
                while (cursor.moveToNext()) {
                    results.add(readSms(cursor))
                }
                results
            }
        }
        // When execQuery returns null, the caller gets an empty list.
        return list ?: emptyList()
    }

    /**
     * Moves every cached message of the group into GroupSmsTable, then removes them from the
     * cache. Nothing is removed when GroupSmsTable can't be had.
     */
    fun mergeToSms(groupId: Int) {
        val groupSmsTable = DatabaseManager.getDataTable(MainDatabase::class.java, GroupSmsTable::class.java) ?: return
        // Rows are read in ascending sms id order, so they are handed to insertMessages in that
        // order. If the query returns null, the method returns without inserting or deleting.
        val cached = execQuery(null, "$KEY_GROUP_ID=?", arrayOf(groupId.toString()),
                null, null, KEY_SMS_ID) { cursor ->
            val results: MutableList<GroupMessage> = arrayListOf()
            while (cursor.moveToNext()) {
                results.add(readSms(cursor))
            }
            results
        } ?: return
        groupSmsTable.insertMessages(cached)
        // The delete runs only after insertMessages has returned, so the rows leave the cache only
        // once the copy step is done.
        execDelete("$KEY_GROUP_ID=?", arrayOf(groupId.toString()))
    }

    /**
     *  插入群短消息列表
     */
    fun insertSmsList(groupId: Int, smsList: List<GroupMessage>) {
        for (sms in smsList) {
            // Each message is inserted on its own with the ROLLBACK conflict algorithm. A row that
            // breaks a table constraint is not stored and does not replace the existing one.
            execInsertWithOnConflict(toContentValues(sms), SQLiteDatabase.CONFLICT_ROLLBACK)
        }
    }


    suspend fun removeAllByGroup(groupId: Int): Int {
        return withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher and returns execDelete's result.
            execDelete("$KEY_GROUP_ID=?", arrayOf(groupId.toString()))
        }
    }

    /**
     * 清空群短消息缓存
     */
    fun deleteAll() {
        // A null where clause matches every row, so all groups' cached messages are removed.
        execDelete(null, null)
    }
}
