/*
 * Keeps a list of moment music entries. Each entry is a NamedItem whose name, subtitle and id are
 * stored as the music name, artist and local path. replaceAll and deleteByPaths each open an
 * execTransaction and hand the work to companion helpers that find rows by matching music_path.
 * Saving updates a matching row or inserts a new one. loadAll reads every row back through
 * readMusics, and the V66 upgrade rewrites every stored path through FilePathResolver.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import cn.velmeria.common.torvedor.db.DatabaseTable
import cn.velmeria.common.torvedor.db.execTransaction
import common.music.FilePathResolver
import app.model.entry.NamedItem

/**
 * 动态音乐表
 */
class MomentMusicTable : DatabaseTable() {

    companion object {

        /**
         * Reads the single count(*) column; an empty cursor counts as 0.
         */
        private fun readCount(cursor: Cursor): Int {
            return if (cursor.moveToNext()) cursor.getInt(0) else 0
        }

        /**
         * Works as an upsert keyed by path. For each non-null item, a count query checks
         * music_path = id; the row is updated when the count is above 0 and inserted otherwise.
         * For example, saving an item whose path is already stored twice updates both rows. Null
         * entries are skipped.
         */
        private fun replaceEach(list: List<NamedItem?>, table: MomentMusicTable) {
            for (music in list) {
                if (music == null) continue
                val check = "select count(*) from " + table.tableName + " where " +
                    COLUMN_MUSIC_PATH + "= ?"
                val count = table.execRawQuery(check, arrayOf(music.id)) {
                    readCount(it)
                } ?: 0
                val values = table.toContentValues(music)
                if (count > 0) {
                    table.execUpdate(values, "$COLUMN_MUSIC_PATH= ?", arrayOf(music.id))
                } else {
                    table.execInsert(values)
                }
            }
        }

        /**
         * Null paths are skipped; every other path deletes all rows whose music_path equals it
         * exactly.
         */
        private fun deleteEach(paths: Set<String?>, table: MomentMusicTable) {
            for (path in paths) {
                if (path == null) continue
                table.execDelete("$COLUMN_MUSIC_PATH= ?", arrayOf(path))
            }
        }

        /**
         * Reverses toContentValues: artist goes back into subtitle and path back into id. An empty
         * cursor gives an empty list.
         */
        @SuppressLint("Range")
        private fun readMusics(cursor: Cursor): List<NamedItem> {
            val musics = mutableListOf<NamedItem>()
            while (cursor.moveToNext()) {
                val music = NamedItem()
                music.name = cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_NAME))
                music.subtitle = cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_ARTIST))
                music.id = cursor.getString(cursor.getColumnIndex(COLUMN_MUSIC_PATH))
                musics.add(music)
            }
            return musics
        }

        /** 数据表名称 */
        private const val TABLE_NAME = "t_moment_music_list"

        // 列名
        /** 动态音乐名称 */
        private const val COLUMN_MUSIC_NAME = "music_name"
        /** 动态音乐歌手 */
        private const val COLUMN_MUSIC_ARTIST = "music_artist"
        /** 动态音乐本地路径 */
        private const val COLUMN_MUSIC_PATH = "music_path"
    }

    public override fun getTableName(): String = TABLE_NAME

    public override fun createTable(db: SQLiteDatabase) {
        val values = ContentValues()
        values.put(COLUMN_MUSIC_NAME, "TEXT")
        values.put(COLUMN_MUSIC_ARTIST, "TEXT")
        values.put(COLUMN_MUSIC_PATH, "TEXT")
        execCreateTable(db, values)
    }

    /**
     * 全量保存：copy原数据 -> delete原数据 -> insert新数据
     */
    @SuppressLint("Range")
    public override fun upgradeTableToV66(database: SQLiteDatabase?) {
        // Reads every row straight from the given database, and use closes the cursor afterwards.
        // Each stored path is passed through resolvePath and kept as the entry's new id. A null
        // database gives an empty list, and nothing is changed.
        val copyList = database?.query(tableName, null, null, null, null, null, null)?.use {
            val result: MutableList<NamedItem> = ArrayList()
            while (it.moveToNext()) {
                val music = NamedItem()
                music.name = it.getString(it.getColumnIndex(COLUMN_MUSIC_NAME))
                music.subtitle = it.getString(it.getColumnIndex(COLUMN_MUSIC_ARTIST))
                val path = it.getString(it.getColumnIndex(COLUMN_MUSIC_PATH))
                music.id = with(FilePathResolver) { path.resolvePath() }
                result.add(music)
            }
            result
        } ?: emptyList()

        // All old rows are deleted before the copies are inserted again, so the table ends up
        // holding only the entries with resolved paths.
        database?.delete(tableName, null, null)
        execTransaction(Runnable {
            for (music in copyList) {
                val values = toContentValues(music)
                database?.insert(tableName, null, values)
            }
        })
    }

    /**
     * 保存音乐列表
     */
    fun replaceAll(list: List<NamedItem>?) {
        // A null or empty list returns without opening a transaction.
        if (list.isNullOrEmpty()) return
        execTransaction { MomentMusicTable.replaceEach(list, this) }
    }

    fun deleteByPaths(paths: Set<String>?) {
        if (paths.isNullOrEmpty()) return
        execTransaction { MomentMusicTable.deleteEach(paths, this) }
    }

    /**
     * 查询所有音乐列表
     */
    @SuppressLint("Range")
    fun loadAll(): List<NamedItem> =
        execQueryFullAll { MomentMusicTable.readMusics(it) } ?: emptyList()

    private fun toContentValues(music: NamedItem): ContentValues {
        val values = ContentValues()
        values.put(COLUMN_MUSIC_NAME, music.name)
        values.put(COLUMN_MUSIC_ARTIST, music.subtitle)
        values.put(COLUMN_MUSIC_PATH, music.id)
        return values
    }

}
