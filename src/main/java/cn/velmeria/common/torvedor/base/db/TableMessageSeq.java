/*
 * Stores a max_seq_id counter in t_message_seq, a table created without a key column.
 * insertIfNeeded seeds a zero row, updateMaxSeqId overwrites the value, and getMaxSeqId reads the
 * largest stored value, or 0 when the cursor has no row.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.db.DatabaseTable;

public class TableMessageSeq extends DatabaseTable {
    public static final String TABLE_MESSAGE_SEQ = "t_message_seq";

    public static final String FIELD_MAX_SEQ_ID = "max_seq_id";

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(FIELD_MAX_SEQ_ID, "INTEGER");

        execCreateTable(db, values);
    }

    @Override
    @NonNull
    public String getTableName() {
        return TABLE_MESSAGE_SEQ;
    }

    public int getMaxSeqId() {
        return execRawQuery("select max( + " + FIELD_MAX_SEQ_ID + ") from " + getTableName(), c -> {
            if (c.moveToNext()) {
                return c.getInt(0);
            }
            return 0;
        });
    }

    public void insertIfNeeded() {
        long count = execCount();
        if (count <= 0) {
            ContentValues values = new ContentValues();
            values.put(FIELD_MAX_SEQ_ID, 0);
            execInsert(values);
        }
    }

    public void updateMaxSeqId(int id) {
        ContentValues values = new ContentValues();
        values.put(FIELD_MAX_SEQ_ID, id);
        // No where clause is passed, so the update is not limited to one row. On an empty table it
        // changes nothing, so insertIfNeeded needs to run first.
        execUpdate(values, null, null);
    }
}
