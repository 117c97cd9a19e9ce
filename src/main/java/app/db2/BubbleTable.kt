/*
 * Keeps chat bubble ShopItem records in a local table, looked up by bubble id and expired by a
 * last-update stamp. Every write goes through toContentValues, which stamps last_upd_dt with the
 * current time, and then through execReplace. saveBubble writes one record; saveAll writes a batch
 * inside execTransaction. findById hands its cursor to readFirst and readBubble. deleteOlderThan
 * removes rows whose stamp is at or before a cutoff, and clearAll empties the table. The V52
 * upgrade creates the table and the V55 upgrade adds the last_upd_dt column.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.chat.bubble.ShopItem
import cn.velmeria.common.torvedor.db.DatabaseTable

/**
 * 聊天气泡表
 */
class BubbleTable : DatabaseTable() {

    companion object {

        /**
         * Reads only the first row. An empty result gives null, so findById returns null for an
         * unknown id.
         */
        private fun readFirst(table: BubbleTable, cursor: Cursor): ShopItem? {
            return if (cursor.moveToFirst()) table.readBubble(cursor) else null
        }

        /**
         * Runs inside saveAll's transaction block and shares toContentValues with saveBubble, so
         * each row written here is stamped with the time of its own toContentValues call.
         */
        private fun replaceEach(bubbleBeanList: List<ShopItem>, table: BubbleTable) {
            for (bubble in bubbleBeanList) {
                table.execReplace(table.toContentValues(bubble))
            }
        }

        /** 数据表名称*/
        private const val TABLE_NAME = "table_bubble_bean"

        //列名
        /** 气泡ID*/
        private const val COLUMN_BUBBLE_ID = "bubble_id"

        /** 气泡名*/
        private const val COLUMN_BUBBLE_NAME = "bubble_name"

        /** 金币 */
        private const val COLUMN_GOLD_PRICE = "gold_cnt"

        /** 支付礼物ID*/
        private const val COLUMN_PAY_TYPE = "pay_gift_id"

        /** 支付礼物数量*/
        private const val COLUMN_PAY_PRICE = "pay_gift_cnt"

        /** vip价格*/
        private const val COLUMN_IS_VIP_AVAILABLE = "vip_price"

        /** 气泡颜色*/
        private const val COLUMN_BUBBLE_COLOR = "bubble_color"

        //边框颜色
        private const val COLUMN_BORDER_COLOR = "border_color"

        //@颜色
        private const val COLUMN_AT_COLOR = "at_color"

        //气泡类型
        private const val COLUMN_BUBBLE_TYPE = "bubble_type"

        //气泡限制
        private const val COLUMN_BUBBLE_LIMIT = "bubble_limit"

        //气泡是否可用
        private const val COLUMN_BUBBLE_AVAILABLE = "bubble_available"

        //开始时间
        private const val COLUMN_BEGIN_TIMESTAMP = "begin_timestamp"

        //结束时间
        private const val COLUMN_END_TIMESTAMP = "end_timestamp"

        //插入时间
        private const val COLUMN_INSERT_TIMESTAMP = "insert_timestamp"

        //预览图时间戳
        private const val COLUMN_PREVIEW_TIMESTAMP = "preview_timestamp"

        //左侧图时间戳
        private const val COLUMN_LEFT_TIMESTAMP = "left_timestamp"

        //右侧图时间戳
        private const val COLUMN_RIGHT_TIMESTAMP = "right_timestamp"

        //弹幕图时间戳
        private const val COLUMN_BARRAGE_TIMESTAMP = "barrage_timestamp"

        //更新时间
        private const val COLUMN_LAST_UPD_DT = "last_upd_dt"

    }

