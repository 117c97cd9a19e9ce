package app.friend.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.relation.FriendApplyNotice;
import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend applications (per-account common database), one row per applicant (the notice's type)
 * and apply state. Writes go through execReplace, so saving the same applicant and state again
 * overwrites the earlier row. read_state 0 marks an application not yet seen.
 */
public class TableFriendApply extends DatabaseTable {
    private static final String TABLE_FRIEND_APPLY = "t_friend_apply";

    private static final String FIELD_TYPE = "type";
    private static final String FIELD_USER_ID = "user_id";
    private static final String FIELD_NICKNAME = "nickname";
    private static final String FIELD_UPDATE_TIME = "update_time";
    private static final String FIELD_SOURCE_ID = "source_id";
    private static final String FIELD_APPLY_STATE = "apply_state";
    private static final String FIELD_JSON = "json";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_READ_STATE = "read_state";

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(FIELD_TYPE, "INTEGER");
        values.put(FIELD_USER_ID, "BIGINT");
        values.put(FIELD_NICKNAME, "TEXT");
        values.put(FIELD_UPDATE_TIME, "BIGINT");
        values.put(FIELD_SOURCE_ID, "INTEGER");
        values.put(FIELD_APPLY_STATE, "INTEGER");
        values.put(FIELD_JSON, "TEXT");
        values.put(FIELD_TITLE, "TEXT");
        values.put(FIELD_READ_STATE, "INTEGER");
        execCreateTable(db, values, FIELD_TYPE, FIELD_APPLY_STATE);
    }

    /**
     * Stores the notice; unread true stores it as not yet seen (read_state 0), false as seen.
     */
    public void saveApply(FriendApplyNotice notice, boolean unread) {
        ContentValues values = new ContentValues();
        values.put(FIELD_TYPE, notice.getType());
        values.put(FIELD_USER_ID, notice.getUserId());
        values.put(FIELD_NICKNAME, notice.getNickname());
        values.put(FIELD_UPDATE_TIME, notice.getUpdateTime());
        values.put(FIELD_SOURCE_ID, notice.getSourceId());
        values.put(FIELD_APPLY_STATE, notice.getStatus());
        values.put(FIELD_JSON, notice.getJson());
        values.put(FIELD_TITLE, notice.getTitle());
        values.put(FIELD_READ_STATE, unread ? 0 : 1);
        execReplace(values);
    }

    /**
     * The applicant's row in the given apply state, or null.
     */
    public FriendApplyNotice queryApply(int type, int status) {
        return execQuery(null, FIELD_TYPE + " = ? and " + FIELD_APPLY_STATE + " = ?",
                new String[]{String.valueOf(type), String.valueOf(status)}, c -> {
            if (c.moveToFirst()) {
                return readApply(c);
            }
            return null;
        });
    }

    /**
     * Every stored application, most recently updated first.
     */
    public List<FriendApplyNotice> loadAll() {
        return execQuery(null, null, null, null, null, FIELD_UPDATE_TIME + " DESC", c -> {
            List<FriendApplyNotice> list = new ArrayList<>();
            while (c.moveToNext()) {
                list.add(readApply(c));
            }
            return list;
        });
    }

    public void markRead(int type, int readState) {
        ContentValues values = new ContentValues();
        values.put(FIELD_READ_STATE, readState);
        execUpdate(values, FIELD_TYPE + " = ?", new String[]{String.valueOf(type)});
    }

    /**
     * Keys in values must be this table's column names.
     */
    public void updateApplyState(int type, ContentValues values) {
        execUpdate(values, FIELD_TYPE + " = ?", new String[]{String.valueOf(type)});
    }

    /**
     * Deletes every row of the applicant, whatever its state.
     */
    public void deleteApply(int type) {
        execDelete(FIELD_TYPE + " = ?", new String[]{String.valueOf(type)});
    }

    public void deleteEntry(int type, int status) {
        execDelete(FIELD_TYPE + " = ? and " + FIELD_APPLY_STATE + " = ?",
                new String[]{String.valueOf(type), String.valueOf(status)});
    }

    public void clearAll() {
        execDelete(null, null);
    }

    @SuppressLint("Range")
    private FriendApplyNotice readApply(Cursor c) {
        FriendApplyNotice notice = new FriendApplyNotice(c.getInt(c.getColumnIndex(FIELD_TYPE)));
        notice.setUserId(c.getLong(c.getColumnIndex(FIELD_USER_ID)));
        notice.setNickname(c.getString(c.getColumnIndex(FIELD_NICKNAME)));
        notice.setUpdateTime(c.getLong(c.getColumnIndex(FIELD_UPDATE_TIME)));
        notice.setSourceId(c.getInt(c.getColumnIndex(FIELD_SOURCE_ID)));
        notice.setStatus(c.getInt(c.getColumnIndex(FIELD_APPLY_STATE)));
        notice.setTitle(c.getString(c.getColumnIndex(FIELD_TITLE)));
        // setJson also reads the mode and apply message out of the JSON.
        notice.setJson(c.getString(c.getColumnIndex(FIELD_JSON)));
        return notice;
    }

    @Override
    @NonNull
    public String getTableName() {
        return TABLE_FRIEND_APPLY;
    }
}
