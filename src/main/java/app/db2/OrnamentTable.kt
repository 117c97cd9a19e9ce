/*
 * Caches ornament records in table_ornament_bean, keyed by ornament_id. save and saveAll write
 * through toContentValues, which stamps last_upd_dt with the current time. deleteOlderThan drops
 * rows by that stamp, so a row's age counts from its last save. Column names do not match the
 * ServerOrnament properties they hold, and the pairing lives only in toContentValues and
 * fromCursor, which must change together. One text column packs a key/value map that is encoded on
 * write and parsed on read.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import cn.velmeria.common.torvedor.db.DatabaseTable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.log.Log2
import app.ornament2.ServerOrnament

internal class OrnamentTable : DatabaseTable() {
    override fun getTableName(): String {
        return "table_ornament_bean"
    }

    /**
     * Each name maps to its SQL type, with ornament_id as the key column. The columns added by the
     * later upgrade steps are already included here.
     */
    override fun createTable(database: SQLiteDatabase?) {
        val columns = ContentValues()
        columns.put("ornament_id", "INTEGER")
        columns.put("ornament_name", "TEXT")
        columns.put("ornament_type", "INTEGER")
        columns.put("get_type", "INTEGER")
        columns.put("get_text", "TEXT")
        columns.put("get_value", "INTEGER")
        columns.put("pay_gold_value", "INTEGER")
        columns.put("pay_gift_id", "INTEGER")
        columns.put("pay_gift_value", "INTEGER")
        columns.put("vip_price", "INTEGER")
        columns.put("duration", "BIGINT")
        columns.put("is_svga", "INTEGER")
        columns.put("begin_timestamp", "BIGINT")
        columns.put("end_timestamp", "BIGINT")
        columns.put("preview_timestamp", "TEXT")
        columns.put("image_timestamp", "TEXT")
        columns.put("svga_timestamp", "TEXT")
        columns.put("mp4_timestamp", "TEXT")
        columns.put("image_timestamp_m", "TEXT")
        columns.put("svga_timestamp_m", "TEXT")
        columns.put("last_upd_dt", "BIGINT")
        columns.put("image_timestamp_list", "TEXT")
        execCreateTable(database, columns, "ornament_id")
    }

    /**
     * The table first appears at schema version 52, so this step creates it whole.
     */
    override fun upgradeTableToV52(database: SQLiteDatabase?) {
        createTable(database)
    }

    /**
     * Rows from before this step get last_upd_dt = 0, so the first deleteOlderThan call with a
     * cutoff above zero removes them. A failing ALTER is caught and printed.
     */
    override fun upgradeTableToV55(database: SQLiteDatabase?) {
        try {
            if (database != null) {
                val sql = "alter table " + getTableName() +
                        " add column last_upd_dt BIGINT default 0"
                database.execSQL(sql)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when no row has this ornament_id, and only the first cursor row is read.
     */
    fun findById(ornamentId: Int): ServerOrnament? {
        return execQuery(null, "ornament_id = ?", arrayOf(ornamentId.toString())) {
            readFirstOrnament(it)
        }
    }

    private fun readFirstOrnament(cursor: Cursor): ServerOrnament? {
        return if (cursor.moveToFirst()) fromCursor(cursor) else null
    }

    /**
     * time is in seconds and is scaled to milliseconds to match last_upd_dt. Example: time = 3600
     * gives a cutoff of now minus 3,600,000 ms, and because the comparison is <=, every row last
     * saved an hour or more ago is deleted.
     */
    fun deleteOlderThan(time: Long) {
        execDelete(
            "last_upd_dt <= ?",
            arrayOf((System.currentTimeMillis() - time * 1000).toString())
        )
    }

    /**
     * Existing rows get an empty list string, which fromCursor parses into no entries.
     */
    override fun upgradeTableToV58(database: SQLiteDatabase?) {
        try {
            if (database != null) {
                val sql = "alter table " + getTableName() +
                        " add column image_timestamp_list TEXT default ''"
                database.execSQL(sql)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both ALTERs share one try block, so if the first throws, the second is skipped.
     */
    override fun upgradeTableToV60(database: SQLiteDatabase?) {
        try {
            if (database != null) {
                val sql = "alter table " + getTableName() +
                        " add column image_timestamp_m TEXT default ''"
                database.execSQL(sql)
            }
            if (database != null) {
                val sql = "alter table " + getTableName() +
                        " add column svga_timestamp_m TEXT default ''"
                database.execSQL(sql)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Failures in this step are reported to Crashlytics and logged through Log2 instead of
     * printed.
     */
    override fun upgradeTableToV71(database: SQLiteDatabase?) {
        try {
            if (database != null) {
                val sql = "alter table " + getTableName() +
                        " add column mp4_timestamp text default ''"
                database.execSQL(sql)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log2.logException(e, "TableOrnament", true)
        }
    }

    /**
     * Writes one row via execReplace with no lookup first, unlike GroupTable.save.
     */
    fun save(ornament: ServerOrnament) {
        execReplace(toContentValues(ornament))
    }

    /**
     * All rows are written within one execTransaction, and an empty list writes nothing.
     */
    fun saveAll(ornamentList: List<ServerOrnament>) {
        execTransaction { saveEach(ornamentList) }
    }

    private fun saveEach(ornaments: List<ServerOrnament>) {
        for (ornament in ornaments) {
            val cv = toContentValues(ornament)
            execReplace(cv)
        }
    }

    private fun toContentValues(ornament: ServerOrnament): ContentValues {
        // Stored as "key_value" pairs joined by commas
        val images = StringBuilder()
        val valueCount = ornament.valueMap.size()
        // Entries are visited by index in the map's own order, and the comma goes only between
        // entries. Example: keys 3 and 7 with values "a" and "b" give "3_a,7_b", and an empty map
        // gives "".
        for (i in 0 until valueCount) {
            val key = ornament.valueMap.keyAt(i)
            val value = ornament.valueMap.valueAt(i)
            images.append("${key}_$value")
            if (valueCount > 1 && i + 1 < valueCount) {
                images.append(",")
            }
        }
        val cv = ContentValues()
        cv.put("ornament_id", ornament.ornamentId)
        cv.put("ornament_name", ornament.displayName)
        cv.put("ornament_type", ornament.ornamentType)
        cv.put("get_type", ornament.getType)
        cv.put("get_text", ornament.title)
        cv.put("get_value", ornament.timeLimit)
        cv.put("pay_gold_value", ornament.count)
        cv.put("pay_gift_id", ornament.rank)
        cv.put("pay_gift_value", ornament.level2)
        cv.put("vip_price", ornament.vipPrice)
        cv.put("duration", ornament.duration)
        cv.put("is_svga", ornament.status2)
        cv.put("begin_timestamp", ornament.startTime)
        cv.put("end_timestamp", ornament.endTime)
        cv.put("preview_timestamp", ornament.localName)
        cv.put("image_timestamp", ornament.iconUrl)
        cv.put("svga_timestamp", ornament.bigIconUrl)
        cv.put("mp4_timestamp", ornament.description)
        cv.put("image_timestamp_m", ornament.thumbUrl)
        cv.put("svga_timestamp_m", ornament.bigThumbUrl)
        // The stamp is taken at write time, not from the model, so every save resets the row's age
        // for deleteOlderThan.
        cv.put("last_upd_dt", System.currentTimeMillis())
        cv.put("image_timestamp_list", images.toString())
        return cv
    }

    /**
     * Range is suppressed because getColumnIndex can return -1, and each name read here is
     * declared in createTable.
     */
    @SuppressLint("Range")
    private fun fromCursor(cursor: Cursor): ServerOrnament {
        val ornament = ServerOrnament()
        ornament.ornamentId = cursor.getInt(cursor.getColumnIndex("ornament_id"))
        ornament.displayName = cursor.getString(cursor.getColumnIndex("ornament_name"))
        ornament.ornamentType = cursor.getInt(cursor.getColumnIndex("ornament_type"))
        ornament.setTypeCode(cursor.getInt(cursor.getColumnIndex("get_type")))
        ornament.title = cursor.getString(cursor.getColumnIndex("get_text"))
        ornament.setTimeLimit(cursor.getInt(cursor.getColumnIndex("get_value")))
        ornament.count = cursor.getInt(cursor.getColumnIndex("pay_gold_value"))
        ornament.rank = cursor.getInt(cursor.getColumnIndex("pay_gift_id"))
        ornament.level2 = cursor.getInt(cursor.getColumnIndex("pay_gift_value"))
        ornament.vipPrice = cursor.getInt(cursor.getColumnIndex("vip_price"))
        ornament.duration = cursor.getLong(cursor.getColumnIndex("duration"))
        ornament.status2 = cursor.getInt(cursor.getColumnIndex("is_svga"))
        ornament.startTime = cursor.getLong(cursor.getColumnIndex("begin_timestamp"))
        ornament.endTime = cursor.getLong(cursor.getColumnIndex("end_timestamp"))
        ornament.localName = cursor.getString(cursor.getColumnIndex("preview_timestamp"))
        ornament.iconUrl = cursor.getString(cursor.getColumnIndex("image_timestamp"))
        ornament.bigIconUrl = cursor.getString(cursor.getColumnIndex("svga_timestamp"))
        ornament.description = cursor.getString(cursor.getColumnIndex("mp4_timestamp"))
        ornament.thumbUrl = cursor.getString(cursor.getColumnIndex("image_timestamp_m"))
        ornament.bigThumbUrl = cursor.getString(cursor.getColumnIndex("svga_timestamp_m"))
        val mapImageTimestampListString = cursor.getString(cursor.getColumnIndex("image_timestamp_list"))
        // Each comma piece is split on "_" and kept only when it has exactly two parts. An empty
        // string, or a value that contains "_", is skipped, and a non-numeric key makes toInt
        // throw. Example: "3_a,7_b" yields putValue(3, "a") and putValue(7, "b").
        for (text in mapImageTimestampListString.split(",")) {
            val kv = text.split("_")
            if (kv.size == 2) {
                val key = kv[0].toInt()
                val value = kv[1]
                ornament.putValue(key, value)
            }
        }
        return ornament
    }

    /**
     * Removes every cached row through the base class's truncate call.
     */
    fun clear() {
        execTruncateTable()
    }

    companion object {
    }
}
