/*
 * Stores message drafts in t_draft_box, one row per combination of f_draft_user_id,
 * f_draft_peer_id and f_draft_type. createTable passes those three columns to execCreateTable
 * after the column map, and deleteDraft matches on the same three. saveDraft writes a DisplayInfo
 * with execReplace. getDraftsByUser reads every draft for one user back into DisplayInfo objects
 * through cursorToDrafts.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.message.data.DisplayInfo;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Table name: t_draft_box
 * Table description: 消息草稿箱
 */
public class DraftBoxTable extends DatabaseTable {

    /**
     * Matches a row by the same three values saveDraft writes: getWidth for the user column,
     * getHeight for the peer column and getDensity for the type column. A null argument deletes
     * nothing.
     */
    public void deleteDraft(DisplayInfo displayInfo) {
        if (displayInfo == null) {
            return;
        }
        execDelete("f_draft_user_id = ? and f_draft_peer_id = ? and f_draft_type = ?", new String[]{String.valueOf(displayInfo.getWidth()), String.valueOf(displayInfo.getHeight()), String.valueOf(displayInfo.getDensity())});
    }

    @SuppressLint("Range")
    public List<DisplayInfo> getDraftsByUser(int userId) {
        // userId is bound as a query argument rather than spliced into the SQL. execRawQuery hands
        // the resulting cursor to cursorToDrafts.
        return execRawQuery("select * from " + getTableName() + " where f_draft_user_id = ?", new String[]{String.valueOf(userId)}, DraftBoxTable::cursorToDrafts);
    }

    /**
     * Reads rows in cursor order and passes user, peer, type, message text and update time to the
     * DisplayInfo constructor in that order. The extra info is then set as its label. An empty
     * result gives an empty list.
     */
    private static List cursorToDrafts(Cursor cursor) {
        List<DisplayInfo> drafts = new ArrayList<>();

        while (cursor.moveToNext()) {
            long whenToSend = cursor.getLong(cursor.getColumnIndex("f_draft_last_update_time"));
            int draftType = cursor.getInt(cursor.getColumnIndex("f_draft_type"));
            String model = cursor.getString(cursor.getColumnIndex("f_draft_msg"));
            String label = cursor.getString(cursor.getColumnIndex("f_draft_ext_info"));
            int u = cursor.getInt(cursor.getColumnIndex("f_draft_user_id"));
            int p = cursor.getInt(cursor.getColumnIndex("f_draft_peer_id"));
            DisplayInfo displayInfo = new DisplayInfo(u, p,draftType, model, whenToSend);
            displayInfo.setLabel(label);
            drafts.add(displayInfo);
        }

        return drafts;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("f_draft_msg", "TEXT");//草稿内容
        contentValues.put("f_draft_ext_info", "TEXT");//草稿附加信息
        contentValues.put("f_draft_user_id", "INTEGER");// 对应的用户
        contentValues.put("f_draft_peer_id", "INTEGER");// 对应的用户
        contentValues.put("f_draft_type", "INTEGER");//草稿类型
        contentValues.put("f_draft_last_update_time", "BIGINT");//草稿最后一次修改时间

        execCreateTable(db, contentValues, "f_draft_user_id", "f_draft_peer_id", "f_draft_type");
    }

    public void saveDraft(DisplayInfo displayInfo) {
        if (displayInfo == null) {
            return;
        }

        // Maps each getter onto its column, the reverse of cursorToDrafts. The label goes into
        // f_draft_ext_info and the timestamp into f_draft_last_update_time.
        ContentValues values = new ContentValues();
        values.put("f_draft_msg", displayInfo.getModel());
        values.put("f_draft_user_id", displayInfo.getWidth());
        values.put("f_draft_peer_id", displayInfo.getHeight());
        values.put("f_draft_type", displayInfo.getDensity());
        values.put("f_draft_last_update_time", displayInfo.getTimestamp());
        values.put("f_draft_ext_info", displayInfo.getLabel());
        execReplace(values);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "t_draft_box";
    }
}
