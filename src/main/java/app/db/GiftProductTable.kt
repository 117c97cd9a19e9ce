/*
 * Stores gift product records in t_cfg_gift_product_new. It uses the same ProductDetail-to-row
 * mapping as GiftProductConfigTable, plus two flag columns, is_sound and is_broadcast. createTable
 * builds the full schema. The upgrade hooks either create the table or add columns one ALTER at a
 * time, recording failures instead of stopping. saveAll writes a batch inside one execTransaction,
 * and getAllProducts reads every row back through cursorToGiftProduct; this class has no
 * single-row save or lookup.
 */
package app.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.gift.ProductDetail
import app.log.Log2
import cn.velmeria.common.torvedor.db.DatabaseTable
import com.google.firebase.crashlytics.FirebaseCrashlytics

class GiftProductTable : DatabaseTable() {

    /**
     * As in the config table, the string values are the column names actually used, and they often
     * do not match the constant names. For example, TABLE_COLUMN_ICON_URL is the column
     * product_flower_url.
     */
    companion object {
        private const val TAG = "TableGiftProduct"

        private const val TABLE_NAME: String = "t_cfg_gift_product_new"

        private const val TABLE_COLUMN_ID = "product_id"
        private const val TABLE_COLUMN_NAME = "product_name"

        private const val TABLE_COLUMN_TYPE = "product_type"
        private const val TABLE_COLUMN_TAG = "product_tag"
        private const val TABLE_COLUMN_DESC = "product_desc"
        private const val TABLE_COLUMN_URL = "product_url"
        private const val TABLE_COLUMN_SERIES_ID = "series_id"

        private const val TABLE_COLUMN_PRICE = "product_price"
        private const val TABLE_COLUMN_ROOM_EFFECT_TYPE = "room_anim_type"
        private const val TABLE_COLUMN_ME_EFFECT_TYPE = "me_anim_type"
        private const val TABLE_COLUMN_WEIGHT = "product_weight"

        private const val TABLE_COLUMN_BEGIN_DATE = "product_begin_date"
        private const val TABLE_COLUMN_END_DATE = "product_end_date"

        private const val TABLE_COLUMN_IS_VALID = "product_is_valid"
        private const val TABLE_COLUMN_IS_NEW = "product_is_new"

        private const val TABLE_COLUMN_VIP_LEVEL = "shop_id"
        private const val TABLE_COLUMN_PAY_TYPE = "is_svga"
        private const val TABLE_COLUMN_GIFT_ID = "gift_id"
        private const val TABLE_COLUMN_GIFT_COUNT = "gift_count"
        /**
         * is_sound stores isAvailable and is_broadcast stores isGiftable, each as 1 or 0.
         */
        private const val TABLE_COLUMN_IS_SOUND = "is_sound"
        private const val TABLE_COLUMN_IS_BROADCAST = "is_broadcast"

        private const val TABLE_COLUMN_IMAGE_SMALL_TIMESTAMP = "image_static_small_timestamp"
        private const val TABLE_COLUMN_IMAGE_MEDIUM_TIMESTAMP = "image_static_medium_timestamp"
        private const val TABLE_COLUMN_IMAGE_LARGE_TIMESTAMP = "image_static_large_timestamp"
        private const val TABLE_COLUMN_ANIMATE_SVGA_TIMESTAMP = "animate_svga_timestamp"
        private const val TABLE_COLUMN_ANIMATE_MP4_TIMESTAMP = "animate_mp4_timestamp"
        private const val TABLE_COLUMN_ANIMATE_WEBP_TIMESTAMP = "animate_webp_timestamp"
        private const val TABLE_COLUMN_SOUND_TIMESTAMP = "sound_timestamp"

        private const val TABLE_COLUMN_AVAILABLE_TYPE = "available_type"
        private const val TABLE_COLUMN_AVAILABLE_COUNT = "available_value"
        private const val TABLE_COLUMN_ICON_URL = "product_flower_url"
    }

