/*
 * Caches gift products in a local SQLite table, scoped by the current master's region.
 * saveProducts runs replaceAll inside a transaction. replaceAll deletes that region's rows and
 * inserts each product through toContentValues. loadProducts queries the same region and turns
 * every row back into a ProductDetail with readAll and readProduct. The column-to-field pairing
 * must stay identical in toContentValues, readProduct and createTable, since several columns hold
 * fields unrelated to their names; schema changes go through the upgradeTableTo methods, which
 * either create the whole table or add columns with ALTER statements.
 */
package app.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.gift.ProductDetail
import app.log.Log2
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseTable
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reads, writes and deletes all go through the inherited exec helpers; only createTable and the
 * upgrade methods receive an SQLiteDatabase directly.
 */
class GiftProductTable2 : DatabaseTable() {
    companion object {

    }

    /**
     * Builds one row per product, filling each column from the field that readProduct later writes
     * back. For example, product_price carries sequence and shop_id carries vipLevel, so changing
     * one side needs the same change on the other.
     */
    private fun toContentValues(product: ProductDetail): ContentValues {
        val values = ContentValues()

        values.put("product_id", product.productId)
        values.put("product_name", product.displayName)
        values.put("product_price", product.sequence)
        values.put("room_anim_type", product.discount)
        values.put("me_anim_type", product.originPrice)
        values.put("product_weight", product.priority)
        values.put("product_begin_date", product.validFrom)
        values.put("product_end_date", product.validTo)
        // Booleans are stored as 1 or 0 because readProduct only treats exactly 1 as true.
        values.put("product_is_valid", if (product.isHot) 1 else 0)
        values.put("product_is_new", if (product.isRecommended) 1 else 0)
        values.put("shop_id", product.vipLevel)

        // is_svga stores 1 or 0 from isPayTypeFirst(), and readProduct passes that stored number
        // directly to setPayType.
        values.put("is_svga", if (product.isPayTypeFirst()) 1 else 0)
        values.put("gift_id", product.level)
        values.put("gift_count", product.sortOrder)
        values.put("is_sound", if (product.isAvailable) 1 else 0)
        values.put("is_broadcast", if (product.isGiftable) 1 else 0)
        values.put("image_static_small_timestamp", product.startTime)
        values.put("image_static_medium_timestamp", product.endTime)
        values.put("image_static_large_timestamp", product.updateTime)
        values.put("animate_svga_timestamp", product.createTime)
        values.put("animate_mp4_timestamp", product.deadline)
        values.put("animate_webp_timestamp", product.lastUseTime)
        values.put("sound_timestamp", product.cacheTime)
        values.put("available_type", product.maxCount)
        values.put("available_value", product.count)
        values.put("product_type", product.type)
        values.put("product_tag", product.name)
        values.put("product_desc", product.description)
        values.put("product_url", product.imageUrl)
        values.put("series_id", product.quantity)
        // region is not taken from the product but from the current master, so rows are tagged
        // with the region active at save time, which is the same value replaceAll and loadProducts
        // filter on.
        values.put("region", MasterManager.getMaster().regRegion)
        values.put("product_flower_url", product.iconUrl)

        return values
    }

    /**
     * Walks the cursor from its current position to the end, so a fresh query yields every
     * matching row and an empty result gives an empty list.
     */
    private fun readAll(cursor: Cursor): List<ProductDetail> {
        val products = ArrayList<ProductDetail>()

        while (cursor.moveToNext()) {
            products.add(readProduct(cursor))
        }

        return products
    }

