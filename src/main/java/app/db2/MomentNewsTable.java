/*
 * Persists moment news entries, keyed on user id, moment id and root moment id, and converts them
 * to and from MomentNews. Writes go through saveMoment, which prunes the oldest entries once the
 * table exceeds 1000 rows and then replaces by key. The state column drives the sync helpers:
 * getUnsyncedMoments reads state 1, resetPendingState turns 1 into 0, and hasPendingMoments counts
 * state 0. Reads map each cursor row through readMoment, dropping rows that fail to parse.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import app.moment.MomentNews;
import app.session.MomentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * DB for moments
 */
public class MomentNewsTable extends DatabaseTable {

    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_USER_NAME = "user_name";
    private static final String COLUMN_AUTHOR_ID = "author_id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_MOMENT_ID = "moment_id";
    private static final String COLUMN_ROOT_MOMENT_ID = "root_moment_id";
    private static final String COLUMN_UPLINK_MOMENT_ID = "uplink_moment_id";
    private static final String COLUMN_COMMIT_DT = "commit_dt";
    private static final String COLUMN_STATE = "state";

    @Override
    @NonNull
    public String getTableName() {
        return "t_moment_news";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columnsDef = new ContentValues();
        columnsDef.put(COLUMN_USER_ID, "INTEGER");
        columnsDef.put(COLUMN_USER_NAME, "TEXT");
        columnsDef.put(COLUMN_AUTHOR_ID, "INTEGER");
        columnsDef.put(COLUMN_TYPE, "INTEGER");
        columnsDef.put(COLUMN_CONTENT, "TEXT");
        columnsDef.put(COLUMN_MOMENT_ID, "TEXT");
        columnsDef.put(COLUMN_ROOT_MOMENT_ID, "TEXT");
        columnsDef.put(COLUMN_UPLINK_MOMENT_ID, "TEXT");
        columnsDef.put(COLUMN_COMMIT_DT, "BIGINT");
        columnsDef.put(COLUMN_STATE, "INTEGER");
        // The three trailing column names are the same triple that deleteMoment matches on.
        // saveMoment writes through execReplace.
        super.execCreateTable(db, columnsDef,
                COLUMN_USER_ID,
                COLUMN_MOMENT_ID,
                COLUMN_ROOT_MOMENT_ID);
    }

    public void deleteByRootMomentId(String rootMomentId) {
        execDelete(COLUMN_ROOT_MOMENT_ID + " = ? ", new String[]{rootMomentId});
    }

    public void deleteMoment(MomentNews moment) {
        // toKeyArgs must list values in the same order as the three placeholders here: user id,
        // content id (moment_id column), moment id (root_moment_id column).
        execDelete(COLUMN_USER_ID + " = ? and "
                + COLUMN_MOMENT_ID + " = ? and "
                + COLUMN_ROOT_MOMENT_ID + " = ?", toKeyArgs(moment));
    }

    public List<MomentNews> getUnsyncedMoments() {
        // Selects rows with state 1. resetPendingState later moves exactly these rows to 0.
        return execRawQuery("select * from " + getTableName() + " where " + COLUMN_STATE + " = ? ", new String[]{String.valueOf(1)}, this::readMomentRows);
    }

    public boolean hasPendingMoments() {
        // Counts state 0 rows, which include those that resetPendingState has just flipped from 1.
        return execCount(COLUMN_STATE + " = 0") > 0;
    }

    public void resetPendingState() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATE, 0);
        execUpdate(values, COLUMN_STATE + " = ? ", new String[]{String.valueOf(1)});
    }

    public void clearAll() {
        execTruncateTable();
    }

    public List<MomentNews> getAllMoments() {
        // Newest commit time first.
        return execRawQuery("select * from " + getTableName() + " order by " + COLUMN_COMMIT_DT + " desc ", this::readMoments);
    }

    public void saveMoment(MomentNews momentNews) {
        if (momentNews == null) {
            return;
        }
        execTransaction(() -> {
            insertMoment(momentNews);
        });
    }

    @SuppressLint("Range")
    private MomentNews readMoment(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        // Any exception while reading a column is logged and turns this row into null. The callers
        // skip nulls, so one bad row does not abort the whole read.
        try {
            MomentNews momentNews = new MomentNews();
            momentNews.setUserId(cursor.getInt(cursor.getColumnIndex(COLUMN_USER_ID)));
            momentNews.setUserName(cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME)));
            momentNews.setAuthorId(cursor.getInt(cursor.getColumnIndex(COLUMN_AUTHOR_ID)));
            momentNews.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE)));
            momentNews.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
            // The column names and bean names cross over: the moment_id column feeds contentId,
            // and root_moment_id feeds momentId. toValues and toKeyArgs apply the same mapping in
            // reverse.
            momentNews.setContentId(cursor.getString(cursor.getColumnIndex(COLUMN_MOMENT_ID)));
            momentNews.setMomentId(cursor.getString(cursor.getColumnIndex(COLUMN_ROOT_MOMENT_ID)));
            momentNews.setUplinkContentId(cursor.getString(cursor.getColumnIndex(COLUMN_UPLINK_MOMENT_ID)));
            momentNews.setCommitTime(cursor.getLong(cursor.getColumnIndex(COLUMN_COMMIT_DT)));
            momentNews.setState(cursor.getInt(cursor.getColumnIndex(COLUMN_STATE)));
            return momentNews;
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse moment news data error." + e.toString());
            return null;
        }
    }

    private String[] toKeyArgs(MomentNews moment) {
        return new String[]{String.valueOf(moment.getUserId()), moment.getContentId(), moment.getMomentId()};
    }

    private List<MomentNews> readMoments(Cursor cursor) {
        List<MomentNews> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            MomentNews moment = readMoment(cursor);
            if (moment != null) {
                result.add(moment);
            }
        }
        return result;
    }

    private List<MomentNews> readMomentRows(Cursor cursor) {
        List<MomentNews> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            MomentNews moment = readMoment(cursor);
            if (moment != null) {
                result.add(moment);
            }
        }
        return result;
    }

    private void insertMoment(MomentNews momentNews) {
        // Above 1000 rows, the rows sharing the single smallest commit_dt are deleted before the
        // new one is written. Usually that is one row per save, but ties at that time all go
        // together.
        if (execCount() > 1000) {
            String deleteSQL = "delete from " + getTableName() + " where " + COLUMN_COMMIT_DT + " in " + "(select " + COLUMN_COMMIT_DT + " from " + getTableName() + " order by " + COLUMN_COMMIT_DT + " asc limit 0,1)";
            MomentManager.logMoment("delete moment news sql : " + deleteSQL);
            execSQL(deleteSQL);
        }
        // toValues returns null only for a null moment, and saveMoment already rejects null before
        // reaching here.
        execReplace(toValues(momentNews));
    }

    private ContentValues toValues(MomentNews moment) {
        if (moment == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, moment.getUserId());
        values.put(COLUMN_USER_NAME, moment.getUserName());
        values.put(COLUMN_AUTHOR_ID, moment.getAuthorId());
        values.put(COLUMN_TYPE, moment.getType());
        values.put(COLUMN_CONTENT, moment.getContent());
        values.put(COLUMN_MOMENT_ID, moment.getContentId());
        values.put(COLUMN_ROOT_MOMENT_ID, moment.getMomentId());
        values.put(COLUMN_UPLINK_MOMENT_ID, moment.getUplinkContentId());
        values.put(COLUMN_COMMIT_DT, moment.getCommitTime());
        values.put(COLUMN_STATE, moment.getState());
        return values;
    }

}
