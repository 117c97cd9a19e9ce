/*
 * Stores backpack item configurations as rows of item id, type, icon file name and description,
 * and maps each row to a FarmBackpackConfig and back. getItems passes the full-table cursor
 * through readItems, which calls readItem for each row. replaceAll writes a whole list inside one
 * execTransaction call, sending each entry through replaceItem and toContentValues to execReplace.
 * readItem, toContentValues and createTable all use the same four column constants, so renaming a
 * column means changing all three.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.core.content.contentValuesOf
import app.farm.backpack.FarmBackpackConfig
import cn.velmeria.common.torvedor.db.DatabaseTable
import com.google.gson.Gson
import api.sync.GsonHolder

/**
 * 道具背包配置表对应管理类
 */

class BackpackConfigTable : DatabaseTable() {

    companion object {

        /**
         * Collects every row from the cursor's current position to its end; an empty cursor yields
         * an empty list.
         */
        private fun readItems(table: BackpackConfigTable, cursor: Cursor): List<FarmBackpackConfig> {
            val items = mutableListOf<FarmBackpackConfig>()
            while (cursor.moveToNext())
                items.add(table.readItem(cursor))
            return items
        }

        /**
         * Called only from replaceAll's execTransaction block. Entries are written in list order,
         * so when an item id appears twice, the later entry is the last one handed to execReplace.
         */
        private fun replaceEach(configs: List<FarmBackpackConfig>, table: BackpackConfigTable) {
            for (config in configs)
                table.replaceItem(config)
        }

        /** 数据表名称 */
        private const val TABLE_NAME = "t_backpack_config"

        /** 道具ID */
        private const val COLUMN_ITEM_ID = "item_id"

        /** 道具类型 */
        private const val COLUMN_ITEM_TYPE = "item_type"

        /** 道具图标文件名 */
        private const val COLUMN_ITEM_ICON_FILENAME = "item_icon_filename"

        /** 道具描述 */
        private const val COLUMN_ITEM_DESC = "item_desc"
    }

    public override fun getTableName(): String = TABLE_NAME

    private val gson: Gson = GsonHolder.instance.gson

    public override fun createTable(database: SQLiteDatabase?) {
        // Each column name maps to its SQL type name; item_id is also passed on its own as
        // execCreateTable's last argument.
        execCreateTable(
            database,
            contentValuesOf(
                COLUMN_ITEM_ID to "INTEGER",
                COLUMN_ITEM_TYPE to "INTEGER",
                COLUMN_ITEM_ICON_FILENAME to "TEXT",
                COLUMN_ITEM_DESC to "TEXT"
            ),
            COLUMN_ITEM_ID
        )
    }

    /**
     * At the V72 upgrade step the table is created with the current four-column schema.
     */
    public override fun upgradeTableToV72(database: SQLiteDatabase?) {
        createTable(database)
    }

    /**
     * A null result from execQueryFullAll becomes an empty list, so callers never receive null.
     */
    fun getItems(): List<FarmBackpackConfig> =
        execQueryFullAll { BackpackConfigTable.readItems(this, it) } ?: emptyList()

    /**
     * getColumnIndex returns -1 for a missing column, which is what the Range lint check warns
     * about; the suppression relies on all four columns being present in the cursor.
     */
    @SuppressLint("Range")
    private fun readItem(cursor: Cursor): FarmBackpackConfig {
        val itemId = cursor.getInt(cursor.getColumnIndex(COLUMN_ITEM_ID))
        val itemType = cursor.getInt(cursor.getColumnIndex(COLUMN_ITEM_TYPE))
        val itemIconFilename = cursor.getString(cursor.getColumnIndex(COLUMN_ITEM_ICON_FILENAME))
        val itemDesc = cursor.getString(cursor.getColumnIndex(COLUMN_ITEM_DESC))
        return FarmBackpackConfig(itemId, itemType, itemIconFilename, itemDesc)
    }

    fun replaceAll(configs: List<FarmBackpackConfig>) {
        // An empty list returns before any transaction is opened, and stored rows stay as they
        // are.
        if (configs.isEmpty()) return
        execTransaction { BackpackConfigTable.replaceEach(configs, this) }
    }

    private fun replaceItem(config: FarmBackpackConfig) {
        execReplace(toContentValues(config))
    }

    private fun toContentValues(config: FarmBackpackConfig): ContentValues {
        return contentValuesOf(
            COLUMN_ITEM_ID to config.itemId,
            COLUMN_ITEM_TYPE to config.itemType,
            COLUMN_ITEM_ICON_FILENAME to config.iconFileName,
            COLUMN_ITEM_DESC to config.desc
        )
    }
}
