/*
 * Stores one chat background per user id, as a style number plus a text payload, and reads them
 * all back into a SparseArray keyed by user id. saveBackgroundFor unpacks a TypedItem into
 * upsertBackground, using the type as the style and the name as the data. getAllBackgrounds
 * reverses this, building a TypedItem(style, data) for each row.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import app.message.data.TypedItem;

/**
 * chat background table
 */
public class ChatBackgroundTable extends DatabaseTable {

    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_BG_STYLE = "bg_style";
    private static final String COLUMN_BG_DATA = "bg_data";

    @Override
    @NonNull
    public String getTableName() {
        return "t_chat_background";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columnsDef = new ContentValues();
        columnsDef.put(COLUMN_USER_ID, "INTEGER");
        columnsDef.put(COLUMN_BG_STYLE, "TINYINT");
        columnsDef.put(COLUMN_BG_DATA, "TEXT");
        // user_id is given to execCreateTable as the extra column after the definitions, and
        // upsertBackground writes through execReplace.
        super.execCreateTable(db, columnsDef, COLUMN_USER_ID);
    }

    public void upsertBackground(int userId, int style, String data) {
        ContentValues values = new ContentValues(2);
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_BG_STYLE, style);
        values.put(COLUMN_BG_DATA, data);
        execReplace(values);
    }

    @SuppressLint("Range")
    public SparseArray<TypedItem> getAllBackgrounds() {
        return execQueryFullAll(ChatBackgroundTable::readBackgrounds);
    }

    /**
     * Walks every row. SparseArray.put overwrites, so if two rows ever share a user_id, the one
     * read later wins.
     */
    private static SparseArray<TypedItem> readBackgrounds(Cursor cursor) {
        SparseArray<TypedItem> bgMap = new SparseArray<>();
        while (cursor.moveToNext()) {
            int userId = cursor.getInt(cursor.getColumnIndex(COLUMN_USER_ID));
            int style = cursor.getInt(cursor.getColumnIndex(COLUMN_BG_STYLE));
            String data = cursor.getString(cursor.getColumnIndex(COLUMN_BG_DATA));
            bgMap.put(userId, new TypedItem(style, data));
        }
        return bgMap;
    }

    public void saveBackgroundFor(int userId, TypedItem item) {
        // A null item is ignored rather than written, so this method cannot clear a stored
        // background.
        if (item != null) {
            upsertBackground(userId, item.getType(), item.getName());
        }
    }

	@Override
	public void onGlobalInitComplete(int localUserId, int identity) {
	}
}
