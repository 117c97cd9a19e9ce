/*
 * Stores attachment records in the t_attach_info SQLite table, keyed by user_id, moment_id and
 * attach_idx, and converts them to and from AttachInfo objects. Writes turn each AttachInfo into
 * ContentValues and pass them one by one to execReplace inside a single execTransaction. Reads
 * bind a user and moment id and turn every cursor row back into an AttachInfo, ordered by
 * attach_idx. Column names are repeated as literals in toContentValues, parseAttach and
 * createTable, so renaming a column means changing all three.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.moment.AttachInfo;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

public class AttachTable extends DatabaseTable {

    /**
     * Builds the values for one row; the keys must match the columns declared in createTable and
     * read in parseAttach. A null info gives null rather than an empty set of values.
     */
    private ContentValues toContentValues(AttachInfo info) {
        if (info == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("user_id", info.getUserId());
        values.put("moment_id", info.getMomentId());
        values.put("attach_idx", info.getAttachIdx());
        values.put("attach_type", info.getAttachType());
        values.put("attach_name", info.getAttachName());
        values.put("attach_size", info.getAttachSize());
        values.put("commit_dt", info.getCommitTime());
        values.put("upload_state", info.getUploadState());
        values.put("assist", info.getAssistant());
        return values;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must already have moved it onto
     * a row; a null cursor gives null.
     */
    @SuppressLint("Range")
    private AttachInfo parseAttach(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        attachInfo.setMomentId(cursor.getString(cursor.getColumnIndex("moment_id")));
        attachInfo.setAttachIdx(cursor.getInt(cursor.getColumnIndex("attach_idx")));
        attachInfo.setAttachType(cursor.getInt(cursor.getColumnIndex("attach_type")));
        attachInfo.setAttachName(cursor.getString(cursor.getColumnIndex("attach_name")));
        attachInfo.setAttachSize(cursor.getFloat(cursor.getColumnIndex("attach_size")));
        attachInfo.setCommitTime(cursor.getLong(cursor.getColumnIndex("commit_dt")));
        attachInfo.setUploadState(cursor.getInt(cursor.getColumnIndex("upload_state")));
        attachInfo.setAssistant(cursor.getString(cursor.getColumnIndex("assist")));
        return attachInfo;
    }

    /**
     * Starts from the cursor's current position and advances with moveToNext, so a fresh query
     * cursor yields every row. An empty result gives an empty list, never null.
     */
    private List<AttachInfo> parseAttachList(Cursor cursor) {
        List<AttachInfo> attachInfoList = new ArrayList<>();
        while (cursor.moveToNext()) {
            AttachInfo attachInfo = parseAttach(cursor);
            if (attachInfo != null) {
                attachInfoList.add(attachInfo);
            }
        }
        return attachInfoList;
    }

    /**
     * Each element is written with its own execReplace call; a null element becomes a null
     * ContentValues and is passed on as it is.
     */
    private void replaceAttaches(List<AttachInfo> attachInfoList) {
        for (AttachInfo info : attachInfoList) {
            execReplace(toContentValues(info));
        }
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Maps every column to its SQL type. The trailing arguments to execCreateTable name the
        // key columns, so two attachments with the same user, moment and index share one key.
        ContentValues primaryKeys = new ContentValues();
        primaryKeys.put("user_id", "INTEGER");
        primaryKeys.put("moment_id", "TEXT");
        primaryKeys.put("attach_idx", "INTEGER");
        primaryKeys.put("attach_type", "INTEGER");
        primaryKeys.put("attach_name", "TEXT");
        primaryKeys.put("attach_size", "INTEGER");
        primaryKeys.put("commit_dt", "BIGINT");
        primaryKeys.put("upload_state", "INTEGER");
        primaryKeys.put("assist", "TEXT");

        execCreateTable(db, primaryKeys, "user_id", "moment_id", "attach_idx");
    }

    /**
     * Removes every attachment of one moment whatever its attach_idx; MomentTable calls this
     * whenever it deletes a moment row.
     */
    public void deleteAttaches(int userId, String momentId) {
        execDelete("user_id = ? and moment_id = ?",
                new String[]{String.valueOf(userId), momentId});
    }

    /**
     * Null or empty input returns before any transaction is opened; otherwise all rows are written
     * inside one execTransaction call.
     */
    public void saveAttaches(List<AttachInfo> attachInfoList) {
        if (attachInfoList == null || attachInfoList.isEmpty()) {
            return;
        }

        execTransaction(() -> {
            replaceAttaches(attachInfoList);
        });
    }

    /**
     * Both ids are bound as string parameters. Sorting by attach_idx returns attachments in index
     * order, which is the order MomentTable appends them to a moment.
     */
    public List<AttachInfo> getAttaches(int userId, String momentId) {
        return execRawQuery("select * from t_attach_info" +
                " where user_id = ? and moment_id = ? order by attach_idx",
                new String[]{String.valueOf(userId), String.valueOf(momentId)}, this::parseAttachList);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "t_attach_info";
    }
}
