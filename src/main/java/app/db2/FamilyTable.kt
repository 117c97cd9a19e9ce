/*
 * Caches a Family together with the master id it was stored under, flattening its scalar fields
 * into columns and storing the role and member lists as JSON text. insertFamily writes the row
 * with INSERT OR REPLACE, queryByMasterId reads it back through cursorToFamily, and
 * parseMemberList turns the JSON columns back into lists. The column list in the insert statement,
 * its argument array and the constructor call in cursorToFamily must stay in the same order, since
 * the insert binds values by position.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.log.Log2
import cn.velmeria.common.torvedor.db.DatabaseTable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import family.model.Family
import family.model.FamilyMember

class FamilyTable: DatabaseTable() {
    companion object{
        /**
         * tables
         */
        private const val TABLE_NAME = "t_master_family"

        /**
         * columns
         */
        private const val COL_FAMILY_ID = "family_id"
        private const val COL_MASTER_ID = "master_id"
        private const val COL_FAMILY_NAME = "family_name"
        private const val COL_FAMILY_AVATAR = "family_avatar"
        private const val COL_FAMILY_NOTICE = "family_notice"
        private const val COL_FAMILY_BACKGROUND = "family_background"
        private const val COL_CUR_MEMBER_CNT = "cur_member_cnt"
        private const val COL_MAX_MEMBER_CNT = "max_member_cnt"
        private const val COL_CHG_NAME_COIN = "chg_name_coin"
        private const val COL_FAMILY_LEVEL = "family_level"
        private const val COL_COMBAT_POINTS = "combat_points"
        private const val COL_LEVEL_BEGIN_POINTS = "level_begin_points"
        private const val COL_UP_COMBAT_POINTS = "up_combat_points"
        private const val COL_PRO_COMBAT_POINTS = "pro_combat_points"
        private const val COL_FAMILY_RANK = "family_rank"
        private const val COL_FAMILY_POWER = "family_power"
        private const val COL_LEVEL_EXPIRE_DF = "level_expire_df"
        private const val COL_MY_COMBAT_POINTS = "my_combat_points"
        private const val COL_ROLE_LIST = "role_list"
        private const val COL_MEMBER_LIST = "member_list"
        private const val COL_IS_MEMBER="is_member"
        /**
         * definitions
         */
        private val TABLE_DEFINITION = ContentValues().apply {
            put(COL_FAMILY_ID, "INTEGER")
            put(COL_MASTER_ID, "INTEGER")
            put(COL_FAMILY_NAME, "TEXT")
            put(COL_FAMILY_AVATAR, "TEXT")
            put(COL_FAMILY_NOTICE, "TEXT")
            put(COL_FAMILY_BACKGROUND, "TEXT")
            put(COL_CUR_MEMBER_CNT, "INTEGER")
            put(COL_MAX_MEMBER_CNT, "INTEGER")
            put(COL_CHG_NAME_COIN, "INTEGER")
            put(COL_FAMILY_LEVEL, "INTEGER")
            put(COL_COMBAT_POINTS, "INTEGER")
            put(COL_LEVEL_BEGIN_POINTS, "INTEGER")
            put(COL_UP_COMBAT_POINTS, "INTEGER")
            put(COL_PRO_COMBAT_POINTS, "INTEGER")
            put(COL_FAMILY_RANK, "INTEGER")
            put(COL_FAMILY_POWER, "INTEGER")
            put(COL_LEVEL_EXPIRE_DF, "INTEGER")
            put(COL_MY_COMBAT_POINTS, "INTEGER")
            put(COL_ROLE_LIST, "TEXT")
            put(COL_MEMBER_LIST, "TEXT")
            put(COL_IS_MEMBER,"INTEGER")
        }
    }
    override fun getTableName(): String {
        return TABLE_NAME
    }

    override fun createTable(db: SQLiteDatabase?) {
        // Rows are later looked up by master id in queryByMasterId, the column handed to
        // execCreateTable here.
        execCreateTable(db, TABLE_DEFINITION, COL_MASTER_ID, true)
    }

    /**
     * Binds 21 values, all converted to strings, in the same order as the column list. The two
     * lists are serialized with Gson using an explicit List<FamilyMember> type, so the JSON has
     * the shape parseMemberList reads back.
     */
    fun insertFamily(masterId:Int, family: Family):Long{
        return execRawQuery("INSERT OR REPLACE INTO $TABLE_NAME(" +
                "$COL_FAMILY_ID,$COL_MASTER_ID,$COL_FAMILY_NAME,$COL_FAMILY_AVATAR,$COL_FAMILY_NOTICE,$COL_FAMILY_BACKGROUND," +
                "$COL_CUR_MEMBER_CNT,$COL_MAX_MEMBER_CNT,$COL_CHG_NAME_COIN,$COL_FAMILY_LEVEL,$COL_COMBAT_POINTS," +
                "$COL_LEVEL_BEGIN_POINTS,$COL_UP_COMBAT_POINTS,$COL_PRO_COMBAT_POINTS,$COL_FAMILY_RANK," +
                "$COL_FAMILY_POWER,$COL_LEVEL_EXPIRE_DF,$COL_MY_COMBAT_POINTS,$COL_ROLE_LIST,$COL_MEMBER_LIST,$COL_IS_MEMBER) " +
                "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            arrayOf(family.familyID.toString(),masterId.toString(),family.familyName,family.familyAvatar,
                family.familyNotice,family.familyBackground,family.curMemberCnt.toString(),
                family.maxMemberCnt.toString(),family.chgNameCoin.toString(),family.familyLevel.toString(),
                family.combatPoints.toString(),family.levelBeginPoints.toString(),family.upCombatPoints.toString(),
                family.proCombatPoints.toString(),family.familyRank.toString(),family.familyPower.toString(),
                family.levelExpireDT.toString(),family.myCombatPoints.toString(),Gson().toJson(family.roleList,object :
                    TypeToken<List<FamilyMember>>(){}.type), Gson().toJson(family.memberList,object :TypeToken<List<FamilyMember>>(){}.type),
                family.isMember().toString()
            )){
            // The cursor's row count is returned as a Long, and a null result from execRawQuery
            // becomes -1L, so callers can tell a failed call from a count.
            return@execRawQuery it.count.toLong()
        } ?: -1L
    }
    @SuppressLint("Range")
    fun queryByMasterId(masterId: Int): Family? {
        // Null when no row matches the master id, because cursorToFamily then finds no first row.
        return execQuery(null, "$COL_MASTER_ID=?", arrayOf(masterId.toString())) {
            cursorToFamily(it)
        }
    }

    private fun cursorToFamily(cursor: Cursor):Family?{
        // Only the first row is read; any further rows for the same master id are ignored.
        if (cursor.moveToFirst()){
            val familyID=cursor.getInt(cursor.getColumnIndex(COL_FAMILY_ID))
            val familyName=cursor.getString(cursor.getColumnIndex(COL_FAMILY_NAME))
            val familyAvatar=cursor.getString(cursor.getColumnIndex(COL_FAMILY_AVATAR))
            val familyNotice=cursor.getString(cursor.getColumnIndex(COL_FAMILY_NOTICE))
            val familyBackground=cursor.getString(cursor.getColumnIndex(COL_FAMILY_BACKGROUND))
            val curMemberCnt=cursor.getInt(cursor.getColumnIndex(COL_CUR_MEMBER_CNT))
            val maxMemberCnt=cursor.getInt(cursor.getColumnIndex(COL_MAX_MEMBER_CNT))
            val chgNameCoin=cursor.getInt(cursor.getColumnIndex(COL_CHG_NAME_COIN))
            val familyLevel=cursor.getInt(cursor.getColumnIndex(COL_FAMILY_LEVEL))
            val combatPoints=cursor.getLong(cursor.getColumnIndex(COL_COMBAT_POINTS))
            val levelBeginPoints=cursor.getLong(cursor.getColumnIndex(COL_LEVEL_BEGIN_POINTS))
            val upCombatPoints=cursor.getLong(cursor.getColumnIndex(COL_UP_COMBAT_POINTS))
            val proCombatPoints=cursor.getLong(cursor.getColumnIndex(COL_PRO_COMBAT_POINTS))
            val familyRank=cursor.getInt(cursor.getColumnIndex(COL_FAMILY_RANK))
            val familyPower=cursor.getInt(cursor.getColumnIndex(COL_FAMILY_POWER))
            val levelExpireDT=cursor.getInt(cursor.getColumnIndex(COL_LEVEL_EXPIRE_DF))
            val myCombatPoints=cursor.getLong(cursor.getColumnIndex(COL_MY_COMBAT_POINTS))
            val roleList=parseMemberList(cursor.getString(cursor.getColumnIndex(COL_ROLE_LIST)))
            val memberList=parseMemberList(cursor.getString(cursor.getColumnIndex(COL_MEMBER_LIST)))
            val isMember=cursor.getInt(cursor.getColumnIndex(COL_IS_MEMBER))
            // The constructor takes the stored fields in table order, followed by three fixed
            // values (0L, 1, 1L) that have no column, so those fields always come back as these
            // values after a read.
            return Family(familyID,familyName,familyAvatar,familyNotice,familyBackground,curMemberCnt,maxMemberCnt,chgNameCoin
                ,familyLevel,combatPoints,levelBeginPoints,upCombatPoints,proCombatPoints,familyRank,familyPower,levelExpireDT,
                myCombatPoints,roleList,memberList,isMember,0L,1,1L)

        }
       return null
    }

    private fun parseMemberList(json:String): List<FamilyMember> {
        try {
            return Gson().fromJson(json,object :TypeToken<List<FamilyMember>>(){}.type)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return emptyList()
    }

    /**
     * A JSON string that Gson cannot parse is printed and replaced by an empty list, so one
     * corrupt column does not fail the whole read.
     */
    override fun upgradeTableToV75(db: SQLiteDatabase?) {
        // Exceptions from createTable are logged to both loggers and swallowed; db is passed
        // through without the null check FamilyFriendTable makes.
        try {
            createTable(db)
        }catch (e:Exception){
            Log2.error("TableFamily e:$e")
            Log.d("LemoRepos", "upgradeTableToV75 $e")
        }
    }
}
