/*
 * Stores family friend records, each a friend id with its invite state and last invite time, and
 * converts between FamilyFriendRecord and table rows through the cursor2Model and
 * model2ContentValues overrides of BaseDatabaseTable. The companion's column names are shared by
 * table creation and both conversions, so a new column needs an entry in TABLE_DEFINITION,
 * cursor2Model and model2ContentValues.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import cn.velmeria.common.torvedor.db.BaseDatabaseTable
import family.viewmodel.FamilyFriendRecord

class FamilyFriendTable:BaseDatabaseTable<FamilyFriendRecord>() {
    companion object{
        /**
         * tables
         */
        private const val TABLE_NAME = "t_family_friend"

        /**
         * columns
         */
        private const val COL_FRIEND_ID="friend_id"
        private const val COL_INVITE_STATE="invite_state"
        private const val COL_LAST_INVITE_TIME="last_invite_time"
        /**
         * definitions
         */
        private val TABLE_DEFINITION = ContentValues().apply {
            put(COL_FRIEND_ID, "INTEGER")
            put(COL_INVITE_STATE, "INTEGER")
            put(COL_LAST_INVITE_TIME, "INTEGER")
        }
    }

    override fun getTableName(): String {
        return TABLE_NAME
    }
    /**
     * table related method
     */
    override fun createTable(db: SQLiteDatabase?) {
        execCreateTable(db, TABLE_DEFINITION, COL_FRIEND_ID)
    }

    @SuppressLint("Range")
    override fun cursor2Model(cursor: Cursor): FamilyFriendRecord {
        return FamilyFriendRecord(
            cursor.getInt(cursor.getColumnIndex(COL_FRIEND_ID)),
            cursor.getInt(cursor.getColumnIndex(COL_INVITE_STATE)),
            cursor.getLong(cursor.getColumnIndex(COL_LAST_INVITE_TIME))
        )
    }

    override fun model2ContentValues(model: FamilyFriendRecord): ContentValues {
        return ContentValues().apply {
            put(COL_FRIEND_ID,model.friendID)
            put(COL_INVITE_STATE,model.inviteState)
            put(COL_LAST_INVITE_TIME,model.lastInviteTime)
        }
    }

    override fun query(id: Int): FamilyFriendRecord? {
        return null
    }

    override fun delete(model: FamilyFriendRecord) {
        runOnThread {
            deleteRecord(model)
        }
    }
    /**
     * Matches on friend id alone, so every row with that id is removed whatever its invite state
     * or time.
     */
    private fun deleteRecord(model:FamilyFriendRecord){
       execDelete("$COL_FRIEND_ID=?", arrayOf(model.friendID.toString()))
    }

    override fun upgradeTableToV75(db: SQLiteDatabase?) {
        // A null database skips the upgrade, and a failing create is only printed, so this step
        // never throws.
        if (db==null)return
        try {
            createTable(db)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
