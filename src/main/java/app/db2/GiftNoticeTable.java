/*
 * Stores gift notices in one SQLite table and turns rows back into GiftItemDetail objects.
 * saveGiftNotice either writes one row per rank item of a product-less notice inside
 * execTransaction, or hands a single row to saveNotice, which inserts it or, for a positive flag,
 * overwrites the row with the same flag and reach_dt. The two cursor readers rebuild one
 * GiftItemDetail per row and drop rows whose product_id and gift_id are both 0. getPendingNotices
 * returns rows not yet marked played, getNoticesBefore pages newest-first, markPlayed and
 * resetPlayAnim set play_anim to 1, and trimNotices prunes old rows by reach_dt.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import app.gift.GiftItemDetail;
import app.gift.ItemRank;

import java.util.ArrayList;
import java.util.List;

/**
 * Table to keep gift notify status
 */
public class GiftNoticeTable extends DatabaseTable {

    /**
     * Column names shared by createTable, every writer and both cursor readers, so each name is
     * spelled in one place.
     */
    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_USER_NAME = "user_name";
    private static final String COLUMN_GIFT_ID = "gift_id";
    private static final String COLUMN_GIFT_COUNT = "gift_count";
    private static final String COLUMN_GIVE_MODULE = "give_module";
    private static final String COLUMN_REACH_DT = "reach_dt";
    private static final String COLUMN_PLAY_ANIM = "play_anim";
    private static final String COLUMN_PRODUCT_ID = "product_id";
    private static final String COLUMN_FLAG = "flag";
    private static final String COLUMN_PRODUCT_CNT = "product_cnt";

    @Override
    @NonNull
    public String getTableName() {
        return "table_gift_notify";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // Maps each column name to its SQL type; execCreateTable builds the table from this map.
        ContentValues columnsDef = new ContentValues();
        columnsDef.put(COLUMN_USER_ID, "INTEGER");
        columnsDef.put(COLUMN_USER_NAME, "TEXT");
        columnsDef.put(COLUMN_GIFT_ID, "INTEGER");
        columnsDef.put(COLUMN_GIFT_COUNT, "INTEGER");
        columnsDef.put(COLUMN_GIVE_MODULE, "TINYINT");
        columnsDef.put(COLUMN_REACH_DT, "INTEGER");
        columnsDef.put(COLUMN_PLAY_ANIM, "TINYINT");
        columnsDef.put(COLUMN_PRODUCT_ID, "INTEGER");
        columnsDef.put(COLUMN_FLAG, "INTEGER");
        columnsDef.put(COLUMN_PRODUCT_CNT, "INTEGER");
        super.execCreateTable(db, columnsDef);
    }

    @SuppressLint("Range")
    public List<GiftItemDetail> getNoticesBefore(long timestamp) {
        // A timestamp of 0 gives an empty selection and so the newest 20 rows overall; any other
        // value pages backwards, e.g. 1500 gives reach_dt<1500, newest first, limited to 20. The
        // reader drops rows with product_id and gift_id both 0, so fewer than 20 items can come
        // back.
        return execQuery(null, timestamp != 0L ? COLUMN_REACH_DT + "<" + timestamp : "", null, null, null, COLUMN_REACH_DT + " desc", "20", GiftNoticeTable::readGiftNoticeRows);
    }

    public void resetPlayAnim() {
        ContentValues values = new ContentValues();
        // No selection is passed, so play_anim becomes 1 on every row and getPendingNotices
        // returns nothing afterwards.
        values.put(COLUMN_PLAY_ANIM, 1);
        execUpdate(values, null, null);
    }

    // Keeps only the newest 100 notices
    private void deleteBeforeLastReach() {
        // The 100 newest rows are fetched and getLastReachDt takes the reach_dt of the last one as
        // the cutoff; only rows strictly older are deleted, so rows tied with the cutoff survive
        // and more than 100 can remain. With fewer than 100 rows the cutoff is the oldest row and
        // nothing is deleted; an empty table yields -1 and the delete is skipped.
        long lastDt = execRawQuery("select * from " + getTableName() + " order by "
                + COLUMN_REACH_DT + " desc limit 100", GiftNoticeTable::getLastReachDt);
        if (lastDt != -1) {
            execDelete(COLUMN_REACH_DT + " < ?", new String[]{String.valueOf(lastDt)});
        }
    }

