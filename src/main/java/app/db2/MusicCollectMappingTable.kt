/*
 * Records which songs belong to which music collection, with each row holding a collect id, name,
 * artist, file path and drag sort id. Songs travel as NamedItem objects: id carries the file path,
 * subtitle the artist and order the sort id, and toContentValues and the query mappers translate
 * in both directions. Single inserts skip conflicting rows, while batch inserts and multi-row
 * deletes run inside execTransaction. Batch inserts number songs after the largest sort id already
 * stored, and the v66 upgrade rewrites every kept row with a resolved path.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.model.entry.NamedItem
import chatroom.music.MusicSorter
import cn.velmeria.common.torvedor.db.DatabaseTable
import common.music.FilePathResolver

class MusicCollectMappingTable : DatabaseTable() {

    /**
     * The map pairs column names with SQL types; music_collect_id and music_path are passed
     * together as the extra arguments to execCreateTable.
     */
    override fun createTable(db: SQLiteDatabase) {
        val cv = ContentValues()
        cv.put("music_collect_id", "INTEGER")
        cv.put("music_name", "TEXT")
        cv.put("music_artist", "TEXT")
        cv.put("music_path", "TEXT")
        cv.put("music_drag_sort_id", "INTEGER")
        execCreateTable(
            db,
            cv,
            "music_collect_id",
            "music_path",
        )
    }

    override fun getTableName() = TABLE_NAME

    /**
     * A null item is ignored. With CONFLICT_IGNORE, SQLite skips a row that would break a table
     * constraint and keeps the existing row instead of failing.
     */
    fun insertMusic(collectId: Int, entity: NamedItem?, dragSortId: Int) {
        if (entity == null) {
            return
        }
        execInsertWithOnConflict(
            toContentValues(collectId, entity, dragSortId),
            SQLiteDatabase.CONFLICT_IGNORE,
        )
    }

    @SuppressLint("Range")
    fun insertMusicBatch(collectId: Int, list: List<NamedItem>?) {
        // A null or empty list returns before execTransaction, so no MAX query runs.
        if (list == null || list.isEmpty()) {
            return
        }
        execTransaction {
            appendWithSortIds(list, collectId)
        }
    }

    fun deleteMusic(collectId: Int, entityList: Collection<NamedItem>?) {
        if (entityList == null || entityList.isEmpty()) {
            return
        }
        execTransaction {
            entityList.forEach {
                // collectId is written into the SQL text, while the path, taken from each item's
                // id, is bound as an argument. Each item deletes its own rows within the shared
                // transaction.
                execDelete(
                    "music_collect_id = ${collectId} and " +
                        "music_path = ?",
                    arrayOf(it.id),
                )
            }
        }
    }

    fun deleteMusicPaths(collectId: Int, pathList: HashSet<String>?) {
        if (pathList == null || pathList.isEmpty()) {
            return
        }
        execTransaction {
            pathList.forEach {
                execDelete(
                    "music_collect_id = ${collectId} and " +
                        "music_path = ?",
                    arrayOf(it),
                )
            }
        }
    }

    fun deleteByCollectId(collectId: Int) {
        execDelete("music_collect_id = $collectId", null)
    }

    @SuppressLint("Range")
    fun getMusicDirs(): Set<String> {
        return execQueryAll(
            arrayOf("music_path"),
        ) { cursor ->
            val list = hashSetOf<String>()
            while (cursor.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndex("music_path"))
                // Keeps the text before the last slash, so "/sdcard/Music/a.mp3" becomes
                // "/sdcard/Music". The set merges songs from the same folder across all
                // collections.
                list.add(path.substring(0, path.lastIndexOf("/")))
            }
            list
        } ?: emptySet()
    }

    @SuppressLint("Range")
    fun queryMusicByCollect(collectId: Int): List<NamedItem> {
        // Rows come back in whatever order the query yields, because there is no ORDER BY; sort on
        // order to get drag order. Stored names pass through MusicSorter.stripMusicTag, and a null
        // result from execQuery becomes an empty list.
        return execQuery(
                null,
                "music_collect_id = $collectId",
        ) { cursor ->
            val list = arrayListOf<NamedItem>()
            while (cursor.moveToNext()) {
                list.add(
                    NamedItem().apply {
                        name = MusicSorter.stripMusicTag(cursor.getString(cursor.getColumnIndex("music_name")))
                        subtitle = cursor.getString(cursor.getColumnIndex("music_artist"))
                        id = cursor.getString(cursor.getColumnIndex("music_path"))
                        order = cursor.getInt(cursor.getColumnIndex("music_drag_sort_id"))
                    }
                )
            }
            list
        } ?: emptyList()
    }

    fun countByCollectId(collectId: Int): Int {
        return execCount("music_collect_id = ${collectId}")
    }

    /**
     * 以表中当前最大的排序 ID 为基准，为列表中的歌曲依次分配递增的排序 ID 并插入
     */
    private fun appendWithSortIds(list: List<NamedItem>, collectId: Int) {
        // MAX is taken over the whole table, not just this collect id, so sort ids grow across all
        // collections. Example: a stored maximum of 7 and three songs give them 8, 9 and 10.
        val maxId = execRawQuery("SELECT MAX(music_drag_sort_id) as music_drag_sort_id FROM $TABLE_NAME") { cursor ->
            var maxId = 0
            if (cursor.moveToNext()) {
                maxId = cursor.getInt(cursor.getColumnIndex("music_drag_sort_id"))
            }
            maxId
        } ?: 0
        var dragSortId = maxId
        list.forEach {
            // The counter advances before each insert, so a song skipped by CONFLICT_IGNORE still
            // uses up its number.
            dragSortId += 1
            insertMusic(collectId, it, dragSortId)
        }
    }

    private fun toContentValues(collectId: Int, entity: NamedItem, dragSortId: Int): ContentValues {
        val cv = ContentValues()
        cv.put("music_collect_id", collectId)
        cv.put("music_name", entity.name)
        cv.put("music_artist", entity.subtitle)
        cv.put("music_path", entity.id)
        cv.put("music_drag_sort_id", dragSortId)
        return cv
    }

    /**
     * 升级到 v66 时，将已保存的歌曲路径转换后重新写入
     */
    @SuppressLint("Range")
    override fun upgradeTableToV66(db: SQLiteDatabase?) {
        // Reads through the raw db passed to the upgrade rather than the exec helpers, and keeps
        // only rows whose music_collect_id is not null.
        val list = db?.query(
            getTableName(),
            null, null, null, null, null, null, null,
        )?.use {
            val list = arrayListOf<Pair<Int, NamedItem>>()
            while (it.moveToNext()) {
                val collectId = if (
                    it.isNull(it.getColumnIndex("music_collect_id"))
                ) {
                    null
                } else {
                    it.getInt(it.getColumnIndex("music_collect_id"))
                }
                if (collectId != null) {
                    val musicItem = NamedItem().apply {
                        name = MusicSorter.stripMusicTag(it.getString(it.getColumnIndex("music_name")))
                        subtitle = it.getString(it.getColumnIndex("music_artist"))
                        order = it.getInt(it.getColumnIndex("music_drag_sort_id"))
                        // The stored path is rewritten through FilePathResolver.resolvePath, and
                        // the tag-stripped name is what gets saved again.
                        id = with(FilePathResolver) { it.getString(it.getColumnIndex("music_path")).resolvePath() }
                    }
                    list.add(
                        collectId to musicItem
                    )
                }
            }
            list
        } ?: emptyList()
        // When no row qualified, nothing is deleted. Otherwise the whole table is cleared,
        // including rows with a null collect id, and the kept rows are reinserted with their
        // original sort id.
        if (list.isNotEmpty()) {
            // delete all data
            db?.delete(getTableName(), null, null)
            // Re-insert data
            list.forEach {
                val contentValues = toContentValues(it.first, it.second, it.second.order)
                db?.insert(getTableName(), null, contentValues)
            }
        }
    }

    companion object {

        const val TABLE_NAME = "table_music_collect_mapping_music"
    }
}
