/*
 * Keeps one table of group messages and reads it back through the DatabaseTable exec helpers. Each
 * row is turned into a GroupMessage by readSms, and each full write is built by toContentValues,
 * so the columns named in createTable, readSms and toContentValues must stay in step. Reads filter
 * by group_id and page by either sms_id or seq_id, and every list comes back in ascending order.
 * Before-pages are read newest first under a limit and then reversed. markRead and
 * markSmsStateBySeq move incoming rows from state 0 to state 4 or 6.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.group.GroupMessage
import cn.velmeria.common.torvedor.db.DatabaseTable

/**
 * Group messages of the signed-in user. Received messages are keyed by the server smsId; messages
 * sent from here start with a local (negative) smsId and are found by seq_id until the send
 * result writes the server smsId. "Unread" means io_type 1 and state 0, as in MessageTable.
 */
class GroupSmsTable : DatabaseTable() {

    /**
     * These names are used in the schema, in readSms and toContentValues, and in every selection
     * string, so renaming one changes all of them together.
     */
    companion object {
        private const val TB_GROUP_SMS = "t_group_sms"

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

    override fun getTableName(): String = TB_GROUP_SMS

    /**
     * sms_id is passed as the table's key column, which is what lets insertMessage replace a row
     * that has the same smsId. The two indexes cover the group plus sms_id lookups and the group
     * plus seq_id lookups.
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
        execCreateIndex(db, "index_group_sms_group_sms_id", arrayOf(KEY_GROUP_ID, KEY_SMS_ID))
        execCreateIndex(db, "index_group_sms_group_seq_id", arrayOf(KEY_GROUP_ID, KEY_SEQ_ID))
    }

    /**
     * getColumnIndex returns -1 for a column the cursor lacks, which the lint check flags. readSms
     * therefore needs a cursor that carries every column of the table.
     */
    @SuppressLint("Range")
    private fun readSms(cursor: Cursor): GroupMessage {
        val groupId = cursor.getInt(cursor.getColumnIndex(KEY_GROUP_ID))
        val ownerId = cursor.getInt(cursor.getColumnIndex(KEY_OWNER_ID))
        return GroupMessage(groupId, ownerId).apply {
            this.smsId          = cursor.getLong(cursor.getColumnIndex(KEY_SMS_ID))
            this.seqId          = cursor.getInt(cursor.getColumnIndex(KEY_SEQ_ID))
            this.userId         = cursor.getInt(cursor.getColumnIndex(KEY_USER_ID))
            this.userName       = cursor.getString(cursor.getColumnIndex(KEY_USER_NAME))
            this.msgType        = cursor.getInt(cursor.getColumnIndex(KEY_SMS_TYPE))
            this.mediaType      = cursor.getInt(cursor.getColumnIndex(KEY_MEDIA_TYPE))
            this.ioType         = cursor.getInt(cursor.getColumnIndex(KEY_IO_TYPE))
            this.state          = cursor.getInt(cursor.getColumnIndex(KEY_STATE))
            this.leaveTime      = cursor.getInt(cursor.getColumnIndex(KEY_LEAVE_DT))
            this.reachTime      = cursor.getInt(cursor.getColumnIndex(KEY_REACH_DT))
            this.description    = cursor.getString(cursor.getColumnIndex(KEY_DESC))
            // The data column holds the JSON that toContentValues wrote with toJsonString, and it
            // is parsed back into the message here.
            this.setDataFromJson(cursor.getString(cursor.getColumnIndex(KEY_DATA)))
        }
    }

    /**
     * Reading starts from the cursor's current position, so a fresh cursor yields all of its rows
     * in query order.
     */
    private fun readList(cursor: Cursor): MutableList<GroupMessage> {
        val results: MutableList<GroupMessage> = arrayListOf()
        while (cursor.moveToNext()) {
            results.add(readSms(cursor))
        }
        return results
    }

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
     * 插入群短消息；同一smsId的行被覆盖
     */
    fun insertMessage(message: GroupMessage) {
        // With CONFLICT_REPLACE, a second insert of the same smsId replaces the whole row instead
        // of failing.
        execInsertWithOnConflict(toContentValues(message), SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * 批量插入群短消息，在一个事务中完成
     */
    fun insertMessages(messages: List<GroupMessage>) {
        // All inserts run inside one execTransaction call, so the batch is written as a single
        // transaction rather than one per row.
        execTransaction(Runnable {
            for (message in messages) {
                insertMessage(message)
            }
        })
    }

    /**
     * Rewrites the row stored under smsId with the message's current fields (its own smsId
     * included).
     */
    fun updateMessageBySmsId(message: GroupMessage, smsId: Long) {
        // The row is matched by the old smsId argument, while the new values, including
        // message.smsId, come from the message. For example, a call with smsId -3 and
        // message.smsId 5012 turns the row keyed -3 into one keyed 5012. Only sms_id is matched,
        // not group_id.
        execUpdate(toContentValues(message), "$KEY_SMS_ID=?", arrayOf(smsId.toString()))
    }

    /**
     * Writes the message's state and data (e.g. the uploaded attachment path) to its row found by
     * group and seq_id.
     */
    fun updateStateBySeq(message: GroupMessage, seqId: Int) {
        // Only state and data are written, so every other column of the row keeps its stored
        // value.
        val values = ContentValues().apply {
                put(KEY_STATE, message.state)
                put(KEY_DATA, message.toJsonString())
        }
        execUpdate(values, "$KEY_GROUP_ID=? and $KEY_SEQ_ID=?",
                arrayOf(message.groupId.toString(), seqId.toString()))
    }

    /**
     * Writes the given columns to the row of the sent message with this seq_id.
     */
    fun updateContentBySeq(values: ContentValues, seqId: Int) {
        // The values are written as given; only seq_id is used to pick the row.
        execUpdate(values, "$KEY_SEQ_ID=?", arrayOf(seqId.toString()))
    }

    /**
     * 语音已播放：接收消息置为状态 4
     */
    fun markSmsStateBySeq(groupId: Int, seqId: Int) {
        // The io_type 1 condition limits the change to received rows, so a sent message with the
        // same seq_id keeps its state.
        val values = ContentValues().apply {
                put(KEY_STATE, 4)
        }
        execUpdate(values, "$KEY_GROUP_ID=? and $KEY_SEQ_ID=? and $KEY_IO_TYPE=1",
                arrayOf(groupId.toString(), seqId.toString()))
    }

    /**
     * 群消息置为已读：接收的未读消息，媒体类型 1 和 31（语音）置为状态 6，其余置为状态 4
     */
    fun markRead(groupId: Int): Boolean {
        // Both updates touch only unread incoming rows (io_type 1, state 0), and their media type
        // conditions never overlap. A text row with media type 0 becomes state 4, and a voice row
        // with media type 31 becomes state 6. The result is true however many rows changed.
        val args = arrayOf(groupId.toString())
        val others = ContentValues().apply { put(KEY_STATE, 4) }
        execUpdate(others, "$KEY_GROUP_ID=? and $KEY_IO_TYPE=1 and $KEY_STATE=0" +
                " and $KEY_MEDIA_TYPE<>1 and $KEY_MEDIA_TYPE<>31", args)
        val voices = ContentValues().apply { put(KEY_STATE, 6) }
        execUpdate(voices, "$KEY_GROUP_ID=? and $KEY_IO_TYPE=1 and $KEY_STATE=0" +
                " and ($KEY_MEDIA_TYPE=1 or $KEY_MEDIA_TYPE=31)", args)
        return true
    }

    fun getMessageBySmsId(groupId: Int, smsId: Long): GroupMessage? {
        return execQuery(null, "$KEY_GROUP_ID=? and $KEY_SMS_ID=?",
                arrayOf(groupId.toString(), smsId.toString())) { cursor ->
            if (cursor.moveToFirst()) readSms(cursor) else null
        }
    }

    /**
     * The oldest unread message of the group, or null.
     */
    fun getFirstUnreadMessage(groupId: Int): GroupMessage? {
        // Ordering by sms_id with a limit of "1" returns the unread row with the smallest smsId.
        return execQuery(null, "$KEY_GROUP_ID=? and $KEY_IO_TYPE=1 and $KEY_STATE=0",
                arrayOf(groupId.toString()), null, null, KEY_SMS_ID, "1") { cursor ->
            if (cursor.moveToFirst()) readSms(cursor) else null
        }
    }

    /**
     * Up to count messages next to smsId, ascending by smsId: those below it when before is true
     * (the newest of them), else those above it. An smsId of 0 or less with before means the
     * latest messages.
     */
    fun getMessages(groupId: Int, smsId: Long, count: Int, before: Boolean): List<GroupMessage> {
        // The rows are read in descending order with a limit and then reversed, so the page is the
        // one nearest smsId. For example, with smsId 100, count 3 and rows 95 to 99 stored, the
        // query gives 99, 98, 97, which is returned as 97, 98, 99. The after branch reads
        // ascending and needs no reversal.
        val list = if (before) {
            val selection = if (smsId > 0) "$KEY_GROUP_ID=? and $KEY_SMS_ID<?" else "$KEY_GROUP_ID=?"
            val args = if (smsId > 0) arrayOf(groupId.toString(), smsId.toString()) else arrayOf(groupId.toString())
            execQuery(null, selection, args, null, null, "$KEY_SMS_ID desc", count.toString()) { cursor ->
                readList(cursor).apply { reverse() }
            }
        } else {
            execQuery(null, "$KEY_GROUP_ID=? and $KEY_SMS_ID>?", arrayOf(groupId.toString(), smsId.toString()),
                    null, null, KEY_SMS_ID, count.toString()) { cursor ->
                readList(cursor)
            }
        }
        // The result of execQuery is nullable, and a null result becomes an empty list.
        return list ?: emptyList()
    }

    /**
     * 定位到某条消息：该消息及其后的消息，按smsId升序
     */
    fun jumpToSms(groupId: Int, smsId: Long): List<GroupMessage> {
        // There is no limit here, so every message of the group from smsId on is returned,
        // including the one at smsId.
        return execQuery(null, "$KEY_GROUP_ID=? and $KEY_SMS_ID>=?", arrayOf(groupId.toString(), smsId.toString()),
                null, null, KEY_SMS_ID) { cursor ->
            readList(cursor)
        } ?: emptyList()
    }

    /**
     * One page of the group's history by seq_id, returned ascending. before true gives the newest
     * count messages below lastSeq (the latest ones when lastSeq is 0 or less), otherwise the
     * oldest count above it.
     */
    fun getMessagesPage(groupId: Int, count: Int, lastSeq: Int, before: Boolean): List<GroupMessage> {
        // This works like getMessages but with seq_id. For example, with lastSeq 0 and count 20,
        // the group's 20 highest seq_ids are returned in ascending order.
        val list = if (before) {
            val selection = if (lastSeq > 0) "$KEY_GROUP_ID=? and $KEY_SEQ_ID<?" else "$KEY_GROUP_ID=?"
            val args = if (lastSeq > 0) arrayOf(groupId.toString(), lastSeq.toString()) else arrayOf(groupId.toString())
            execQuery(null, selection, args, null, null, "$KEY_SEQ_ID desc", count.toString()) { cursor ->
                readList(cursor).apply { reverse() }
            }
        } else {
            execQuery(null, "$KEY_GROUP_ID=? and $KEY_SEQ_ID>?", arrayOf(groupId.toString(), lastSeq.toString()),
                    null, null, KEY_SEQ_ID, count.toString()) { cursor ->
                readList(cursor)
            }
        }
        return list ?: emptyList()
    }

    /**
     * The group's picture messages (media types 2 and 27), one per smsId, ascending by smsId.
     */
    fun getMessagesPage(groupId: Int): List<GroupMessage> {
        // sms_id is passed as the group-by column and also as the ordering, which collapses
        // duplicate smsIds into one row each.
        return execQuery(null, "$KEY_GROUP_ID=? and ($KEY_MEDIA_TYPE=2 or $KEY_MEDIA_TYPE=27)",
                arrayOf(groupId.toString()), KEY_SMS_ID, null, KEY_SMS_ID) { cursor ->
            readList(cursor)
        } ?: emptyList()
    }

    /**
     * Up to count messages from seq_id lastSeq on, ascending.
     */
    fun queryMessagesFromSeq(groupId: Int, count: Int, lastSeq: Int): List<GroupMessage> {
        // Unlike getMessagesPage with before false, this comparison is inclusive, so the row at
        // lastSeq is the first one returned.
        return execQuery(null, "$KEY_GROUP_ID=? and $KEY_SEQ_ID>=?", arrayOf(groupId.toString(), lastSeq.toString()),
                null, null, KEY_SEQ_ID, count.toString()) { cursor ->
            readList(cursor)
        } ?: emptyList()
    }

    /**
     * 有消息的群id
     */
    val groupIds: List<Int>
        get() = execRawQuery("select distinct $KEY_GROUP_ID from ${getTableName()}", null) { cursor ->
            val ids = mutableListOf<Int>()
            // The query selects a single column, so index 0 holds each distinct group_id.
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0))
            }
            ids
        } ?: emptyList()

