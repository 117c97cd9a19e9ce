/*
 * Persists FriendUpdateInfo entries in one SQLite table as rows of user id, update type and text
 * value, using the DatabaseTable helpers to create, replace, delete and read the table.
 * saveFriendUpdate writes one row, deleteByUserId removes a user's rows, and loadAllFriendUpdates
 * rebuilds every entry through parseFriendUpdates.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import app.relation.FriendUpdateInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendUpdateTable extends DatabaseTable {

    @Override
    @NonNull
    public String getTableName() {
        return "t_friend_upd";
    }

    @Override
    public void createTable(SQLiteDatabase sqLiteDatabase) {
        ContentValues cv = new ContentValues();
        cv.put("user_id", "INTEGER");
        cv.put("upd_type", "INTEGER");
        cv.put("upd_value", "TEXT");
        // The map pairs each column name with its SQL type, and user_id is passed as the extra
        // argument to execCreateTable.
        execCreateTable(sqLiteDatabase, cv, "user_id");
    }

    public void saveFriendUpdate(FriendUpdateInfo friendUpdateInfo) {
        if (friendUpdateInfo == null) return;
        ContentValues cv = new ContentValues();
        cv.put("user_id", friendUpdateInfo.getUserId());
        cv.put("upd_type", friendUpdateInfo.getType());
        cv.put("upd_value", friendUpdateInfo.getValue());
        execReplace(cv);
    }

    public void deleteByUserId(int userId) {
        // A user id of 0 is treated as absent, so the call deletes nothing.
        if (userId == 0) return;
        execDelete("user_id = " + userId, null);
    }

    @SuppressLint("Range")
    public List<FriendUpdateInfo> loadAllFriendUpdates() {
        return execQueryFullAll(FriendUpdateTable::parseFriendUpdates);
    }

    private static List parseFriendUpdates(Cursor cursor) {
        List<FriendUpdateInfo> friends = new ArrayList<>();
        // The cursor starts before the first row, so each moveToNext reads one row, and an empty
        // table gives an empty list.
        while (cursor.moveToNext()) {
            int userId = cursor.getInt(cursor.getColumnIndex("user_id"));
            int type = cursor.getInt(cursor.getColumnIndex("upd_type"));
            String value = cursor.getString(cursor.getColumnIndex("upd_value"));
            friends.add(new FriendUpdateInfo(userId, type, value));
        }
        return friends;
    }
}
