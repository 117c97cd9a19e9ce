/*
 * Stores a PendingRecord's pin state for each user id in one table and reads it back.
 * toContentValues and readPlacedTop are mirror mappings: a record's id, pinned flag, date and
 * count go to user_id, is_placed_top, placed_top_dt and top_msg_type, and come back the same way.
 * save writes one record through execReplace, and loadAll turns every row back into a record
 * through parseCursor.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.chat.text.PendingRecord;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class PlacedTopTable extends DatabaseTable {
    @SuppressLint("Range")
    private PendingRecord readPlacedTop(Cursor cursor){
        int userId=cursor.getInt(cursor.getColumnIndex("user_id"));
        int isPlacedTop=cursor.getInt(cursor.getColumnIndex("is_placed_top"));
        long placedTopDt=cursor.getLong(cursor.getColumnIndex("placed_top_dt"));
        int topMsgType= cursor.getInt(cursor.getColumnIndex("top_msg_type"));
        PendingRecord record = new PendingRecord();
        record.setId(userId);
        // Only a stored value of exactly 1 reads back as pinned, and any other number reads as not
        // pinned.
        record.setPinned(isPlacedTop == 1);
        record.setDate(placedTopDt);
        // top_msg_type comes back through setCount, so any change to this mapping must also be
        // made in toContentValues.
        record.setCount(topMsgType);
        return record;
    }

    private ContentValues toContentValues(PendingRecord record){
        ContentValues cv =new ContentValues();
        cv.put("user_id", record.getId());
        // The boolean is stored as 1 or 0 to match the check in readPlacedTop.
        cv.put("is_placed_top", record.isPinned() ? 1 : 0);
        cv.put("placed_top_dt", record.getDate());
        cv.put("top_msg_type", record.getCount());
        return cv;
    }

    @Override
    @NonNull
    public String getTableName() {
        return  "t_message_placed_top";
    }

    @Override
    public void createTable(SQLiteDatabase sqLiteDatabase) {
        ContentValues cv=new ContentValues();
        cv.put("user_id", "INTEGER");
        cv.put("is_placed_top", "TINYINT");
        cv.put("placed_top_dt", "BIGINT");
        cv.put("top_msg_type", "TINYINT");
        execCreateTable(sqLiteDatabase, cv, "user_id");
    }
    private List parseCursor(Cursor cursor){
        List pendingRecords=new ArrayList<PendingRecord>();
        while (cursor.moveToNext()){
            PendingRecord record = readPlacedTop(cursor);
            pendingRecords.add(record);
        }
        return pendingRecords;
    }
    public void save(PendingRecord record){
        // A null record is ignored rather than written.
        if (record==null) return;
        ContentValues placedTop =toContentValues(record);
        execReplace(placedTop);
    }
    public List<PendingRecord> loadAll(){
        return execQueryFullAll(this::parseCursor);
    }
}
