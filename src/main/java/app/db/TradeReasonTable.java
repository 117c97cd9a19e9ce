/*
 * Holds trade reason codes and their descriptions, which are read back as IdName pairs sorted by
 * code. saveReasons only inserts rows. Emptying the table is done separately by clearReasons.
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

import app.config.model.IdName;

/**
 * 交易原因表
 */
public class TradeReasonTable extends DatabaseTable {
    private static List<IdName> readReasons(Cursor cursor) {
        // loadReasons returns rows ordered by reason_code, and the list keeps that order.
        List<IdName> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            int reasonCode = cursor.getInt(cursor.getColumnIndex("reason_code"));
            String reasonDescription = cursor.getString(cursor.getColumnIndex("reason_description"));
            list.add(new IdName(reasonCode, reasonDescription));
        }
        return list;
    }

    /**
     * Nothing is truncated here, so existing rows stay untouched. Each IdName id goes to
     * reason_code and its name goes to reason_description.
     */
    private void insertReasons(List<IdName> reasons) {
        for (IdName reason : reasons) {
            ContentValues values = new ContentValues();
            int reasonId = reason.getId();
            String reasonDescription = reason.getName();
            values.put("reason_code", reasonId);
            values.put("reason_description", reasonDescription);
            execInsert(values);
        }
    }

    @NonNull
    @Override
    public String getTableName() {
        return "t_cfg_trade_reason";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put("reason_code", "INTEGER");
        columns.put("reason_description", "TEXT");
        execCreateTable(db, columns, "reason_code");
    }

    public void clearReasons() {
        execTruncateTable();
    }

    @SuppressLint("Range")
    public List<IdName> loadReasons() {
        // Raw SQL is used so the result is sorted by reason_code ascending. For example, codes 7,
        // 2 and 5 come back as 2, 5 and 7.
        String SQL = "select * from " + getTableName() + " order by reason_code";
        return execRawQuery(SQL, TradeReasonTable::readReasons);
    }

    public void saveReasons(final List<IdName> reasons) {
        // Only null is rejected. An empty list still opens a transaction that inserts nothing.
        if (reasons == null) {
            return;
        }
        execTransaction(() -> insertReasons(reasons));
    }
}