    public void markPlayed(int productId, long timestamp) {
        // Both values must be positive, otherwise the call does nothing; rows are matched by exact
        // reach_dt and product_id, so every row sharing that pair is marked.
        if (productId > 0 && timestamp > 0) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_PLAY_ANIM, 1);
            execUpdate(values, COLUMN_REACH_DT + "=? and " + COLUMN_PRODUCT_ID + "=?", new String[]{
                    String.valueOf(timestamp),
                    String.valueOf(productId)
            });
        }
    }

    public void saveGiftNotice(GiftItemDetail item) {
        if (item == null) {
            return;
        }
        // A notice without a product but with rank items is stored as one row per rank item, all
        // written inside one execTransaction call.
        if (item.getProductId() == 0 && !item.getRankItems().isEmpty()) {
            execTransaction(() -> {
                insertGiftItems(item);
            });
        } else {
            // On this path gift_id, gift_count and play_anim stay NULL, so the row counts as
            // pending for getPendingNotices, and the readers keep it only when product_id is
            // non-zero.
            ContentValues values = new ContentValues();
            values.put(COLUMN_USER_ID, item.getTypeId());
            values.put(COLUMN_USER_NAME, item.getName());
            values.put(COLUMN_REACH_DT, item.getTimestamp());
            values.put(COLUMN_PRODUCT_ID, item.getProductId());
            values.put(COLUMN_GIVE_MODULE, item.getDuration());
            values.put(COLUMN_FLAG, item.getPriority());
            values.put(COLUMN_PRODUCT_CNT, item.getMultiplier());
            saveNotice(item.getPriority(), item.getTimestamp(), values);
        }
    }

    private void saveNotice(int flag, long reachDt, ContentValues values) {
        // A positive flag makes the row unique per flag and reach_dt, with the count and the write
        // done in one execTransaction call; a flag of 0 or below always appends a new row.
        if (flag > 0) {
            execTransaction(() -> {
                upsertByFlag(flag, reachDt, values);
            });
        } else {
            execInsert(values);
        }
    }

    public void clearAll() {
        execTruncateTable();
    }

    public void trimNotices() {
        execTransaction(() -> {
            deleteBeforeLastReach();
        });
    }

    @SuppressLint("Range")
    public List<GiftItemDetail> getPendingNotices() {
        // Rows written through saveNotice leave play_anim NULL and match here, while rows from
        // insertGiftItems are written with 1 and never do. No order or limit is applied.
        return execQuery(null, COLUMN_PLAY_ANIM + " is null or " + COLUMN_PLAY_ANIM + " = 0", GiftNoticeTable::readGiftNotices);
    }

    /**
     * Builds one GiftItemDetail per row; a play_anim of 1 sets enabled, and a NULL play_anim reads
     * as 0, so that item is disabled. A gift_id and gift_count that are both non-zero add one rank
     * item, so a product-less notice saved as several rows comes back as several items with one
     * rank each.
     */
    private static List<GiftItemDetail> readGiftNoticeRows(Cursor cursor) {
        List<GiftItemDetail> list = new ArrayList<>(0);
        while (cursor.moveToNext()) {
            int uid = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_USER_ID));
            String userName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_USER_NAME));
            int giftId = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_GIFT_ID));
            int giftCount = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_GIFT_COUNT));
            long reachDt = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_REACH_DT));
            int playAnim = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PLAY_ANIM));
            int productId = cursor.getInt(cursor.getColumnIndex(COLUMN_PRODUCT_ID));
            int giveModule = cursor.getInt(cursor.getColumnIndex(COLUMN_GIVE_MODULE));
            int multiplier = cursor.getInt(cursor.getColumnIndex(COLUMN_PRODUCT_CNT));
            if (productId == 0 && giftId == 0) {
                continue;
            }
            final GiftItemDetail item = new GiftItemDetail(uid, userName, reachDt);
            item.setDuration(giveModule);
            item.setProductId(productId);
            item.setMultiplier(multiplier);
            item.setEnabled(playAnim == 1);
            if (giftId != 0 && giftCount != 0) {
                item.addRankItem(giftId, giftCount);
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Same row mapping as readGiftNoticeRows, with the setters called in a different order;
     * getPendingNotices uses this one.
     */
    private static List<GiftItemDetail> readGiftNotices(Cursor cursor) {
        List<GiftItemDetail> list = new ArrayList<>(0);
        while (cursor.moveToNext()) {
            int uid = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_USER_ID));
            String userName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_USER_NAME));
            int giftId = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_GIFT_ID));
            int giftCount = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_GIFT_COUNT));
            long reachDt = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_REACH_DT));
            int playAnim = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PLAY_ANIM));
            int productId = cursor.getInt(cursor.getColumnIndex(COLUMN_PRODUCT_ID));
            int giveModule = cursor.getInt(cursor.getColumnIndex(COLUMN_GIVE_MODULE));
            int multiplier = cursor.getInt(cursor.getColumnIndex(COLUMN_PRODUCT_CNT));
            if (productId == 0 && giftId == 0) {
                continue;
            }
            final GiftItemDetail item = new GiftItemDetail(uid, userName, reachDt);
            item.setProductId(productId);
            item.setMultiplier(multiplier);
            item.setDuration(giveModule);
            item.setEnabled(playAnim == 1);
            if (giftId != 0 && giftCount != 0) {
                item.addRankItem(giftId, giftCount);
            }
            list.add(item);
        }
        return list;
    }

    private void insertGiftItems(GiftItemDetail item) {
        // Each row gets the notice's shared fields plus one rank's item id and score, and is
        // written with play_anim 1, so it never shows up in getPendingNotices.
        for (ItemRank rank : item.getRankItems()) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_USER_ID, item.getTypeId());
            values.put(COLUMN_USER_NAME, item.getName());
            values.put(COLUMN_REACH_DT, item.getTimestamp());
            values.put(COLUMN_PRODUCT_ID, item.getProductId());
            values.put(COLUMN_FLAG, item.getPriority());
            values.put(COLUMN_GIFT_ID, rank.getItemId());
            values.put(COLUMN_GIFT_COUNT, rank.getScore());
            values.put(COLUMN_PLAY_ANIM, 1);
            values.put(COLUMN_GIVE_MODULE, item.getDuration());
            values.put(COLUMN_PRODUCT_CNT, item.getMultiplier());
            execInsert(values);
        }
    }

    private void upsertByFlag(int flag, long reachDt, ContentValues values) {
        // The same two arguments bind the count query and the update's where clause, so both see
        // the same flag and reach_dt. Example: flag 3 at reach_dt 900 with a matching row already
        // present overwrites that row; with none, a new row is inserted.
        String[] args = new String[]{String.valueOf(flag), String.valueOf(reachDt)};
        int count = execRawQuery("select count(*) from " + getTableName() + " where " + COLUMN_FLAG + " = ? and " + COLUMN_REACH_DT + " = ?", args, GiftNoticeTable::countRows);
        if (count > 0) {
            execUpdate(values, COLUMN_FLAG + " = ? and " + COLUMN_REACH_DT + " = ?", args);
        } else {
            execInsert(values);
        }
    }

    private static Long getLastReachDt(Cursor cursor) {
        // The last row of the up-to-100-row result is the 100th newest, or the oldest when fewer
        // rows exist; -1 marks an empty result.
        if (cursor.moveToLast()) {
            return cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_REACH_DT));
        }
        return -1L;
    }

    private static Integer countRows(Cursor cursor) {
        // count(*) returns one row whose first column is the count; 0 is the fallback if the
        // cursor has no row.
        return cursor.moveToNext() ? cursor.getInt(0) : 0;
    }
}
