/*
 * Keeps lists of music file paths for each user_power value, each row with a drag sort id that
 * records its position in the list it was inserted from. replaceAll and batchDelete wrap per-path
 * inserts or deletes in execTransaction, while reads turn rows back into plain paths or NamedItem
 * entries named after the stripped file name. replaceAllSongs, getAllSongs and deleteAll's default
 * take user_power from PlaylistManager.getOtherPlaylistType(). upgradeTableToV66 rewrites every
 * existing row, replacing null columns with defaults and resolving stored paths.
 */
package app.db2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.core.content.contentValuesOf
import app.model.entry.NamedItem
import app.room.playlist.PlaylistManager
import app.context.FileUtils
import chatroom.music.MusicSorter
import cn.velmeria.common.torvedor.db.DatabaseTable
import common.music.FilePathResolver

class HiddenMusicTable : DatabaseTable() {
    companion object {
        private const val TABLE_NAME = "table_hide_music_collect"
        private const val COL_USER_POWER = "music_user_power"
        private const val COL_PATH= "music_path"
        private const val COL_DRAG_SORT_ID = "music_drag_sort_id"

        private val TABLE_DEFINITION = ContentValues().apply {
            put(COL_USER_POWER, "INTEGER")
            put(COL_PATH, "TEXT")
            put(COL_DRAG_SORT_ID, "INTEGER")
        }

        /**
         * Reads from the cursor's current position onward with moveToNext; each item's id is the
         * stored path, and its name is the file name passed through MusicSorter.stripMusicTag.
         */
        @SuppressLint("Range")
        @JvmStatic
        private fun getSongs(cursor: Cursor): List<NamedItem?> {
            return mutableListOf<NamedItem>().apply {
                while (cursor.moveToNext()) {
                    val songItem = NamedItem()
                    songItem.id = cursor.getString(cursor.getColumnIndex(COL_PATH))
                    songItem.name = MusicSorter.stripMusicTag(FileUtils.getFileName(songItem.id))
                    add(songItem)
                }
            }
        }

        @SuppressLint("Range")
        @JvmStatic
        private fun getSongPaths(cursor: Cursor): List<String> {
            return mutableListOf<String>().apply {
                while (cursor.moveToNext()) {
                    val item = cursor.getString(cursor.getColumnIndex(COL_PATH))
                    add(item)
                }
            }
        }
    }

    override fun createTable(db: SQLiteDatabase) {
        // User power and path are both passed to execCreateTable, the same pair that delete
        // matches on.
        execCreateTable(db, TABLE_DEFINITION, COL_USER_POWER, COL_PATH)
    }

    fun replaceAllSongs(songs: List<NamedItem?>?) {
        val user_power = PlaylistManager.getOtherPlaylistType()
        // A null song list stays null, which makes replaceAll a no-op; a null entry maps to a null
        // path that insertAll still inserts.
        val songPaths = songs?.map { songNode -> songNode?.id }
        replaceAll(user_power, songPaths)
    }

    /**
     * @param user_power 用户权限
     */
    fun replaceAll(user_power: Int, songs: List<String?>?) {
        // Null or empty input does nothing. The method only inserts and issues no delete of its
        // own.
        if (!songs.isNullOrEmpty()) {
            execTransaction {
                insertAll(songs, user_power)
            }
        }
    }

    /**
     * @param user_power 用户权限
     */
    fun delete(user_power: Int, path: String) {
        // user_power is an Int interpolated into the SQL text, while the path is bound as an
        // argument.
        execDelete("$COL_USER_POWER = $user_power and $COL_PATH = ?",
            arrayOf(path))
    }

    /**
     * @param user_power 用户权限
     */
    fun batchDelete(user_power: Int, songs: HashSet<String>?) {
        // All deletes run in one transaction; a null or empty set does nothing.
        if (!songs.isNullOrEmpty()) {
            execTransaction {
                deletePaths(songs, user_power)
            }
        }
    }

    @JvmOverloads
    fun deleteAll(user_power: Int = PlaylistManager.getOtherPlaylistType()) {
        execDelete("$COL_USER_POWER = $user_power", null)
    }

    @SuppressLint("Range")
    fun getAllSongs(): List<NamedItem?> {
        val user_power = PlaylistManager.getOtherPlaylistType()
        return execQuery(null, "$COL_USER_POWER = $user_power") { cursor: Cursor ->
            return@execQuery getSongs(cursor)
        } ?: emptyList()
    }

    /**
     * @param user_power 用户权限
     */
    @SuppressLint("Range")
    fun getAllPaths(user_power: Int): List<String> {
        return execQuery(null, "$COL_USER_POWER = $user_power") { cursor: Cursor ->
            return@execQuery getSongPaths(cursor)
        } ?: emptyList()
    }

    override fun upgradeTableToV66(db: SQLiteDatabase?) {
        // Every row is read into memory first, so the rows can be written back after the delete
        // below.
        val cursor = db?.query(tableName, null, null, null, null, null, null)
        val tempData = cursor?.use {
            val cursor = it
            ArrayList<Pair<Int, NamedItem>>().also { rows ->
                while (cursor.moveToNext()) {
                    // A null user power becomes 0, a null path becomes an empty string before
                    // resolvePath, and a null sort id becomes 0; a row (null, null, 5) is
                    // reinserted as (0, resolved empty path, 5).
                    val power = cursor.getColumnIndex(COL_USER_POWER)
                        .takeUnless(cursor::isNull)
                        ?.let(cursor::getInt)
                        ?: 0
                    val item = NamedItem().apply {
                        id = with(FilePathResolver) {
                            cursor.getColumnIndex(COL_PATH)
                                .takeUnless(cursor::isNull)
                                ?.let(cursor::getString).orEmpty().resolvePath()
                        }
                        order = cursor.getColumnIndex(COL_DRAG_SORT_ID)
                            .takeUnless(cursor::isNull)
                            ?.let(cursor::getInt)
                            ?: 0
                    }
                    rows.add(power to item)
                }
            }
        } ?: emptyList()

        // An empty table is left as it is; otherwise all rows are deleted and the normalised rows
        // are inserted back.
        if (tempData.isNotEmpty()) {
            db?.delete(tableName, null, null)
            tempData.forEach { (power, songInfo) ->
                db?.insert(
                    tableName,
                    null,
                    contentValuesOf(
                        COL_USER_POWER to power,
                        COL_PATH to songInfo.id,
                        COL_DRAG_SORT_ID to songInfo.order
                    )
                )
            }
        }
    }

    override fun getTableName(): String {
        return TABLE_NAME
    }

    private fun insertAll(songs: List<String?>, user_power: Int) {
        for (i in songs.indices) {
            // Each insert has its own try, so a failing row is printed and the loop goes on with
            // the next path; rows that hit a constraint conflict are skipped rather than
            // overwritten.
            try {
                val contentValues = ContentValues()
                contentValues.put(COL_USER_POWER, user_power)
                contentValues.put(COL_PATH, songs[i])
                // Sort ids are 1-based list positions: paths [a, b, c] get 1, 2 and 3.
                contentValues.put(COL_DRAG_SORT_ID, i + 1)
                execInsertWithOnConflict(contentValues, SQLiteDatabase.CONFLICT_IGNORE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun deletePaths(songs: HashSet<String>, user_power: Int) {
        for (path in songs) {
            delete(user_power, path)
        }
    }


}