    /**
     * getColumnIndex returns -1 for an absent column, which lint flags; with the warning
     * suppressed, every column named below must exist in the cursor, including those added by the
     * upgrade methods.
     */
    @SuppressLint("Range")
    private fun readProduct(cursor: Cursor): ProductDetail {
        val productId = cursor.getInt(cursor.getColumnIndex("product_id"))
        val productName = cursor.getString(cursor.getColumnIndex("product_name"))
        val productType = cursor.getInt(cursor.getColumnIndex("product_type"))
        val productTag = cursor.getString(cursor.getColumnIndex("product_tag"))
        val productDesc = cursor.getString(cursor.getColumnIndex("product_desc"))
        val productUrl = cursor.getString(cursor.getColumnIndex("product_url"))
        val seriesId = cursor.getInt(cursor.getColumnIndex("series_id"))
        val productPrice = cursor.getInt(cursor.getColumnIndex("product_price"))
        val roomAnimType = cursor.getInt(cursor.getColumnIndex("room_anim_type"))
        val meAnimType = cursor.getInt(cursor.getColumnIndex("me_anim_type"))
        val productWeight = cursor.getInt(cursor.getColumnIndex("product_weight"))
        val productBeginDate = cursor.getLong(cursor.getColumnIndex("product_begin_date"))
        val productEndDate = cursor.getLong(cursor.getColumnIndex("product_end_date"))
        val productIsValid = cursor.getInt(cursor.getColumnIndex("product_is_valid"))
        val productIsNew = cursor.getInt(cursor.getColumnIndex("product_is_new"))
        val shopId = cursor.getInt(cursor.getColumnIndex("shop_id"))
        val giftSvga = cursor.getInt(cursor.getColumnIndex("is_svga"))
        val giftId = cursor.getInt(cursor.getColumnIndex("gift_id"))
        val giftCount = cursor.getInt(cursor.getColumnIndex("gift_count"))
        // is_sound and is_broadcast become booleans by comparing with 1, so any other stored
        // value, including 0, reads as false.
        val giftSound = cursor.getInt(cursor.getColumnIndex("is_sound")) == 1
        val giftBroadcast = cursor.getInt(cursor.getColumnIndex("is_broadcast")) == 1
        val startTs = cursor.getLong(cursor.getColumnIndex("image_static_small_timestamp"))
        val endTs = cursor.getLong(cursor.getColumnIndex("image_static_medium_timestamp"))
        val updateTs = cursor.getLong(cursor.getColumnIndex("image_static_large_timestamp"))
        val createTs = cursor.getLong(cursor.getColumnIndex("animate_svga_timestamp"))
        val deadlineTs = cursor.getLong(cursor.getColumnIndex("animate_mp4_timestamp"))
        val lastTs = cursor.getLong(cursor.getColumnIndex("animate_webp_timestamp"))
        val cacheTs = cursor.getLong(cursor.getColumnIndex("sound_timestamp"))
        val availableType = cursor.getInt(cursor.getColumnIndex("available_type"))
        val availableValue = cursor.getInt(cursor.getColumnIndex("available_value"))
        val flowerUrl = cursor.getString(cursor.getColumnIndex("product_flower_url"))

        // Only productId goes through the constructor and every other value is set afterwards;
        // note that product_name goes into setFallbackName while product_tag fills setName.
        val item = ProductDetail(productId)
        item.setFallbackName(productName)
        item.setType(productType)
        item.setName(productTag)
        item.setDescription(productDesc)
        item.setImageUrl(productUrl)
        item.setQuantity(seriesId)
        item.setSequence(productPrice)
        item.setDiscount(roomAnimType)
        item.setOriginPrice(meAnimType)
        item.setPriority(productWeight)
        item.setValidFrom(productBeginDate)
        item.setValidTo(productEndDate)
        item.setHot(productIsValid == 1)
        item.setRecommended(productIsNew == 1)
        item.setVipLevel(shopId)
        item.setPayType(giftSvga)
        item.setLevel(giftId)
        item.setSortOrder(giftCount)
        item.setAvailable(giftSound)
        item.setGiftable(giftBroadcast)
        item.setStartTime(startTs)
        item.setEndTime(endTs)
        item.setUpdateTime(updateTs)
        item.setCreateTime(createTs)
        item.setDeadline(deadlineTs)
        item.setLastUseTime(lastTs)
        item.setCacheTime(cacheTs)
        item.setMaxCount(availableType)
        item.setCount(availableValue)
        item.setIconUrl(flowerUrl)

        return item
    }

    /**
     * saveProducts calls this inside execTransaction. Rows of other regions are left untouched:
     * with region 3 it deletes where region = "3", then inserts the given products, each tagged 3
     * by toContentValues.
     */
    private fun replaceAll(products: List<ProductDetail>) {
        execDelete("region = ?", arrayOf(MasterManager.getMaster().regRegion.toString()))
        for (item in products) {
            execInsert(toContentValues(item))
        }
    }

