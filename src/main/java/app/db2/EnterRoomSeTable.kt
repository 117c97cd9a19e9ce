/*
 * Persists EnterRoomOrnament records in one SQLite table through the BaseDatabaseTable helpers.
 * createTable declares each column with its SQL type, and model2ContentValues and cursor2Model
 * convert between a model and a row using the same column names. query and delete address one row
 * by its id. Each write stamps last_upd_dt with the current time, and deleteOlderThan filters only
 * on that column, so rows age out by when they were last written rather than by any of the
 * ornament's own timestamps.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.ornament.EnterRoomOrnament
import cn.velmeria.common.torvedor.db.BaseDatabaseTable

class EnterRoomSeTable : BaseDatabaseTable<EnterRoomOrnament>() {

    /**
     * Each entry maps a column name to its SQL type rather than to a value, and execCreateTable
     * receives the whole set with "id" as its extra argument. A new column also needs matching
     * lines in model2ContentValues and cursor2Model.
     */
    override fun createTable(db: SQLiteDatabase?) {
        val cv = ContentValues()
        cv.put("id", "INTEGER")
        cv.put("name", "TEXT")
        cv.put("type", "INTEGER")
        cv.put("weight", "INTEGER")
        cv.put("get_type", "INTEGER")
        cv.put("get_value", "INTEGER")
        cv.put("get_text", "TEXT")
        cv.put("pay_gold_value", "INTEGER")
        cv.put("pay_gift_value", "INTEGER")
        cv.put("pay_gift_id", "INTEGER")
        cv.put("duration", "BIGINT")
        cv.put("animation_duration", "INTEGER")
        cv.put("user_name_color", "TEXT")
        cv.put("desc_text_color", "TEXT")

        cv.put("begin_timestamp", "BIGINT")
        cv.put("end_timestamp", "BIGINT")
        cv.put("insert_timestamp", "BIGINT")
        cv.put("preview_timestamp", "BIGINT")

        cv.put("left_image_timestamp_l", "BIGINT")
        cv.put("right_image_timestamp_l", "BIGINT")
        cv.put("left_image_timestamp", "BIGINT")
        cv.put("right_image_timestamp", "BIGINT")
        // last_upd_dt is written but never read back into the model; deleteOlderThan filters on
        // it.
        cv.put("last_upd_dt", "BIGINT")
        execCreateTable(db, cv, "id")
    }

    override fun delete(model: EnterRoomOrnament) {
        // The delete is handed to runOnThread, unlike deleteOlderThan, which calls execDelete on
        // the caller's thread.
        runOnThread {
            execDelete("id=?", arrayOf(model.ornamentId.toString()))
        }
    }

    override fun getTableName(): String {
        return "table_enter_room_se"
    }

    override fun model2ContentValues(model: EnterRoomOrnament): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("id", model.ornamentId)
        contentValues.put("name", model.ornamentName)
        contentValues.put("type", model.ornamentType)
        contentValues.put("weight", model.ornamentWeight)
        contentValues.put("get_type", model.getType)
        contentValues.put("get_value", model.getValue)
        contentValues.put("get_text", model.getText)
        contentValues.put("pay_gold_value", model.payGoldValue)
        contentValues.put("pay_gift_value", model.payGiftValue)
        contentValues.put("pay_gift_id", model.payGiftId)
        contentValues.put("duration", model.duration)
        contentValues.put("animation_duration", model.animationDuration)
        contentValues.put("user_name_color", model.userNameColor)
        contentValues.put("desc_text_color", model.descTextColor)
        contentValues.put("begin_timestamp", model.beginTimestamp)
        contentValues.put("end_timestamp", model.endTimestamp)
        contentValues.put("insert_timestamp", model.insertTimestamp)
        contentValues.put("preview_timestamp", model.previewTimestamp)
        contentValues.put("left_image_timestamp_l", model.leftImageTimestampBig)
        contentValues.put("right_image_timestamp_l", model.rightImageTimestampBig)
        contentValues.put("left_image_timestamp", model.leftImageTimestamp)
        contentValues.put("right_image_timestamp", model.rightImageTimestamp)
        // This value comes from the clock at conversion time, not from the model, so saving an
        // unchanged ornament again still resets its age for deleteOlderThan.
        contentValues.put("last_upd_dt", System.currentTimeMillis())
        return contentValues
    }

    /**
     * Looks up one row by id, bound as a string argument. Only the cursor's first row is
     * converted, and no match yields null.
     */
    override fun query(seId: Int): EnterRoomOrnament? {
        return execQuery(null, "id = ?", arrayOf(seId.toString())) { cursor ->
            if (cursor.moveToFirst()) {
                cursor2Model(cursor)
            } else {
                null
            }
        }
    }

    override fun upgradeTableToV78(db: SQLiteDatabase?) {
        // Upgrading to v78 creates this table; a null database is skipped without error.
        db?.let { createTable(it) }
    }

    /**
     * The Range lint is suppressed because getColumnIndex can return -1 for a name the cursor
     * lacks; every name read here is one declared in createTable. get_value is declared INTEGER
     * but read with getLong, and last_upd_dt is the one declared column not read. The first eight
     * constructor arguments are positional, so their order must follow the EnterRoomOrnament
     * constructor.
     */
    @SuppressLint("Range")
    override fun cursor2Model(cursor: Cursor): EnterRoomOrnament {
        val ornamentId = cursor.getInt(cursor.getColumnIndex("id"))
        val ornamentName = cursor.getString(cursor.getColumnIndex("name"))
        val ornamentType = cursor.getInt(cursor.getColumnIndex("type"))
        val ornamentWeight = cursor.getInt(cursor.getColumnIndex("weight"))
        val getType = cursor.getInt(cursor.getColumnIndex("get_type"))
        val getValue = cursor.getLong(cursor.getColumnIndex("get_value"))
        val getText = cursor.getString(cursor.getColumnIndex("get_text"))
        val payGoldValue = cursor.getInt(cursor.getColumnIndex("pay_gold_value"))
        val payGiftValue = cursor.getInt(cursor.getColumnIndex("pay_gift_value"))
        val payGiftId = cursor.getInt(cursor.getColumnIndex("pay_gift_id"))
        val duration = cursor.getLong(cursor.getColumnIndex("duration"))
        val animationDuration = cursor.getInt(cursor.getColumnIndex("animation_duration"))
        val userNameColor = cursor.getString(cursor.getColumnIndex("user_name_color"))
        val descTextColor = cursor.getString(cursor.getColumnIndex("desc_text_color"))
        val beginTimestamp = cursor.getLong(cursor.getColumnIndex("begin_timestamp"))
        val endTimestamp = cursor.getLong(cursor.getColumnIndex("end_timestamp"))
        val insertTimestamp = cursor.getLong(cursor.getColumnIndex("insert_timestamp"))
        val previewTimestamp = cursor.getLong(cursor.getColumnIndex("preview_timestamp"))
        val leftImageTimestampBig = cursor.getLong(cursor.getColumnIndex("left_image_timestamp_l"))
        val rightImageTimestampBig = cursor.getLong(cursor.getColumnIndex("right_image_timestamp_l"))
        val leftImageTimestamp = cursor.getLong(cursor.getColumnIndex("left_image_timestamp"))
        val rightImageTimestamp = cursor.getLong(cursor.getColumnIndex("right_image_timestamp"))
        return EnterRoomOrnament(
            ornamentId,
            ornamentName,
            ornamentType,
            ornamentWeight,
            getType,
            getValue,
            getText,
            payGoldValue,
            payGiftValue = payGiftValue,
            payGiftId = payGiftId,
            duration = duration,
            animationDuration = animationDuration,
            userNameColor = userNameColor,
            descTextColor = descTextColor,
            beginTimestamp = beginTimestamp,
            endTimestamp = endTimestamp,
            insertTimestamp = insertTimestamp,
            previewTimestamp = previewTimestamp,
            leftImageTimestampBig = leftImageTimestampBig,
            rightImageTimestampBig = rightImageTimestampBig,
            leftImageTimestamp = leftImageTimestamp,
            rightImageTimestamp = rightImageTimestamp,
        )
    }

    /**
     * 删除最后更新时间早于指定时长之前的数据
     */
    fun deleteOlderThan(time: Long) {
        // Deletes every row whose last_upd_dt is at or before now minus time, in the milliseconds
        // that System.currentTimeMillis returns. Example: with now at 1,000,000,000 and time at
        // 86,400,000, the cutoff is 913,600,000, so a row stamped 913,600,000 is removed and one
        // stamped 913,600,001 is kept. A time of 0 removes every row written up to this moment.
        execDelete("last_upd_dt <= ?", arrayOf((System.currentTimeMillis() - time).toString()))
    }

    companion object
}
