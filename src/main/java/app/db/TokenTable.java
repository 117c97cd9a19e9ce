/*
 * Keeps one integer token per text tag in an SQLite table, created with tag named as the key
 * column. saveToken runs a delete-then-insert inside the table's transaction callback, and
 * getToken reads the token from the first row matching the tag.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.db.DatabaseTable;

public class TokenTable extends DatabaseTable {
    @NonNull
    @Override
    public String getTableName() {
        return "t_cfg_token";
    }

    /**
     * Reads only the first row of the result. An empty result gives 0, so a tag that was never
     * saved looks the same as a stored 0.
     */
    private static Integer readToken(Cursor cursor) {
        if (cursor.moveToNext()) {
            return cursor.getInt(cursor.getColumnIndex("token"));
        }
        return 0;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put("tag", "TEXT");
        columns.put("token", "INTEGER");
        execCreateTable(db, columns, "tag");
    }

    /**
     * Deleting before inserting replaces the tag's row instead of adding a second one. Call this
     * through saveToken so both steps run in one transaction.
     */
    private void replaceToken(String tag, int token) {
        execDelete("tag = ?", new String[]{tag});
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        values.put("token", token);
        execInsert(values);
    }

    @SuppressLint("Range")
    public int getToken(String tag) {
        // The result unboxes safely because readToken never returns null.
        return execQuery(null, "tag = ?", new String[]{tag}, TokenTable::readToken);
    }

    public void saveToken(final String tag, final int token) {
        execTransaction(() -> replaceToken(tag, token));
    }
}
