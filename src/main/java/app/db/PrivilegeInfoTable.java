/*
 * Persists PrivilegeInfo objects as the content, type and data columns of t_privilege_info and
 * reads them all back. savePrivileges inserts the list inside execTransaction, and loadPrivileges
 * maps every row through readPrivileges.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import privilege.PrivilegeInfo;

/**
 * 特权信息表
 */
public class PrivilegeInfoTable extends DatabaseTable {
    private static List<PrivilegeInfo> readPrivileges(Cursor cursor) {
        // Builds one PrivilegeInfo per row, in cursor order. No rows give an empty list.
        List<PrivilegeInfo> privileges = new ArrayList<>();
        while (cursor.moveToNext()) {
            String content = cursor.getString(cursor.getColumnIndex("content"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            String data = cursor.getString(cursor.getColumnIndex("data"));
            PrivilegeInfo privilege = new PrivilegeInfo();
            privilege.setContent(content);
            privilege.setType(type);
            privilege.setData(data);
            privileges.add(privilege);
        }
        return privileges;
    }

    /**
     * Nothing is deleted before inserting, unlike in the other config tables here, so each save
     * adds rows next to those already stored. Each row copies the privilege's content, type and
     * data unchanged.
     */
    private void insertPrivileges(List<PrivilegeInfo> privilegesList) {
        for (PrivilegeInfo privilege : privilegesList) {
            ContentValues values = new ContentValues();
            String content = privilege.getContent();
            int type = privilege.getType();
            String data = privilege.getData();
            values.put("content", content);
            values.put("type", type);
            values.put("data", data);
            execInsert(values);
        }
    }

    @NonNull
    @Override
    public String getTableName() {
        return "t_privilege_info";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put("content", "TEXT");
        // TINYINT is only a declared type name; SQLite gives the column integer affinity because
        // the name contains INT.
        columns.put("type", "TINYINT");
        columns.put("data", "TEXT");
        execCreateTable(db, columns);
    }

    public void savePrivileges(final List<PrivilegeInfo> privileges) {
        // Null or empty input returns without writing anything.
        if (privileges == null || privileges.isEmpty()) {
            return;
        }
        execTransaction(() -> insertPrivileges(privileges));
    }

    @SuppressLint("Range")
    public List<PrivilegeInfo> loadPrivileges() {
        return execQueryFullAll(PrivilegeInfoTable::readPrivileges);
    }
}
