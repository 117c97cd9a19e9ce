/*
 * Stores friend records in t_friend_info and maps them to and from Friend objects. Reads filter by
 * friend type. Writes go through execReplace, either one at a time or as a whole list inside one
 * transaction. Deletes and updates select rows by user ID or by type, and every where clause is
 * built by concatenating an int value.
 */
package cn.velmeria.common.torvedor.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class TableFriend extends DatabaseTable {
    private static final String TABLE_FRIEND_INFO = "t_friend_info";

    private static final String FIELD_USER_ID = "user_id";
    public static final String FIELD_USER_NAME = "user_name";
    private static final String FIELD_FRIEND_TYPE = "friend_type";
    private static final String FIELD_ADD_TIME = "add_time";
    private static final String FIELD_XING_FRIEND = "xing_friend";

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(FIELD_USER_ID, "INTEGER");
        values.put(FIELD_USER_NAME, "TEXT");
        values.put(FIELD_FRIEND_TYPE, "INTEGER");
        values.put(FIELD_ADD_TIME, "BIGINT");
        values.put(FIELD_XING_FRIEND, "INTEGER");
        // user_id is handed to execCreateTable as the key column, and the other four columns come
        // from the map of column name to SQL type.
        execCreateTable(db, values, FIELD_USER_ID);
    }

    public List<Friend> loadAllFriendWithType(int type) {
        // The where clause embeds the int, so type 2 gives "friend_type = 2". An empty table or no
        // match yields an empty list.
        return execQuery(null, FIELD_FRIEND_TYPE + " = " + type, c -> {
            List<Friend> list = new ArrayList<>();
            while (c.moveToNext()) {
                int userId = c.getInt(c.getColumnIndex(FIELD_USER_ID));
                String userName = c.getString(c.getColumnIndex(FIELD_USER_NAME));
                long addFriendTime = c.getLong(c.getColumnIndex(FIELD_ADD_TIME));
                int isXingFriend = c.getInt(c.getColumnIndex(FIELD_XING_FRIEND));

                Friend friend = new Friend(userId);
                friend.setUserName(userName);
                // Every row matched the filter, so the type is taken from the parameter rather
                // than read from the cursor.
                friend.setFriendType(type);
                friend.setAddFriendTime(addFriendTime);
                friend.setIsXingFriend(isXingFriend);

                list.add(friend);
            }
            return list;
        });
    }

    public void removeFriend(int userId) {
        execDelete(FIELD_USER_ID + " = " + userId, null);
    }

    public void removeFriendByType(int type) {
        execDelete(FIELD_FRIEND_TYPE + " = " + type, null);
    }

    public void saveFriendInfo(Friend friend) {
        // A null friend is ignored and nothing is written.
        if (friend == null) return;

        ContentValues values = new ContentValues();
        values.put(FIELD_USER_ID, friend.getUserId());
        values.put(FIELD_USER_NAME, friend.getUserName());
        values.put(FIELD_FRIEND_TYPE, friend.getFriendType());
        values.put(FIELD_ADD_TIME, friend.getAddFriendTime());
        values.put(FIELD_XING_FRIEND, friend.getIsXingFriend());

        execReplace(values);
    }

    /**
     * Keys in values must be column names of this table; FIELD_USER_NAME is the only one exposed
     * publicly.
     */
    public void updateFriend(int userId, ContentValues values) {
        execUpdate(values, FIELD_USER_ID + " = " + userId, null);
    }

    public void saveFriendInfo(List<Friend> list) {
        if (list == null || list.isEmpty()) return;

        // All replaces run inside one execTransaction. Null entries are skipped, so a list holding
        // only nulls writes nothing.
        execTransaction(() -> {
            for (Friend friend : list) {
                if (friend == null) continue;

                ContentValues values = new ContentValues();
                values.put(FIELD_USER_ID, friend.getUserId());
                values.put(FIELD_USER_NAME, friend.getUserName());
                values.put(FIELD_FRIEND_TYPE, friend.getFriendType());
                values.put(FIELD_ADD_TIME, friend.getAddFriendTime());
                values.put(FIELD_XING_FRIEND, friend.getIsXingFriend());

                execReplace(values);
            }
        });
    }

    @Override
    @NonNull
    public String getTableName() {
        return TABLE_FRIEND_INFO;
    }
}