    /**
     * Pairs each column name with its SQL type, and bubble_id is passed again as execCreateTable's
     * last argument. The column set must match what toContentValues writes, including last_upd_dt,
     * which upgradeTableToV55 adds to tables created before that step.
     */
    public override fun createTable(database: SQLiteDatabase?) {
        val values = ContentValues()
        values.put(COLUMN_BUBBLE_ID, "INTEGER")
        values.put(COLUMN_BUBBLE_NAME, "TEXT")
        values.put(COLUMN_GOLD_PRICE, "INTEGER")
        values.put(COLUMN_PAY_TYPE, "INTEGER")
        values.put(COLUMN_PAY_PRICE, "INTEGER")
        values.put(COLUMN_IS_VIP_AVAILABLE, "INTEGER")
        values.put(COLUMN_BUBBLE_COLOR, "TEXT")
        values.put(COLUMN_BORDER_COLOR, "TEXT")
        values.put(COLUMN_AT_COLOR, "TEXT")
        values.put(COLUMN_BUBBLE_TYPE, "INTEGER")
        values.put(COLUMN_BUBBLE_LIMIT, "BIGINT")
        values.put(COLUMN_BUBBLE_AVAILABLE, "INTEGER")
        values.put(COLUMN_BEGIN_TIMESTAMP, "BIGINT")
        values.put(COLUMN_END_TIMESTAMP, "BIGINT")
        values.put(COLUMN_INSERT_TIMESTAMP, "BIGINT")
        values.put(COLUMN_PREVIEW_TIMESTAMP, "INTEGER")
        values.put(COLUMN_LEFT_TIMESTAMP, "INTEGER")
        values.put(COLUMN_RIGHT_TIMESTAMP, "INTEGER")
        values.put(COLUMN_BARRAGE_TIMESTAMP, "INTEGER")
        values.put(COLUMN_LAST_UPD_DT, "BIGINT")
        execCreateTable(database, values, COLUMN_BUBBLE_ID)
    }

    public override fun getTableName(): String = TABLE_NAME

    /**
     * 根据气泡id查询
     */
    fun findById(id: Int): ShopItem? =
        execQuery(null, "$COLUMN_BUBBLE_ID = ?", arrayOf(id.toString())) { readFirst(this, it) }

    /**
     * 删除旧气泡列表
     */
    fun deleteOlderThan(seconds: Long) {
        // Multiplying by 1000 converts seconds to milliseconds, the unit of last_upd_dt. For
        // example, with seconds = 86400 the cutoff is now minus 86,400,000 ms.
        val outdatedTime = System.currentTimeMillis() - seconds * 1000 // 计算气泡过期时间
        // The comparison is inclusive, so a row stamped exactly at the cutoff is also deleted.
        // Rows that existed before the V55 upgrade hold the default 0, so any cutoff of zero or
        // more removes them.
        val selection = COLUMN_LAST_UPD_DT + " <= ?"
        val selectionArgs = arrayOf(outdatedTime.toString())
        execDelete(selection, selectionArgs)
    }

    /**
     * Stamps last_upd_dt with the current time, which resets this bubble's age as deleteOlderThan
     * measures it.
     */
    fun saveBubble(bubbleBean: ShopItem) {
        execReplace(toContentValues(bubbleBean))
    }

    /**
     * An empty list still enters execTransaction but writes nothing.
     */
    fun saveAll(bubbleBeanList: List<ShopItem>) {
        execTransaction { BubbleTable.replaceEach(bubbleBeanList, this) }
    }

