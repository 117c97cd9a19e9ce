/*
 * Stores a list of gift ProductInfo records in a local SQLite table and reads them back. saveGifts
 * runs insertGifts inside execTransaction, which empties the table and then inserts one row per
 * gift, so each save replaces the whole stored list. getGifts runs a full-table query and turns
 * every cursor row back into a ProductInfo through readGifts. The column names declared in
 * createTable, written in insertGifts and read in readGifts must stay identical, and
 * upgradeTableToV58 adds the three timestamp columns to tables created without them.
 */
package app.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.gift.ProductInfo
import cn.velmeria.common.torvedor.db.DatabaseTable

/**
 * 礼物表
 *
 */
class GiftBeanTable : DatabaseTable() {

    companion object {

        private fun readGifts(cursor: Cursor): List<ProductInfo> {
            val gifts = ArrayList<ProductInfo>()
            // Rows are read by advancing with moveToNext from the cursor's current position, so
            // each row yields exactly one ProductInfo, in cursor order.
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndex("gift_id"))
                val name = cursor.getString(cursor.getColumnIndex("gift_name"))
                val price = cursor.getInt(cursor.getColumnIndex("gift_price"))
                val charm = cursor.getInt(cursor.getColumnIndex("gift_charm"))
                val point = cursor.getInt(cursor.getColumnIndex("gift_point"))
                val unit = cursor.getString(cursor.getColumnIndex("gift_unit"))
                val typeId = cursor.getInt(cursor.getColumnIndex("gift_type_id"))
                val typeName = cursor.getString(cursor.getColumnIndex("gift_type_name"))
                // The small, medium and large image-timestamp columns fill startTime, renewTime
                // and expireTime in that order, and insertGifts writes them back with the same
                // mapping.
                val startTime = cursor.getLong(cursor.getColumnIndex("gift_static_image_small_timestamp"))
                val renewTime = cursor.getLong(cursor.getColumnIndex("gift_static_image_medium_timestamp"))
                val expireTime = cursor.getLong(cursor.getColumnIndex("gift_static_image_large_timestamp"))

                val gift = ProductInfo(id).apply {
                    this.setName(name)
                    this.price = price
                    this.charm = charm
                    this.point = point
                    this.unit = unit
                    // The gift_type_id column fills count, and insertGifts stores count back into
                    // gift_type_id, so the value round-trips unchanged.
                    count = typeId
                    this.typeName = typeName
                    this.startTime = startTime
                    this.renewTime = renewTime
                    this.expireTime = expireTime
                }
                gifts.add(gift)
            }
            return gifts
        }

        private fun insertGifts(dbTable: GiftBeanTable, gifts: List<ProductInfo>) {
            // Truncating first means the table only ever holds the list from the latest save,
            // never a merge with older rows.
            dbTable.execTruncateTable()

            for (gift in gifts) {
                val values = ContentValues().apply {
                    put("gift_id", gift.itemId)
                    put("gift_name", gift.displayName)
                    put("gift_price", gift.price)
                    put("gift_charm", gift.charm)
                    put("gift_point", gift.point)
                    put("gift_unit", gift.unit)
                    put("gift_type_id", gift.count)
                    put("gift_type_name", gift.typeName)

                    put("gift_static_image_small_timestamp", gift.startTime)
                    put("gift_static_image_medium_timestamp", gift.renewTime)
                    put("gift_static_image_large_timestamp", gift.expireTime)
                }
                dbTable.execInsert(values)
            }
        }
    }

    /**
     * Silences lint's Range check, which flags passing getColumnIndex results, possibly -1, into
     * the cursor getters in readGifts.
     */
    @SuppressLint("Range")
    fun getGifts(): List<ProductInfo> {
        // A null query result becomes an empty list, so callers never receive null.
        return execQueryFullAll { cursor -> readGifts(cursor) } ?: emptyList()
    }

    override fun getTableName(): String {
        return "t_cfg_gift_bean"
    }

    override fun createTable(db: SQLiteDatabase) {
        val schema = ContentValues().apply {
            put("gift_id", "INTEGER")
            put("gift_name", "TEXT")
            put("gift_price", "INTEGER")
            put("gift_charm", "INTEGER")
            put("gift_point", "INTEGER")
            put("gift_unit", "TEXT")
            put("gift_type_id", "INTEGER")
            put("gift_type_name", "TEXT")
            put("gift_static_image_small_timestamp", "BIGINT")
            put("gift_static_image_medium_timestamp", "BIGINT")
            put("gift_static_image_large_timestamp", "BIGINT")
        }
        execCreateTable(db, schema, "gift_id")
    }

    fun saveGifts(gifts: List<ProductInfo>?) {
        // A null or empty list returns before the transaction, so an empty input keeps the
        // previously stored gifts instead of clearing them.
        if (gifts.isNullOrEmpty()) return
        // insertGifts lives in the companion object, so the table instance is passed explicitly as
        // this@GiftBeanTable.
        execTransaction { insertGifts(this@GiftBeanTable, gifts) }
    }

    override fun upgradeTableToV58(db: SQLiteDatabase?) {
        // With no database handle the upgrade does nothing.
        if (db == null) return
        // The default of 0 gives rows that existed before the upgrade a zero timestamp instead of
        // null.
        db.execSQL("alter table $tableName add column gift_static_image_small_timestamp BIGINT default 0")
        db.execSQL("alter table $tableName add column gift_static_image_medium_timestamp BIGINT default 0")
        db.execSQL("alter table $tableName add column gift_static_image_large_timestamp BIGINT default 0")
    }
}
