/*
 * Keeps sticker package OrnamentData records locally, looked up by package id and expired by a
 * last-update stamp. toContentValues stamps last_upd_dt with the current time on every save, and
 * execReplace writes the row. Saves come one at a time from saveSticker or in a batch from
 * saveAll, which runs replaceEach inside execTransaction. findById returns the first matching row
 * through readFirst and readSticker. deleteOlderThan removes rows stamped at or before a cutoff,
 * clearAll empties the table, and the V52 and V55 upgrades create the table and add last_upd_dt.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import cn.velmeria.common.torvedor.db.DatabaseTable
import app.ornament.OrnamentData

/**
 * 贴纸表
 */
class StickerTable : DatabaseTable() {

    companion object {

        /**
         * Only the first row is read; no match gives null.
         */
        private fun readFirst(table: StickerTable, cursor: Cursor): OrnamentData? {
            return if (cursor.moveToFirst()) table.readSticker(cursor) else null
        }

        private fun replaceEach(bubbleBeanList: List<OrnamentData>, table: StickerTable) {
            for (bean in bubbleBeanList) {
                table.execReplace(table.toContentValues(bean))
            }
        }

        /** 数据表名称*/
        private const val TABLE_NAME = "table_sticker_bean"

        //列名
        /** 表情包ID*/
        private const val COLUMN_STICKER_ID = "pgk_id"

        /** 表情包名*/
        private const val COLUMN_STICKER_NAME = "pgk_name"

        /** 表情包类型 */
        private const val COLUMN_STICK_TYPE = "pkg_type"

        /** 支付类型*/
        private const val COLUMN_PAY_TYPE = "pay_type"

        /** 支付原价*/
        private const val COLUMN_PAY_PRICE = "pay_price"

        /** 支付天数*/
        private const val COLUMN_PAY_DAYS = "pay_days"

        /** vip价格*/
        private const val COLUMN_VIP_PRICE = "vip_price"

        /** 静态预览图时间戳*/
        private const val COLUMN_PREVIEW_STATIC_TIMESTAMP = "preview_static_timestamp"

        /** 动态预览图时间戳*/
        private const val COLUMN_PREVIEW_DYNAMIC_TIMESTAMP = "preview_dynamic_timestamp"

        /** 图标时间戳*/
        private const val COLUMN_LOGO_TIMESTAMP = "logo_timestamp"

        /** 更新时间*/
        private const val COLUMN_LAST_UPD_DT = "last_upd_dt"

    }

    /**
     * Column names map to SQL types, and pgk_id is also given as execCreateTable's last argument.
     * The set includes last_upd_dt, so after a V52 create the V55 ALTER finds that column already
     * present, and its exception is caught.
     */
    public override fun createTable(database: SQLiteDatabase?) {
        val values = ContentValues()
        values.put(COLUMN_STICKER_ID, "INTEGER")
        values.put(COLUMN_STICKER_NAME, "TEXT")
        values.put(COLUMN_STICK_TYPE, "INTEGER")
        values.put(COLUMN_PAY_TYPE, "INTEGER")
        values.put(COLUMN_PAY_PRICE, "INTEGER")
        values.put(COLUMN_PAY_DAYS, "INTEGER")
        values.put(COLUMN_VIP_PRICE, "INTEGER")
        values.put(COLUMN_PREVIEW_STATIC_TIMESTAMP, "TEXT")
        values.put(COLUMN_PREVIEW_DYNAMIC_TIMESTAMP, "TEXT")
        values.put(COLUMN_LOGO_TIMESTAMP, "TEXT")
        values.put(COLUMN_LAST_UPD_DT, "BIGINT")
        execCreateTable(database, values, COLUMN_STICKER_ID)
    }

    public override fun getTableName(): String = TABLE_NAME

    /**
     * 根据表情包id查询
     */
    fun findById(id: Int): OrnamentData? =
        execQuery(null, "$COLUMN_STICKER_ID = ?", arrayOf(id.toString())) { readFirst(this, it) }