    /**
     * 查询该群在表中最大smsId；没有消息时为 0
     */
    fun getMaxSmsId(groupId: Int): Long {
        // max over no rows is SQL NULL, and getLong reads that as 0. If a group holds only rows
        // with a negative local smsId, the result is negative.
        val selection = "select max($KEY_SMS_ID) from ${getTableName()} where $KEY_GROUP_ID=?;"
        return execRawQuery(selection, arrayOf(groupId.toString())) { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        } ?: 0L
    }

    /**
     * The group's unread message count, or with all true its whole message count.
     */
    fun getMessageCount(groupId: Int, all: Boolean = false): Int {
        // The count is of unread rows unless all is true, and the unread test is the same io_type
        // 1 and state 0 used by markRead.
        val where = if (all) "$KEY_GROUP_ID=?" else "$KEY_GROUP_ID=? and $KEY_IO_TYPE=1 and $KEY_STATE=0"
        return execRawQuery("select count(*) from ${getTableName()} where $where", arrayOf(groupId.toString())) { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } ?: 0
    }

    fun deleteMessage(message: GroupMessage): Boolean {
        // The result is true when at least one row with that group and smsId was removed.
        return deleteGroupMessage(message.groupId, message.smsId) > 0
    }

    /**
     * Returns the number of rows deleted.
     */
    fun deleteGroupMessage(groupId: Int, smsId: Long): Int {
        return execDelete("$KEY_GROUP_ID=? and $KEY_SMS_ID=?", arrayOf(groupId.toString(), smsId.toString()))
    }

    /**
     * Deletes a sent message by its seq_id; returns the number of rows deleted.
     */
    fun deleteGroupMessage(groupId: Int, seqId: Int): Int {
        // This overload takes an Int and is matched on seq_id, while the Long overload is matched
        // on sms_id. The Kotlin type of the second argument therefore decides which column is
        // used.
        return execDelete("$KEY_GROUP_ID=? and $KEY_SEQ_ID=?", arrayOf(groupId.toString(), seqId.toString()))
    }

    fun deleteGroupMessages(groupId: Int) {
        // Every row of the group is removed, whatever its sms_id or seq_id.
        execDelete("$KEY_GROUP_ID=?", arrayOf(groupId.toString()))
    }

    /**
     * 清空群短消息
     */
    fun deleteAll() {
        // A null selection removes every row, for all groups.
        execDelete(null, null)
    }
}