    public override fun upgradeTableToV55(database: SQLiteDatabase?) {
        try {
            // Rows already in the table get last_upd_dt = 0. If the ALTER throws, for example
            // because the column already exists, the stack trace is printed and the upgrade goes
            // on.
            database?.execSQL("alter table $TABLE_NAME add column $COLUMN_LAST_UPD_DT BIGINT default 0")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes every row through execTruncateTable; unlike deleteOlderThan, it ignores last_upd_dt.
     */
    fun clearAll() {
        execTruncateTable()
    }

    /**
     * Creates the table with the full current schema, including last_upd_dt. When an upgrade
     * passes through both V52 and V55, the V55 ALTER then finds the column already present, and
     * its exception is caught there.
     */
    public override fun upgradeTableToV52(database: SQLiteDatabase?) {
        createTable(database)
    }

    /**
     * Each ShopItem field is read from the same column that toContentValues writes it to, for
     * example rank from gold_cnt and updateTime from bubble_limit. Change both methods together,
     * or fields will swap on the way through the table. last_upd_dt is written but never read
     * back.
     */
    @SuppressLint("Range")
    private fun readBubble(cursor: Cursor): ShopItem {
        val bubble = ShopItem()
        bubble.itemId = cursor.getInt(cursor.getColumnIndex(COLUMN_BUBBLE_ID))
        bubble.name = cursor.getString(cursor.getColumnIndex(COLUMN_BUBBLE_NAME))
        bubble.rank = cursor.getInt(cursor.getColumnIndex(COLUMN_GOLD_PRICE))
        bubble.limit = cursor.getInt(cursor.getColumnIndex(COLUMN_PAY_TYPE))
        bubble.level = cursor.getInt(cursor.getColumnIndex(COLUMN_PAY_PRICE))
        bubble.stock = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_VIP_AVAILABLE))
        bubble.color = cursor.getString(cursor.getColumnIndex(COLUMN_BUBBLE_COLOR))
        bubble.icon = cursor.getString(cursor.getColumnIndex(COLUMN_BORDER_COLOR))
        bubble.description = cursor.getString(cursor.getColumnIndex(COLUMN_AT_COLOR))
        bubble.type = cursor.getInt(cursor.getColumnIndex(COLUMN_BUBBLE_TYPE))
        bubble.updateTime = cursor.getLong(cursor.getColumnIndex(COLUMN_BUBBLE_LIMIT))
        bubble.available = cursor.getInt(cursor.getColumnIndex(COLUMN_BUBBLE_AVAILABLE))
        bubble.beginTime = cursor.getLong(cursor.getColumnIndex(COLUMN_BEGIN_TIMESTAMP))
        bubble.endTime = cursor.getLong(cursor.getColumnIndex(COLUMN_END_TIMESTAMP))
        bubble.insertTime = cursor.getLong(cursor.getColumnIndex(COLUMN_INSERT_TIMESTAMP))
        bubble.subtitle = cursor.getString(cursor.getColumnIndex(COLUMN_PREVIEW_TIMESTAMP))
        bubble.url = cursor.getString(cursor.getColumnIndex(COLUMN_LEFT_TIMESTAMP))
        bubble.label = cursor.getString(cursor.getColumnIndex(COLUMN_RIGHT_TIMESTAMP))
        bubble.extra = cursor.getString(cursor.getColumnIndex(COLUMN_BARRAGE_TIMESTAMP))
        return bubble
    }

    /**
     * Mirrors readBubble column for column. The extra last_upd_dt value is the current time in
     * milliseconds, the same unit deleteOlderThan uses for its cutoff.
     */
    private fun toContentValues(bubble: ShopItem): ContentValues {
        val values = ContentValues()
        values.put(COLUMN_BUBBLE_ID, bubble.itemId)
        values.put(COLUMN_BUBBLE_NAME, bubble.name)
        values.put(COLUMN_GOLD_PRICE, bubble.rank)
        values.put(COLUMN_PAY_TYPE, bubble.limit)
        values.put(COLUMN_PAY_PRICE, bubble.level)
        values.put(COLUMN_IS_VIP_AVAILABLE, bubble.stock)
        values.put(COLUMN_BUBBLE_COLOR, bubble.color)
        values.put(COLUMN_BORDER_COLOR, bubble.icon)
        values.put(COLUMN_AT_COLOR, bubble.description)
        values.put(COLUMN_BUBBLE_TYPE, bubble.type)
        values.put(COLUMN_BUBBLE_LIMIT, bubble.updateTime)
        values.put(COLUMN_BUBBLE_AVAILABLE, bubble.available)
        values.put(COLUMN_BEGIN_TIMESTAMP, bubble.beginTime)
        values.put(COLUMN_END_TIMESTAMP, bubble.endTime)
        values.put(COLUMN_INSERT_TIMESTAMP, bubble.insertTime)
        values.put(COLUMN_PREVIEW_TIMESTAMP, bubble.subtitle)
        values.put(COLUMN_LEFT_TIMESTAMP, bubble.url)
        values.put(COLUMN_RIGHT_TIMESTAMP, bubble.label)
        values.put(COLUMN_BARRAGE_TIMESTAMP, bubble.extra)
        values.put(COLUMN_LAST_UPD_DT, System.currentTimeMillis())
        return values
    }
}