    /**
     * 删除旧表情包列表
     */
    fun deleteOlderThan(seconds: Long) {
        // For seconds = 3600 the cutoff is now minus 3,600,000 ms, and rows whose last_upd_dt is
        // at or below it are deleted. Rows from before the V55 upgrade hold 0 and match any cutoff
        // of zero or more.
        val outdatedTime = System.currentTimeMillis() - seconds * 1000 // 计算表情包过期时间
        val selection = "$COLUMN_LAST_UPD_DT <= ?"
        val selectionArgs = arrayOf(outdatedTime.toString())
        execDelete(selection, selectionArgs)
    }

    /**
     * 保存表情包
     */
    fun saveSticker(stickerBean: OrnamentData) {
        // Each save resets the row's last_upd_dt to now, so a sticker's age counts from its latest
        // save.
        execReplace(toContentValues(stickerBean))
    }

    fun saveAll(bubbleBeanList: List<OrnamentData>) {
        // An empty list enters execTransaction but writes nothing.
        execTransaction { StickerTable.replaceEach(bubbleBeanList, this) }
    }

    public override fun upgradeTableToV55(database: SQLiteDatabase?) {
        try {
            // Existing rows receive last_upd_dt = 0. A failing ALTER only prints its stack trace,
            // and the upgrade goes on.
            database?.execSQL("alter table $TABLE_NAME add column $COLUMN_LAST_UPD_DT BIGINT default 0")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Drops all rows, whatever their last_upd_dt.
     */
    fun clearAll() {
        execTruncateTable()
    }

    public override fun upgradeTableToV52(database: SQLiteDatabase?) {
        createTable(database)
    }

    /**
     * Fields are read from the same columns toContentValues writes them to, for example
     * thumbnailUrl from pgk_name and description from preview_static_timestamp. Both methods must
     * change together. last_upd_dt is written but never read back.
     */
    @SuppressLint("Range")
    private fun readSticker(cursor: Cursor): OrnamentData {
        val bean = OrnamentData()
        bean.ornamentId = cursor.getInt(cursor.getColumnIndex(COLUMN_STICKER_ID))
        bean.thumbnailUrl = cursor.getString(cursor.getColumnIndex(COLUMN_STICKER_NAME))
        bean.sortOrder = cursor.getInt(cursor.getColumnIndex(COLUMN_STICK_TYPE))
        bean.level = cursor.getInt(cursor.getColumnIndex(COLUMN_PAY_TYPE))
        bean.maxCount = cursor.getInt(cursor.getColumnIndex(COLUMN_PAY_PRICE))
        bean.size = cursor.getInt(cursor.getColumnIndex(COLUMN_PAY_DAYS))
        bean.quality = cursor.getInt(cursor.getColumnIndex(COLUMN_VIP_PRICE))
        bean.description =
            cursor.getString(cursor.getColumnIndex(COLUMN_PREVIEW_STATIC_TIMESTAMP))
        bean.title = cursor.getString(cursor.getColumnIndex(COLUMN_PREVIEW_DYNAMIC_TIMESTAMP))
        bean.url = cursor.getString(cursor.getColumnIndex(COLUMN_LOGO_TIMESTAMP))
        return bean
    }

    /**
     * Mirrors readSticker, plus last_upd_dt in milliseconds, the unit that deleteOlderThan's
     * cutoff uses.
     */
    private fun toContentValues(bean: OrnamentData): ContentValues {
        val values = ContentValues()
        values.put(COLUMN_STICKER_ID, bean.ornamentId)
        values.put(COLUMN_STICKER_NAME, bean.thumbnailUrl)
        values.put(COLUMN_STICK_TYPE, bean.sortOrder)
        values.put(COLUMN_PAY_TYPE, bean.level)
        values.put(COLUMN_PAY_PRICE, bean.maxCount)
        values.put(COLUMN_PAY_DAYS, bean.size)
        values.put(COLUMN_VIP_PRICE, bean.quality)
        values.put(COLUMN_PREVIEW_STATIC_TIMESTAMP, bean.description)
        values.put(COLUMN_PREVIEW_DYNAMIC_TIMESTAMP, bean.title)
        values.put(COLUMN_LOGO_TIMESTAMP, bean.url)
        values.put(COLUMN_LAST_UPD_DT, System.currentTimeMillis())
        return values
    }
}
