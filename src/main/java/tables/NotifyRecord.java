/*
 * Keeps RankedItem notifications in one table with one column per item field. insert writes every
 * field through execReplace, queryAll reads each row back into a new RankedItem with the highest
 * rank first, and delete and clear remove one rank or all rows. refresh sets the MomentSettings
 * interaction-notify flag from the row count.
 */
package tables;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.message.data.RankedItem;
import app.settings.MomentSettings;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Interaction notifications of the account (per-account common database), keyed by rank.
 */
public class NotifyRecord extends DatabaseTable {

    /**
     * These names are shared by createTable, insert and queryAll, so a renamed column must change
     * in all three together.
     */
    private static final String COLUMN_RANK = "rank_id";
    private static final String COLUMN_LABEL = "label";
    private static final String COLUMN_COINS = "coins";
    private static final String COLUMN_POINTS = "points";
    private static final String COLUMN_STARS = "stars";
    private static final String COLUMN_CAP = "cap";
    private static final String COLUMN_COUNT = "count";

    @Override
    @NonNull
    public String getTableName() {
        return "t_notify_record";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Here each column name maps to its SQL type, not to a value; rank_id is also passed on
        // its own as the third argument of execCreateTable.
        ContentValues columnsDef = new ContentValues();
        columnsDef.put(COLUMN_RANK, "INTEGER");
        columnsDef.put(COLUMN_LABEL, "TEXT");
        columnsDef.put(COLUMN_COINS, "INTEGER");
        columnsDef.put(COLUMN_POINTS, "INTEGER");
        columnsDef.put(COLUMN_STARS, "INTEGER");
        columnsDef.put(COLUMN_CAP, "INTEGER");
        columnsDef.put(COLUMN_COUNT, "INTEGER");
        super.execCreateTable(db, columnsDef, COLUMN_RANK);
    }

    /**
     * Every column is written from the item's getters; the interaction-notify flag is left as it
     * was until refresh runs.
     */
    public void insert(RankedItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_RANK, item.getRank());
        values.put(COLUMN_LABEL, item.getLabel());
        values.put(COLUMN_COINS, item.getCoins());
        values.put(COLUMN_POINTS, item.getPoints());
        values.put(COLUMN_STARS, item.getStars());
        values.put(COLUMN_CAP, item.getCap());
        values.put(COLUMN_COUNT, item.getCount());
        execReplace(values);
    }

    /**
     * Every stored notification, newest (highest rank) first.
     */
    @SuppressLint("Range")
    public List<RankedItem> queryAll() {
        // The cursor callback fills res in rank_id DESC order, so stored ranks 3, 7 and 5 come
        // back as 7, 5, 3. The Range lint is suppressed because getColumnIndex may return -1, but
        // every name read here is declared in createTable.
        List<RankedItem> res = new ArrayList<>();
        return execQuery(null, null, null, null, null, COLUMN_RANK + " DESC", cursor -> {
            while (cursor.moveToNext()) {
                RankedItem item = new RankedItem();
                item.setRank(cursor.getInt(cursor.getColumnIndex(COLUMN_RANK)));
                item.setLabel(cursor.getString(cursor.getColumnIndex(COLUMN_LABEL)));
                item.setCoins(cursor.getInt(cursor.getColumnIndex(COLUMN_COINS)));
                item.setPoints(cursor.getInt(cursor.getColumnIndex(COLUMN_POINTS)));
                item.setStars(cursor.getInt(cursor.getColumnIndex(COLUMN_STARS)));
                item.setCap(cursor.getInt(cursor.getColumnIndex(COLUMN_CAP)));
                item.setCount(cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT)));
                res.add(item);
            }
            return res;
        });
    }

    public void delete(int rank) {
        // The rank is bound as a selection argument rather than joined into the SQL text.
        execDelete(COLUMN_RANK + " = ?", new String[]{String.valueOf(rank)});
    }

    public void clear() {
        execTruncateTable();
    }

    /**
     * The interaction-notify mark follows whether any notification is stored.
     */
    public void refresh() {
        // The flag is true with one or more rows stored. insert, delete and clear never update it,
        // so it follows the table only after refresh is called.
        MomentSettings.setInteractionNotify(execCount() > 0);
    }
}