    /**
     * Declares every column, including those that the V71, V73, V74 and V81 hooks add to older
     * tables. The mp4 timestamp is listed after the sound timestamp, which is harmless because
     * reads go by column name.
     */
    override fun createTable(db: SQLiteDatabase) {
        val pair = ContentValues()
        pair.put(TABLE_COLUMN_ID, "INTEGER")
        pair.put(TABLE_COLUMN_NAME, "TEXT")

        pair.put(TABLE_COLUMN_TYPE, "INTEGER")
        pair.put(TABLE_COLUMN_TAG, "TEXT")
        pair.put(TABLE_COLUMN_DESC, "TEXT")
        pair.put(TABLE_COLUMN_URL, "TEXT")
        pair.put(TABLE_COLUMN_SERIES_ID, "INTEGER")

        pair.put(TABLE_COLUMN_PRICE, "INTEGER")
        pair.put(TABLE_COLUMN_ROOM_EFFECT_TYPE, "TINYINT")
        pair.put(TABLE_COLUMN_ME_EFFECT_TYPE, "TINYINT")
        pair.put(TABLE_COLUMN_WEIGHT, "INTEGER")

        pair.put(TABLE_COLUMN_BEGIN_DATE, "BIGINT")
        pair.put(TABLE_COLUMN_END_DATE, "BIGINT")

        pair.put(TABLE_COLUMN_IS_VALID, "TINYINT")
        pair.put(TABLE_COLUMN_IS_NEW, "TINYINT")

        pair.put(TABLE_COLUMN_VIP_LEVEL, "INTEGER")
        pair.put(TABLE_COLUMN_PAY_TYPE, "TINYINT")
        pair.put(TABLE_COLUMN_GIFT_COUNT, "INTEGER")
        pair.put(TABLE_COLUMN_GIFT_ID, "INTEGER")
        pair.put(TABLE_COLUMN_IS_SOUND, "TINYINT")
        pair.put(TABLE_COLUMN_IS_BROADCAST, "TINYINT")

        pair.put(TABLE_COLUMN_IMAGE_SMALL_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_IMAGE_MEDIUM_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_IMAGE_LARGE_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_ANIMATE_SVGA_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_ANIMATE_WEBP_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_SOUND_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_ANIMATE_MP4_TIMESTAMP, "BIGINT")

        pair.put(TABLE_COLUMN_AVAILABLE_TYPE, "INTEGER")
        pair.put(TABLE_COLUMN_AVAILABLE_COUNT, "INTEGER")

        pair.put(TABLE_COLUMN_ICON_URL, "TEXT")

        // product_id is handed to execCreateTable as the extra column argument alongside the
        // name-to-type map.
        execCreateTable(db, pair, TABLE_COLUMN_ID)
    }

    override fun getTableName(): String {
        return TABLE_NAME
    }

    /**
     * 版本升级为64时执行
     */
    override fun upgradeTableToV64(db: SQLiteDatabase?) {
        // A null database makes the hook a no-op.
        db ?: return

        // Creates the table with the full current column set.
        createTable(db)
    }

    override fun upgradeTableToV71(db: SQLiteDatabase?) {
        db ?: return

        try {
            // Existing rows get 0 in animate_mp4_timestamp. If the column is already present, for
            // example because the table came from createTable, the ALTER throws and the exception
            // is only recorded and logged.
            db.execSQL("alter table $TABLE_NAME add column $TABLE_COLUMN_ANIMATE_MP4_TIMESTAMP BIGINT default 0")

        }catch (e:Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            Log2.logException(e, TAG, true)
        }
    }

