/*
 * Maps group records between GroupModel objects and rows of the t_group SQLite table, keyed by
 * group_id, on top of the DatabaseTable helpers it inherits. Writes go through toContentValues and
 * reads through fromCursor, so those two methods and createTable must list the same column names.
 * save picks insert or update by looking the id up first. The two setters each run a
 * read-copy-update inside execTransaction, and the upgrade hooks add columns that older tables
 * lack.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import cn.velmeria.common.torvedor.db.DatabaseTable
import app.family.notify.GroupModel

internal class GroupTable : DatabaseTable() {
    override fun getTableName(): String {
        return "t_group"
    }

    /**
     * Column names map to their SQLite types, and group_id is passed to execCreateTable as the key
     * column; a column added here also needs entries in toContentValues and fromCursor.
     */
    override fun createTable(database: SQLiteDatabase?) {
        val columns = ContentValues()
        columns.put("group_id", "INTEGER")
        columns.put("group_type", "INTEGER")
        columns.put("group_name", "TEXT")
        columns.put("master_id", "INTEGER")
        columns.put("field_group_avatar", "TEXT")
        columns.put("current_member_count", "INTEGER")
        columns.put("max_member_count", "INTEGER")
        columns.put("indisturb", "INTEGER")
        columns.put("invite_state", "INTEGER")
        columns.put("send_message_state", "INTEGER")
        columns.put("create_dt", "INTEGER")
        columns.put("is_member", "INTEGER")
        columns.put("is_exist", "INTEGER")
        execCreateTable(database, columns, "group_id")
    }

    /**
     * Builds the full current schema, including is_exist and group_type, so this hook produces the
     * same table as a fresh install.
     */
    override fun upgradeTableToV50(database: SQLiteDatabase?) {
        createTable(database)
    }

    /**
     * Adds is_exist with default 1, so rows that existed before this upgrade read back with exist
     * equal to 1.
     */
    override fun upgradeTableToV62(database: SQLiteDatabase?) {
        // If the column already exists, for instance because createTable declared it, SQLite
        // rejects the alter, and the exception is only printed so the upgrade goes on.
        try {
            if (database != null) {
                val sql = "alter table " + getTableName() +
                        " add column is_exist INTEGER default 1"
                database.execSQL(sql)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds group_type with default 0 for older rows; a failure such as a duplicate column is
     * printed and ignored, as in the V62 hook.
     */
    override fun upgradeTableToV75(database: SQLiteDatabase?) {
        try {
            if (database != null) {
                val sql = "alter table " + getTableName() +
                        " add column group_type INTEGER default 0"
                database.execSQL(sql)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts as an upsert: a row found for groupId is overwritten with every field of group,
     * otherwise a new row is inserted.
     */
    fun save(group: GroupModel) {
        if (findById(group.groupId) != null) {
            update(group)
        } else {
            insert(group)
        }
    }

    fun findById(groupId: Int): GroupModel? {
        // Binds the id as a string argument to the "group_id = ?" selection and returns the first
        // matching row, or null when none matches.
        return execQuery(null, "group_id = ?", arrayOf(groupId.toString())) {
            readFirstGroup(it)
        }
    }

    private fun insert(group: GroupModel) {
        execInsert(toContentValues(group))
    }

    fun update(group: GroupModel) {
        execUpdate(toContentValues(group), "group_id = ?", arrayOf(group.groupId.toString()))
    }

    /**
     * Returns an empty list when execQueryFullAll yields null, so callers never receive null.
     */
    fun getAllGroups(): List<GroupModel> {
        return execQueryFullAll {
            readAllGroups(it)
        } ?: return emptyList()
    }

    private fun readAllGroups(cursor: Cursor): ArrayList<GroupModel> {
        val groups = ArrayList<GroupModel>()
        while (cursor.moveToNext()) {
            groups.add(fromCursor(cursor))
        }
        return groups
    }

    private fun readFirstGroup(cursor: Cursor): GroupModel? {
        return if (cursor.moveToFirst()) fromCursor(cursor) else null
    }

    fun deleteById(groupId: Int) {
        execDelete("group_id = ?", arrayOf(groupId.toString()))
    }

    /**
     * Reading the row and writing the changed copy run inside one execTransaction call; an unknown
     * groupId leaves the table unchanged.
     */
    fun setInviteState(groupId: Int, inviteState: Int) {
        execTransaction { applyInviteState(groupId, inviteState) }
    }

    private fun applyInviteState(groupId: Int, inviteState: Int) {
        val group = findById(groupId)
        if (group != null) {
            // copy changes only inviteState, and update then rewrites every column of the row from
            // the copy.
            update(group.copy(inviteState = inviteState))
        }
    }

    fun setMasterId(groupId: Int, masterId: Int) {
        execTransaction { applyMasterId(groupId, masterId) }
    }

    private fun applyMasterId(groupId: Int, masterId: Int) {
        val group = findById(groupId)
        if (group != null) {
            update(group.copy(masterId = masterId))
        }
    }

    private fun toContentValues(group: GroupModel): ContentValues {
        val cv = ContentValues()
        cv.put("group_id", group.groupId)
        cv.put("group_type", group.groupType)
        cv.put("group_name", group.groupName)
        cv.put("master_id", group.masterId)
        cv.put("field_group_avatar", group.groupAvatar)
        cv.put("current_member_count", group.curMemberCount)
        cv.put("max_member_count", group.maxMemberCount)
        cv.put("indisturb", group.indisturb)
        cv.put("invite_state", group.inviteState)
        cv.put("send_message_state", group.sendMessageState)
        cv.put("create_dt", group.createTime)
        cv.put("is_member", group.isMember)
        cv.put("is_exist", group.exist)
        return cv
    }

    /**
     * getColumnIndex returns -1 for a missing column; the annotation only silences the lint check
     * on that.
     */
    @SuppressLint("Range")
    private fun fromCursor(cursor: Cursor): GroupModel {
        val create_dt = cursor.getInt(cursor.getColumnIndex("create_dt"))
        val current_member_count = cursor.getInt(cursor.getColumnIndex("current_member_count"))
        val group_id = cursor.getInt(cursor.getColumnIndex("group_id"))
        val group_name = cursor.getString(cursor.getColumnIndex("group_name"))
        val field_group_avatar = cursor.getString(cursor.getColumnIndex("field_group_avatar"))
        val indisturb = cursor.getInt(cursor.getColumnIndex("indisturb"))
        val invite_state = cursor.getInt(cursor.getColumnIndex("invite_state"))
        val master_id = cursor.getInt(cursor.getColumnIndex("master_id"))
        val is_member = cursor.getInt(cursor.getColumnIndex("is_member"))
        val max_member_count = cursor.getInt(cursor.getColumnIndex("max_member_count"))
        val send_message_state = cursor.getInt(cursor.getColumnIndex("send_message_state"))
        val is_exits = cursor.getInt(cursor.getColumnIndex("is_exist"))
        val group_type = cursor.getInt(cursor.getColumnIndex("group_type"))
        // Values are passed by position in GroupModel's constructor order, which differs from the
        // read order above, and exist is passed by name; reordering these arguments can silently
        // swap fields of the same type.
        return GroupModel(
            create_dt,
            current_member_count,
            group_id,
            group_type,
            group_name,
            indisturb,
            invite_state,
            is_member,
            master_id,
            max_member_count,
            send_message_state,
            field_group_avatar,
            exist = is_exits
        )
    }

    companion object {
    }
}
