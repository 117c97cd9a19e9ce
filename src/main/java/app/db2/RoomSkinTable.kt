/*
 * Stores skin resource records (skin id, room type, resource file name and MD5) in t_room_skin and
 * maps them to and from SkinBean. readSkin and toContentValues define the row mapping.
 * loadAllSkins reads every row, saveSkin and saveSkins write through execReplace, and clearAll
 * empties the table.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import backpack.lock.SkinBean
import cn.velmeria.common.torvedor.db.DatabaseTable

class RoomSkinTable: DatabaseTable() {

    companion object {
        private const val TABLE_NAME = "t_room_skin"

        private const val KEY_SKIN_ID = "skin_id"
        private const val KEY_ROOM_TYPE = "room_type"
        private const val KEY_RES_FILENAME = "res_filename"
        private const val KEY_RES_MD5 = "res_md5"
    }

    override fun getTableName(): String {
        return TABLE_NAME
    }

    override fun createTable(db: SQLiteDatabase?) {
        val columns = ContentValues().apply {
            put(KEY_SKIN_ID, "INTEGER")
            put(KEY_ROOM_TYPE, "INTEGER")
            put(KEY_RES_FILENAME, "TEXT")
            put(KEY_RES_MD5, "TEXT")
        }
        execCreateTable(db, columns, *arrayOf(KEY_SKIN_ID, KEY_ROOM_TYPE))
    }

    override fun upgradeTableToV62(db: SQLiteDatabase?) {
        createTable(db)
    }


    @SuppressLint("Range")
    private fun readSkin(cursor: Cursor): SkinBean {
        val skinId = cursor.getInt(cursor.getColumnIndex(KEY_SKIN_ID))
        val roomType: Int = cursor.getInt(cursor.getColumnIndex(KEY_ROOM_TYPE))
        val filename: String = cursor.getString(cursor.getColumnIndex(KEY_RES_FILENAME))
        val md5: String = cursor.getString(cursor.getColumnIndex(KEY_RES_MD5))
        return SkinBean(filename, md5, skinId, roomType)
    }

    private fun toContentValues(skinBean: SkinBean): ContentValues {
        return ContentValues().apply {
            put(KEY_SKIN_ID, skinBean.skinId)
            put(KEY_ROOM_TYPE, skinBean.roomType)
            put(KEY_RES_FILENAME, skinBean.filename)
            put(KEY_RES_MD5, skinBean.md5)
        }
    }

    /**
     * 加载所有皮肤信息
     */
    fun loadAllSkins(): List<SkinBean> {
        // Every row is read in the order execQueryFullAll gives; a null result becomes an empty
        // list.
        val skinBeanList = execQueryFullAll { cursor ->
            val tmpSkinBeanList = ArrayList<SkinBean>()
            while (cursor.moveToNext()) {
                tmpSkinBeanList.add(readSkin(cursor))
            }
            tmpSkinBeanList
        }

        return skinBeanList ?: emptyList()
    }

    /**
     * 保存皮肤
     */
    fun saveSkin(skinBean: SkinBean) {
        execReplace(toContentValues(skinBean))
    }

    /**
     * 保存皮肤
     */
    fun saveSkins(skinBeanList: List<SkinBean>) {
        // All the replaces run inside one execTransaction block instead of one call per skin as in
        // saveSkin. An empty list writes nothing.
        execTransaction {
            for (skinBean in skinBeanList) {
                execReplace(toContentValues(skinBean))
            }
        }
    }

    /**
     * 清空皮肤表
     */
    fun clearAll() {
        // This is the only method here that removes rows, and it removes all of them.
        execTruncateTable()
    }

}
