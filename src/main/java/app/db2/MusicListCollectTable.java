/*
 * Keeps named music list collections in table_music_collect_power_list, each with an integer id, a
 * name and a power value, and hands them to callers as ScoredEntry objects. ScoredEntry fields are
 * reused: score carries the collection id, title the name, count the power, and loadAll sets level
 * to the number of entries MusicCollectMappingTable counts for that id. Create, rename and the
 * full load run through execTransaction.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.database.MainDatabase;
import app.model.entry.ScoredEntry;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音乐列表合集数据表
 */
public class MusicListCollectTable extends DatabaseTable {

    /**
     * Moves to the first row itself, so it needs a cursor that has not been advanced yet; it
     * returns null when the query matched nothing.
     */
    private static ScoredEntry parseCollect(Cursor c) {
        if (c.moveToNext()) {
            ScoredEntry item = new ScoredEntry();
            item.setScore(c.getInt(c.getColumnIndex("music_list_collect_id")));
            item.setTitle(c.getString(c.getColumnIndex("music_list_collect_name")));
            item.setCount(c.getInt(c.getColumnIndex("music_list_collect_power")));
            return item;
        }
        return null;
    }

    /**
     * No id is supplied; the value returned by execInsert is used to read the row back by
     * music_list_collect_id, so id 7 leads to the query music_list_collect_id = 7. A result of -1,
     * or a failed read-back, gives a blank ScoredEntry instead of null.
     */
    private ScoredEntry insertCollect(String name, int power) {
        ContentValues values = new ContentValues();
        values.put("music_list_collect_name", name);
        values.put("music_list_collect_power", power);
        long id = execInsert(values);
        ScoredEntry item = null;
        if (id != -1) {
            item = execQuery(null, "music_list_collect_id = " + id, MusicListCollectTable::parseCollect);
        }

        return item != null ? item : new ScoredEntry();
    }

    private static List<ScoredEntry> parseCollectList(Cursor c) {
        List<ScoredEntry> collects = new ArrayList<>();
        while (c.moveToNext()) {
            ScoredEntry item = new ScoredEntry();
            item.setScore(c.getInt(c.getColumnIndex("music_list_collect_id")));
            item.setTitle(c.getString(c.getColumnIndex("music_list_collect_name")));
            item.setCount(c.getInt(c.getColumnIndex("music_list_collect_power")));
            collects.add(item);
        }
        return collects;
    }

    private List<ScoredEntry> queryAllCollects() {
        // Runs one count query per collection, so N collections cost N + 1 queries; a collection
        // with 3 mapped entries ends up with level 3.
        List<ScoredEntry> collects = execQueryFullAll(MusicListCollectTable::parseCollectList);
        for (ScoredEntry collect : collects) {
            int collectId = collect.getScore();
            int count = DatabaseManager.getDataTable(MainDatabase.class, MusicCollectMappingTable.class)
                    .countByCollectId(collectId);
            collect.setLevel(count);
        }
        return collects;
    }

    private void updateCollectName(ScoredEntry collect, String name) {
        String where = "music_list_collect_id = " + collect.getScore();
        // Checks that the id still exists first, so renaming a collection that has been deleted
        // does nothing; the id column is rewritten with its own value alongside the new name.
        int count = execCount(where);
        if (count <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("music_list_collect_id", collect.getScore());
        values.put("music_list_collect_name", name);
        execUpdate(values, where, null);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues primaryKeys = new ContentValues();
        primaryKeys.put("music_list_collect_id", "INTEGER");
        primaryKeys.put("music_list_collect_name", "TEXT");
        primaryKeys.put("music_list_collect_power", "INTEGER");
        execCreateTable(db, primaryKeys, "music_list_collect_id");
    }

    /**
     * 新增集合，名称为空或插入失败时返回空的元素
     *
     * @param name 集合名称
     * @return 集合
     */
    @SuppressLint("Range")
    public ScoredEntry createOrGetCollect(String name, int power) {
        // An empty name returns a blank entry without touching the table; a null name would throw
        // here.
        if (name.isEmpty()) {
            return new ScoredEntry();
        }

        // Each call inserts a new row, even when a collection with the same name already exists.
        return execTransaction(() -> insertCollect(name, power));
    }

    /**
     * 删除指定集合
     *
     * @param collectId 集合id
     */
    public void deleteCollect(int collectId) {
        // Only the collection row is deleted; entries counted by MusicCollectMappingTable for this
        // id are not touched here.
        execDelete("music_list_collect_id = " + collectId, null);
    }

    /**
     * 获取所有集合
     *
     * @return {@link ScoredEntry}
     */
    @SuppressLint("Range")
    @NonNull
    public List<ScoredEntry> loadAll() {
        List<ScoredEntry> result = execTransaction(this::queryAllCollects);
        // A null result is replaced by an immutable empty list, so callers never get null.
        return result != null ? result : Collections.emptyList();
    }

    /**
     * 集合改名
     */
    public void renameCollect(ScoredEntry collect, String name) {
        // A null collection is ignored; the existence check and the update run inside
        // execTransaction.
        if (collect == null) {
            return;
        }
        execTransaction(() -> {
            updateCollectName(collect, name);
        });
    }

    @NonNull
    @Override
    public String getTableName() {
        return "table_music_collect_power_list";
    }

}
