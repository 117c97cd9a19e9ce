/*
 * Stores gift product records in the SQLite table t_cfg_pre_gift_product, turning each
 * ProductDetail into a ContentValues row and back again. createTable and the upgrade hooks set up
 * the schema. saveAll writes a batch inside one execTransaction, and saveProduct looks up a single
 * row by product_id to choose between an update and an insert. getAllProducts and getProductById
 * read rows back through cursorToGiftProduct. toContentValues and cursorToGiftProduct must pair
 * each column with the same ProductDetail property, because most column names differ from the
 * properties they carry.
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

class GiftProductConfigTable : DatabaseTable() {

    /**
     * The string values are the stored column names that queries and writes use, and the constant
     * names only label them. For example, TABLE_COLUMN_VIP_LEVEL is the column shop_id and
     * TABLE_COLUMN_PAY_TYPE is the column is_svga. Changing a string value here stops existing
     * rows from being read under the new name.
     */
    companion object {
        private const val TAG = "TableGiftProductConfig"

        private const val TABLE_NAME: String = "t_cfg_pre_gift_product"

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

        private const val TABLE_COLUMN_IMAGE_SMALL_TIMESTAMP = "image_static_small_timestamp"
        private const val TABLE_COLUMN_IMAGE_MEDIUM_TIMESTAMP = "image_static_medium_timestamp"
        private const val TABLE_COLUMN_IMAGE_LARGE_TIMESTAMP = "image_static_large_timestamp"
        private const val TABLE_COLUMN_ANIMATE_SVGA_TIMESTAMP = "animate_svga_timestamp"
        private const val TABLE_COLUMN_ANIMATE_MP4_TIMESTAMP = "animate_mp4_timestamp"
        private const val TABLE_COLUMN_ANIMATE_WEBP_TIMESTAMP = "animate_webp_timestamp"
        private const val TABLE_COLUMN_SOUND_TIMESTAMP = "sound_timestamp"

        private const val TABLE_COLUMN_AVAILABLE_TYPE = "available_type"
        private const val TABLE_COLUMN_AVAILABLE_COUNT = "available_value"
        private const val TABLE_COLUMN_SLOGAN_URL = "product_slogan_url"
    }

    /**
     * Builds a map from each column name to its SQL type text and hands it to execCreateTable with
     * product_id as the extra column argument. The full set already includes product_slogan_url,
     * so a table made here does not need the V81 column addition.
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
        // SQLite gives TINYINT and BIGINT columns integer affinity, so these declarations differ
        // only in the type text recorded in the schema.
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

        pair.put(TABLE_COLUMN_IMAGE_SMALL_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_IMAGE_MEDIUM_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_IMAGE_LARGE_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_ANIMATE_SVGA_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_ANIMATE_MP4_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_ANIMATE_WEBP_TIMESTAMP, "BIGINT")
        pair.put(TABLE_COLUMN_SOUND_TIMESTAMP, "BIGINT")

        pair.put(TABLE_COLUMN_AVAILABLE_TYPE, "INTEGER")
        pair.put(TABLE_COLUMN_AVAILABLE_COUNT, "INTEGER")

        pair.put(TABLE_COLUMN_SLOGAN_URL, "TEXT")

        execCreateTable(db, pair, TABLE_COLUMN_ID)
    }

    override fun getTableName(): String {
        return TABLE_NAME
    }

    /**
     * When the hook named V79 runs, it creates the table with the whole current column set. Unlike
     * the V81 hook, it takes a non-null database.
     */
    override fun upgradeTableToV79(db: SQLiteDatabase) {

        //create table
        createTable(db)
    }

    /**
     * 版本升级为81时执行
     * 新增礼物单品的slogan图标字段
     */
    override fun upgradeTableToV81(db: SQLiteDatabase?) {
        // A null database turns the hook into a no-op.
        db ?: return

        try {
            // The default fills existing rows with an empty string in product_slogan_url instead
            // of NULL.
            db.execSQL("alter table $TABLE_NAME add column $TABLE_COLUMN_SLOGAN_URL TEXT default ''")
        }catch (e: Exception){
            // Any failure is reported to Crashlytics and logged, and then the upgrade carries on.
            // One example is the column already existing because createTable built the full
            // schema.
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

        // All rows are written inside one execTransaction block, one execReplace call per product,
        // with every column filled in. Unlike saveProduct, no lookup happens first.
        execTransaction {
            productList.forEach {
                execReplace(it.toContentValues())
            }
        }
    }

    /**
     * 保存礼物商品数据
     */
    fun saveProduct(giftProduct: ProductDetail) {
        // Does one lookup by productId, then updates the matching row or inserts a new one. The
        // lookup builds a full ProductDetail that is only tested against null. The check and the
        // write are separate calls with no transaction around them.
        if (getProductById(giftProduct.productId) != null) {
            updateProduct(giftProduct)
        } else {
            insertProduct(giftProduct)
        }
    }

    /**
     * 获取所有礼物商品数据
     */
    fun getAllProducts(): List<ProductDetail> {
        // Passes null as the first execQueryAll argument and walks the cursor from before its
        // first row with moveToNext, adding one ProductDetail per row. A null result from
        // execQueryAll becomes an empty list, so callers never receive null.
        return execQueryAll(null){cursor ->
            val productDetailList = mutableListOf<ProductDetail>()
            while (cursor.moveToNext()) {
                productDetailList.add(cursorToGiftProduct(cursor))
            }
            productDetailList
        }?: emptyList()
    }

    /**
     * 查询指定ID的礼物商品数据
     */
    fun getProductById(productId: Int): ProductDetail? {

        // Binds productId as a string to the single placeholder, for example 42 becomes "42". Only
        // the first matching row is converted, and a query with no rows gives null.
        return execQuery(null, "$TABLE_COLUMN_ID= ?", arrayOf("$productId")){
            if (it.moveToFirst()) {
                cursorToGiftProduct(it)
            } else {
                null
            }
        }
    }


    /**
     * Writes every column, including product_id, taken from the product.
     */
    private fun insertProduct(giftProduct: ProductDetail) {
        execInsert( giftProduct.toContentValues())
    }


    private fun updateProduct(giftProduct: ProductDetail) {
        // Filters on product_id and rewrites every column of the matching row, the id included
        // with its unchanged value.
        execUpdate(giftProduct.toContentValues(), "$TABLE_COLUMN_ID= ?", arrayOf(giftProduct.productId.toString()))
    }

    /**
     * 转换 ProductDetail 为 ContentValues
     */
    private fun ProductDetail.toContentValues(): ContentValues {
        // Every column is written on each save, so a property left at its default overwrites
        // whatever was stored. The pairs must mirror cursorToGiftProduct. For example,
        // product_price holds sequence, series_id holds quantity, room_anim_type holds discount
        // and me_anim_type holds originPrice.
        return ContentValues().apply {
            put(TABLE_COLUMN_ID, productId)
            // displayName is written to product_name, but reading uses setFallbackName, so the two
            // directions go through different members.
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

            // isHot goes into product_is_valid and isRecommended into product_is_new as 1 or 0. On
            // reading, only a stored 1 counts as true.
            put(TABLE_COLUMN_IS_VALID, if (isHot) 1 else 0)
            put(TABLE_COLUMN_IS_NEW, if (isRecommended) 1 else 0)

            // shop_id carries vipLevel, is_svga carries payType, gift_id carries level and
            // gift_count carries sortOrder.
            put(TABLE_COLUMN_VIP_LEVEL, vipLevel)
            put(TABLE_COLUMN_PAY_TYPE, payType)
            put(TABLE_COLUMN_GIFT_ID, level)
            put(TABLE_COLUMN_GIFT_COUNT, sortOrder)

            // The seven timestamp columns hold, in this order, startTime, endTime, updateTime,
            // createTime, deadline, lastUseTime and cacheTime.
            put(TABLE_COLUMN_IMAGE_SMALL_TIMESTAMP, startTime)
            put(TABLE_COLUMN_IMAGE_MEDIUM_TIMESTAMP, endTime)
            put(TABLE_COLUMN_IMAGE_LARGE_TIMESTAMP, updateTime)
            put(TABLE_COLUMN_ANIMATE_SVGA_TIMESTAMP, createTime)
            put(TABLE_COLUMN_ANIMATE_MP4_TIMESTAMP, deadline)
            put(TABLE_COLUMN_ANIMATE_WEBP_TIMESTAMP, lastUseTime)
            put(TABLE_COLUMN_SOUND_TIMESTAMP, cacheTime)

            // available_type holds maxCount and available_value holds count.
            put(TABLE_COLUMN_AVAILABLE_TYPE, maxCount)
            put(TABLE_COLUMN_AVAILABLE_COUNT, count)

            put(TABLE_COLUMN_SLOGAN_URL, iconUrl)
        }
    }

    /**
     * The Range lint check is suppressed because getColumnIndex returns -1 for a column the cursor
     * does not have. This method expects every listed column, product_slogan_url included, to be
     * present in the row it reads.
     */
    @SuppressLint("Range")
    private fun cursorToGiftProduct(cursor: Cursor): ProductDetail {
        // Values are read by column name rather than position, so the column order in createTable
        // does not affect this method.
        val productId: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_ID))
        val productName: String? = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_NAME))

        val type: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_TYPE))
        val tag: String? = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_TAG))
        val desc: String? = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_DESC))
        val url: String? = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_URL))
        val seriesId: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_SERIES_ID))

        val productPrice: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_PRICE))
        val productRoomEffectType: Int =
            cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_ROOM_EFFECT_TYPE))
        val productMeEffectType: Int =
            cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_ME_EFFECT_TYPE))
        val productWeight: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_WEIGHT))
        val productBeginDate: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_BEGIN_DATE))
        val productEndDate: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_END_DATE))
        // Flags are compared with 1, so a stored 0, 2 or any other value reads as false. For
        // example, product_is_valid = 1 becomes isHot = true.
        val isValid: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_IS_VALID))
        val isNew: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_IS_NEW))
        val shopId: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_VIP_LEVEL))
        val isSvga: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_PAY_TYPE))
        val giftId: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_GIFT_ID))
        val giftCount: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_GIFT_COUNT))
        val imageStaticSmallTimestamp: Long =
            cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_IMAGE_SMALL_TIMESTAMP))
        val imageStaticMediumTimestamp: Long =
            cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_IMAGE_MEDIUM_TIMESTAMP))
        val imageStaticLargeTimestamp: Long =
            cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_IMAGE_LARGE_TIMESTAMP))
        val animateSvgaTimestamp: Long =
            cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_ANIMATE_SVGA_TIMESTAMP))
        val animateMp4Timestamp: Long =
            cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_ANIMATE_MP4_TIMESTAMP))
        val animateWebpTimestamp: Long =
            cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_ANIMATE_WEBP_TIMESTAMP))
        val soundTimestamp: Long = cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_SOUND_TIMESTAMP))

        val availableType: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_AVAILABLE_TYPE))
        val availableCount: Int = cursor.getInt(cursor.getColumnIndex(TABLE_COLUMN_AVAILABLE_COUNT))
        val sloganUrl: String? = cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_SLOGAN_URL))

        // The id goes to the constructor, and the stored product_name is passed to
        // setFallbackName. The name property is filled from product_tag instead.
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
}