    /**
     * Maps each column name to its SQL type and already lists every column the upgrade methods
     * add; product_id and region are passed to execCreateTable as the names after the column map.
     */
    override fun createTable(db: SQLiteDatabase) {
        val columns = ContentValues()

        columns.put("product_id", "INTEGER")
        columns.put("product_name", "TEXT")
        columns.put("product_type", "INTEGER")
        columns.put("product_tag", "TEXT")
        columns.put("product_desc", "TEXT")
        columns.put("product_url", "TEXT")
        columns.put("series_id", "INTEGER")
        columns.put("product_price", "INTEGER")
        columns.put("room_anim_type", "TINYINT")
        columns.put("me_anim_type", "TINYINT")
        columns.put("product_weight", "INTEGER")
        columns.put("product_begin_date", "BIGINT")
        columns.put("product_end_date", "BIGINT")
        columns.put("product_is_valid", "TINYINT")
        columns.put("product_is_new", "TINYINT")
        columns.put("shop_id", "INTEGER")
        columns.put("is_svga", "TINYINT")

        columns.put("gift_count", "INTEGER")
        columns.put("gift_id", "INTEGER")
        columns.put("is_sound", "TINYINT")
        columns.put("is_broadcast", "TINYINT")
        columns.put("image_static_small_timestamp", "BIGINT")
        columns.put("image_static_medium_timestamp", "BIGINT")
        columns.put("image_static_large_timestamp", "BIGINT")
        columns.put("animate_svga_timestamp", "BIGINT")
        columns.put("animate_webp_timestamp", "BIGINT")
        columns.put("sound_timestamp", "BIGINT")
        columns.put("animate_mp4_timestamp", "BIGINT")
        columns.put("region", "INTEGER")
        columns.put("available_type", "INTEGER")
        columns.put("available_value", "INTEGER")
        columns.put("product_flower_url", "TEXT")

        execCreateTable(db, columns, *arrayOf("product_id", "region"))
    }

    /**
     * The ALTER statements in the upgrade methods repeat this name literally, so renaming the
     * table means editing them too.
     */
    override fun getTableName(): String {
        return "t_cfg_gift_product_panel"
    }

    /**
     * At the V64 step the whole table is created with the current column set; a null database
     * skips it.
     */
    override fun upgradeTableToV64(db: SQLiteDatabase?) {
        if (db == null) {
            return
        }
        createTable(db)
    }

    /**
     * 读取所有商品
     */
    fun loadProducts(): List<ProductDetail> {
        // Reads only the current master's region, with rows converted by readAll; a null result
        // from execQuery becomes an empty list.
        val result = execQuery(null, "region = ?", arrayOf(MasterManager.getMaster().regRegion.toString())) {
            return@execQuery readAll(it)
        }

        return result ?: emptyList()
    }

    /**
     * 保存所有商品
     */
    fun saveProducts(products: List<ProductDetail>?) {
        // A null or empty list returns before any delete, so it never clears the cached products.
        if (products.isNullOrEmpty()) {
            return
        }

        execTransaction {
            replaceAll(products)
        }
    }

    /**
     * A null db turns each execSQL into a no-op. Any exception is reported to Crashlytics and
     * logged rather than thrown out of the upgrade.
     */
    override fun upgradeTableToV71(db: SQLiteDatabase?) {

        try {
            db?.execSQL("alter table t_cfg_gift_product_panel add column animate_mp4_timestamp BIGINT default 0")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log2.logException(e, "TableGiftProduct",true)
        }
    }

    override fun upgradeTableToV73(db: SQLiteDatabase?) {

        try {
            // Both ALTERs share one try block, so if the first throws, the second never runs.
            db?.execSQL("alter table t_cfg_gift_product_panel add column available_type INTEGER default 0")
            db?.execSQL("alter table t_cfg_gift_product_panel add column available_value INTEGER default 0")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log2.logException(e, "TableGiftProduct",true)
        }
    }

    override fun upgradeTableToV74(db: SQLiteDatabase?) {

        try {
            // A failing ALTER skips all later ones in this block; text columns default to an empty
            // string and number columns to 0.
            db?.execSQL("alter table t_cfg_gift_product_panel add column product_type INTEGER default 0")
            db?.execSQL("alter table t_cfg_gift_product_panel add column product_tag TEXT default ''")
            db?.execSQL("alter table t_cfg_gift_product_panel add column product_desc TEXT default ''")
            db?.execSQL("alter table t_cfg_gift_product_panel add column product_url TEXT default ''")
            db?.execSQL("alter table t_cfg_gift_product_panel add column series_id INTEGER default 0")

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log2.logException(e, "TableGiftProduct",true)
        }
    }

    override fun upgradeTableToV81(db: SQLiteDatabase?) {

        try {
            // Adds product_flower_url, which readProduct reads into setIconUrl.
            db?.execSQL("alter table t_cfg_gift_product_panel add column product_flower_url TEXT default ''")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log2.logException(e, "TableGiftProduct",true)
        }
    }
}
