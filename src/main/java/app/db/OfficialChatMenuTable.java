/*
 * Keeps menu entries (title, text, type) in a SQLite table and reads them back as a map keyed by
 * type. replaceAll only inserts rows, inside one transaction. clearAll empties the table
 * separately. queryAll walks every row and keys each entry by its type.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.config.model.ActionMenuItem;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.OMMapSync;

import java.util.List;

public class OfficialChatMenuTable extends DatabaseTable {

    private static final String TABLE_CFG_OFFICIAL_CHAT_MENU = "t_cfg_official_chat_menu";

    private static final String COL_TITLE = "title";
    private static final String COL_TEXT = "text";
    private static final String COL_TYPE = "type";

    @NonNull
    @Override
    public String getTableName() {
        return TABLE_CFG_OFFICIAL_CHAT_MENU;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COL_TITLE, "TEXT");
        values.put(COL_TEXT, "TEXT");
        values.put(COL_TYPE, "INTEGER");

        execCreateTable(db, values);
    }

    public void replaceAll(List<ActionMenuItem> list) {
        // A null or empty list returns before any transaction is opened, leaving the table as it
        // was.
        if (list == null || list.isEmpty()) {
            return;
        }
        // All inserts run inside one execTransaction call rather than each on its own.
        execTransaction(() -> insertAll(list));
    }

    private void insertAll(List<ActionMenuItem> list) {
        for (ActionMenuItem item : list) {
            ContentValues values = new ContentValues();
            values.put(COL_TITLE, item.getTitle());
            values.put(COL_TEXT, item.getText());
            values.put(COL_TYPE, item.getType());
            execInsert(values);
        }
    }

    public void clearAll() {
        execTruncateTable();
    }

    @SuppressLint("Range")
    public OMMapSync<Integer, ActionMenuItem> queryAll() {
        return execQueryFullAll(cursor -> {
            OMMapSync<Integer,ActionMenuItem> items = new OMMapSync<>();
            // Rows are read in cursor order; a repeated type overwrites the earlier map entry,
            // e.g. two rows of type 3 leave only the second.
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex(COL_TITLE));
                String text = cursor.getString(cursor.getColumnIndex(COL_TEXT));
                int type = cursor.getInt(cursor.getColumnIndex(COL_TYPE));
                items.put(type,new ActionMenuItem(title, type, text));
            }
            return items;
        });
    }
}
