/*
 * Keeps recent search words per search type, with the time of each search in seconds. saveWord
 * writes through execReplace. getHistory returns the five most recent words of a type and, as a
 * side effect, deletes older rows of that type. The delete methods remove all of a type's words or
 * a single word, and upgradeTableToV76 adds the search_type column with a default of 0.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.model6.Item;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryTable extends DatabaseTable {

    private static final String COLUMN_WORD = "word_value";
    private static final String COLUMN_DT = "search_dt";
    private static final String COLUMN_TYPE = "search_type";
    private static final int MAX_RESULT = 5;

    @Override
    @NonNull
    public String getTableName() {
        return "t_search_history";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columnsDef = new ContentValues();
        columnsDef.put(COLUMN_WORD, "TEXT");
        columnsDef.put(COLUMN_DT, "INTEGER");
        columnsDef.put(COLUMN_TYPE, "INTEGER");
        super.execCreateTable(db, columnsDef, COLUMN_WORD);
    }

    @SuppressLint("Range")
    public List<Item> getHistory(int type) {
        List<Item> res = new ArrayList<>();
        // The limit "0,5" means offset 0 and at most MAX_RESULT rows, newest first. After reading,
        // rows of this type whose search_dt is below the cutoff from the last returned Item's
        // getCount() are deleted, so every read also trims that type's history.
        return execQuery(null, COLUMN_TYPE + " = ?", new String[]{String.valueOf(type)}, null, null, COLUMN_DT + " DESC", "0," + MAX_RESULT, cursor -> {
            while (cursor.moveToNext()) {
                String word = cursor.getString(cursor.getColumnIndex(COLUMN_WORD));
                int dt = cursor.getInt(cursor.getColumnIndex(COLUMN_DT));
                res.add(new Item(word, dt));
            }
            if (res.size() > 0) {
                Item lastItem = res.get(res.size() - 1);
                execDelete(COLUMN_TYPE + " = ? and " + COLUMN_DT + " < ?", new String[]{String.valueOf(type), String.valueOf(lastItem.getCount())});
            }
            return res;
        });
    }

    public void saveWord(String keyWord, int type) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_WORD, keyWord);
        // Stored in whole seconds, e.g. 5250 ms becomes 5, so two saves within the same second
        // share a search_dt.
        values.put(COLUMN_DT, System.currentTimeMillis() / 1000);
        values.put(COLUMN_TYPE, type);
        super.execReplace(values);
    }

    public void deleteByType(int type) {
        // Removes every word of the given type; other types are untouched.
        execDelete(COLUMN_TYPE + " = ?", new String[]{String.valueOf(type)});

    }

    /**
     * Null or empty words are ignored; otherwise only rows with this type and this exact word are
     * removed.
     */
    public void deleteByWord(String keyWord, int type) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The word is matched exactly, so % and _ in it are plain characters.
        execDelete(COLUMN_TYPE + " = ? and " + COLUMN_WORD + " = ?", new String[]{String.valueOf(type), keyWord});
    }

    @Override
    public void upgradeTableToV76(SQLiteDatabase db) {
        // Existing rows get search_type 0 through the default. Any failure, such as the column
        // already existing, is printed and swallowed, so the upgrade goes on.
        try {
            String sql = "alter table " + getTableName() + " add column " + COLUMN_TYPE + " integer default 0";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
