/*
 * Caches the emoji package list as DownloadTask rows in t_emoji_pkg_cfg. replacePackages wipes the
 * table and reinserts the whole list inside one execTransaction. getPackages reads the rows back
 * in order_id order, and updateEnableState changes one package's enable_state in place. The
 * columns do not hold the fields their names suggest: url goes into pkg_name, total and downloaded
 * sizes into start_dt and end_dt, and the error code into order_id, so the sort in getPackages
 * follows the error code.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import emoji.DownloadTask;

/**
 * Table name: t_emoji_pkg_cfg
 * Table description: 表情包磁盘缓存
 */
public class EmojiPackageTable extends DatabaseTable {

    /**
     * 覆盖更新表情包数据
     */
    private void insertPackages(List<DownloadTask> packages) {
        // Truncating first means packages absent from the new list do not survive the refresh.
        execTruncateTable();
        for (DownloadTask p : packages) {
            ContentValues values = new ContentValues();
            values.put("pkg_id", p.getId());
            values.put("pkg_name", p.getUrl());
            values.put("start_dt", p.getTotalSize());
            values.put("end_dt", p.getDownloadedSize());
            values.put("order_id", p.getErrorCode());
            values.put("enable_state", p.getState());
            // On a conflict, CONFLICT_REPLACE makes the new row replace the existing one instead
            // of aborting the insert.
            execInsertWithOnConflict(values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @SuppressLint("Range")
    public List<DownloadTask> getPackages() {
        // Only the order-by argument is given, so every row comes back sorted ascending by
        // order_id, the column that holds getErrorCode values.
        return execQuery(null, null, null, null, null, "order_id", EmojiPackageTable::cursorToPackages);
    }

    /**
     * Rebuilds each task from its id and url, then sets sizes, error code and state from the same
     * columns that insertPackages wrote them into. An empty table gives an empty list.
     */
    private static List cursorToPackages(Cursor cursor) {
        List<DownloadTask> packages = new ArrayList<>();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("pkg_id"));
            String url = cursor.getString(cursor.getColumnIndex("pkg_name"));
            int errorCode = cursor.getInt(cursor.getColumnIndex("order_id"));
            long totalSize = cursor.getLong(cursor.getColumnIndex("start_dt"));
            long downloadedSize = cursor.getLong(cursor.getColumnIndex("end_dt"));
            int state = cursor.getInt(cursor.getColumnIndex("enable_state"));
            DownloadTask packageResource = new DownloadTask(id, url);
            packageResource.setTotalSize(totalSize);
            packageResource.setDownloadedSize(downloadedSize);
            packageResource.setErrorCode(errorCode);
            packageResource.setState(state);
            packages.add(packageResource);
        }
        return packages;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pkg_id", "INTEGER");
        contentValues.put("pkg_name", "TEXT");
        contentValues.put("order_id", "TINYINT");//表情包显示顺序
        contentValues.put("start_dt", "BIGINT");
        contentValues.put("end_dt", "BIGINT");
        contentValues.put("enable_state", "TINYINT");
        execCreateTable(db, contentValues, "pkg_id");
    }

    public void replacePackages(List<DownloadTask> packages) {
        // A null or empty list returns at once, so this method never truncates the cache without
        // new rows to insert.
        if (packages == null || packages.isEmpty()) {
            return;
        }

        execTransaction(() -> insertPackages(packages));
    }

    public void updateEnableState(int id, int enableState) {
        String[] whereArgs = new String[]{String.valueOf(id)};
        ContentValues values = new ContentValues();
        values.put("enable_state", enableState);
        // Changes only enable_state on rows whose pkg_id equals id. An unknown id updates nothing.
        execUpdate(values, "pkg_id = ? ", whereArgs);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "t_emoji_pkg_cfg";
    }
}