    override fun upgradeTableToV73(db: SQLiteDatabase?) {
        try {
            // This hook has no null guard; the safe calls skip each statement when db is null.
            // Both ALTERs share one try, so if the first one throws, the second is not attempted
            // in this call.
            db?.execSQL("alter table $TABLE_NAME add column $TABLE_COLUMN_AVAILABLE_TYPE INTEGER default 0")
            db?.execSQL("alter table $TABLE_NAME add column $TABLE_COLUMN_AVAILABLE_COUNT INTEGER default 0")

        }catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            Log2.logException(e, TAG, true)
        }
    }

    override fun upgradeTableToV74(db: SQLiteDatabase?) {
        try {
            // Adds five columns with defaults of 0 for the integer columns and an empty string for
            // the text columns. Because they share one try, the first failing ALTER stops the
            // remaining ones.
            db?.execSQL("alter table $TABLE_NAME add column $TABLE_COLUMN_TYPE INTEGER default 0")
            db?.execSQL("alter table $TABLE_NAME add column $TABLE_COLUMN_TAG TEXT default ''")

            db?.execSQL("alter table $TABLE_NAME add column $TABLE_COLUMN_DESC TEXT default ''")

            db?.execSQL("alter table $TABLE_NAME add column $TABLE_COLUMN_URL TEXT default ''")

            db?.execSQL("alter table $TABLE_NAME add column $TABLE_COLUMN_SERIES_ID INTEGER default 0")


        }catch (e: Exception){
            FirebaseCrashlytics.getInstance().recordException(e)
            Log2.logException(e, TAG, true)
        }

    }

    /**
     * 版本升级为81时执行
     * 新增礼物单品的icon图标字段
     */
    override fun upgradeTableToV81(db: SQLiteDatabase?) {
        // A null database makes the hook a no-op.
        db ?: return

        try {
            // Existing rows get an empty string in product_flower_url through the default.
            db.execSQL("alter table $TABLE_NAME add column $TABLE_COLUMN_ICON_URL TEXT default ''")
        }catch (e: Exception){
            // A failure, such as a duplicate column, is reported to Crashlytics and logged, and
            // the upgrade goes on.
            FirebaseCrashlytics.getInstance().recordException(e)
            Log2.logException(e, TAG, true)
        }
    }

    /**
     * 批量保存礼物商品数据
     */
    fun saveAll(productList: List<ProductDetail>?) {
        // Null or empty input returns before any transaction is opened.
        if (productList.isNullOrEmpty()) return

        // All products are written in one execTransaction block, one execReplace call per product,
        // with every column filled in.
        execTransaction {
            productList.forEach {
                execReplace(it.toContentValues())
            }
        }
    }

    /**
     * 获取所有礼物商品数据
     */
    fun getAllProducts(): List<ProductDetail> {
        // execQueryFullAll takes only the row-reading lambda here. A null result falls back to an
        // empty list.
        return execQueryFullAll {
            val productDetailList = mutableListOf<ProductDetail>()
            // The cursor starts before the first row, so moveToNext visits each row exactly once,
            // and an empty table yields an empty list.
            while (it.moveToNext()) {
                productDetailList.add(cursorToGiftProduct(it))
            }
            productDetailList
        }?: emptyList()
    }

    /**
     * 解析Cursor数据为 ProductDetail
     */
    @SuppressLint("Range")
    private fun cursorToGiftProduct(cursor: Cursor): ProductDetail {
        // The Range check on getColumnIndex is suppressed above. Every listed column, including
        // the ones added by the upgrade hooks, must exist in the row, because a missing name gives
        // index -1.
        val productId: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_ID))
        val productName: String? = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_NAME))

        val type: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_TYPE))
        val tag: String? = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_TAG))
        val desc: String? = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_DESC))
        val url: String? = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_URL))
        val seriesId: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_SERIES_ID))
        val productPrice: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_PRICE))
        val productRoomEffectType: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_ROOM_EFFECT_TYPE))
        val productMeEffectType: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_ME_EFFECT_TYPE))
        val productWeight: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_WEIGHT))
        val productBeginDate: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_BEGIN_DATE))
        val productEndDate: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_END_DATE))
        val isValid: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_IS_VALID))
        val isNew: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_IS_NEW))
        val shopId: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_VIP_LEVEL))
        val isSvga: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_PAY_TYPE))
        val giftId: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_GIFT_ID))
        val giftCount: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_GIFT_COUNT))
        // Only a stored 1 gives true; 0, NULL-derived values or 2 all read as false.
        val isSound: Boolean = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_IS_SOUND)) == 1
        val isBroadcast: Boolean = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_IS_BROADCAST)) == 1
        val imageStaticSmallTimestamp: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_IMAGE_SMALL_TIMESTAMP))
        val imageStaticMediumTimestamp: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_IMAGE_MEDIUM_TIMESTAMP))
        val imageStaticLargeTimestamp: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_IMAGE_LARGE_TIMESTAMP))
        val animateSvgaTimestamp: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_ANIMATE_SVGA_TIMESTAMP))
        val animateMp4Timestamp: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_ANIMATE_MP4_TIMESTAMP))
        val animateWebpTimestamp: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_ANIMATE_WEBP_TIMESTAMP))
        val soundTimestamp: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_SOUND_TIMESTAMP))

        val availableType: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_AVAILABLE_TYPE))
        val availableCount: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_AVAILABLE_COUNT))
        val sloganUrl: String? = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_ICON_URL))

        // The id goes to the constructor and product_name is passed to setFallbackName, while
        // toContentValues writes displayName back to that same column.
        return ProductDetail(productId).apply {
            setFallbackName(productName)
            this.type = type
            this.name = tag
            description = desc
            this.imageUrl = url
            this.quantity = seriesId

            sequence = productPrice
            discount = productRoomEffectType
            originPrice = productMeEffectType
            priority = productWeight
            validFrom = productBeginDate
            validTo = productEndDate
            isHot = isValid == 1
            isRecommended = isNew == 1
            this.vipLevel = shopId
            payType = isSvga
            level = giftId
            sortOrder = giftCount
            // is_sound fills isAvailable and is_broadcast fills isGiftable, the two properties
            // that the config table does not store.
            isAvailable = isSound
            isGiftable = isBroadcast
            startTime = imageStaticSmallTimestamp
            endTime = imageStaticMediumTimestamp
            updateTime = imageStaticLargeTimestamp
            createTime = animateSvgaTimestamp
            deadline = animateMp4Timestamp
            lastUseTime = animateWebpTimestamp
            cacheTime = soundTimestamp
            maxCount = availableType
            count = availableCount
            this.iconUrl = sloganUrl
        }
    }

    /**
     * 转换 ProductDetail 为 ContentValues
     */
    private fun ProductDetail.toContentValues(): ContentValues {
        // Writes every column on each save, so unset properties overwrite stored values. The
        // pairing must match cursorToGiftProduct exactly: product_price holds sequence, the seven
        // timestamp columns hold startTime through cacheTime, and available_type holds maxCount.
        return ContentValues().apply {
            put(TABLE_COLUMN_ID, productId)
            put(TABLE_COLUMN_NAME, displayName)

            put(TABLE_COLUMN_TYPE, type)
            put(TABLE_COLUMN_TAG, name)
            put(TABLE_COLUMN_DESC, description)
            put(TABLE_COLUMN_URL, imageUrl)
            put(TABLE_COLUMN_SERIES_ID, quantity)

            put(TABLE_COLUMN_PRICE, sequence)
            put(TABLE_COLUMN_ROOM_EFFECT_TYPE, discount)
            put(TABLE_COLUMN_ME_EFFECT_TYPE, originPrice)
            put(TABLE_COLUMN_WEIGHT, priority)

            put(TABLE_COLUMN_BEGIN_DATE, validFrom)
            put(TABLE_COLUMN_END_DATE, validTo)

            // isHot and isRecommended become 1 or 0 in product_is_valid and product_is_new.
            put(TABLE_COLUMN_IS_VALID, if (isHot) 1 else 0)
            put(TABLE_COLUMN_IS_NEW, if (isRecommended) 1 else 0)

            put(TABLE_COLUMN_VIP_LEVEL, vipLevel)
            put(TABLE_COLUMN_PAY_TYPE, payType)
            put(TABLE_COLUMN_GIFT_ID, level)
            put(TABLE_COLUMN_GIFT_COUNT, sortOrder)
            // isAvailable and isGiftable are stored as 1 or 0 in is_sound and is_broadcast.
            put(TABLE_COLUMN_IS_SOUND, if (isAvailable) 1 else 0)
            put(TABLE_COLUMN_IS_BROADCAST, if (isGiftable) 1 else 0)

            put(TABLE_COLUMN_IMAGE_SMALL_TIMESTAMP, startTime)
            put(TABLE_COLUMN_IMAGE_MEDIUM_TIMESTAMP, endTime)
            put(TABLE_COLUMN_IMAGE_LARGE_TIMESTAMP, updateTime)
            put(TABLE_COLUMN_ANIMATE_SVGA_TIMESTAMP, createTime)
            put(TABLE_COLUMN_ANIMATE_MP4_TIMESTAMP, deadline)
            put(TABLE_COLUMN_ANIMATE_WEBP_TIMESTAMP, lastUseTime)
            put(TABLE_COLUMN_SOUND_TIMESTAMP, cacheTime)

            put(TABLE_COLUMN_AVAILABLE_TYPE, maxCount)
            put(TABLE_COLUMN_AVAILABLE_COUNT, count)

            // iconUrl goes into product_flower_url, the column that the V81 hook adds to older
            // tables.
            put(TABLE_COLUMN_ICON_URL, iconUrl)
        }
    }
}
