/*
 * Keeps recently used emojis in t_recent_emoji, built from ShopItem objects whose stock, code,
 * price and rank fields fill the emoji_id, emoji_name, pkg_id and field_emoji_type columns.
 * addRecentEmoji runs upsertRecentEmoji inside execTransaction so the existence check and the
 * following write run as one step. Each use stamps a fresh emoji_inserttime, and getRecentEmojis
 * returns the 24 newest rows by that time. deleteRecentEmoji removes rows by emoji id alone.
 */
package app.db2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.ornament.ShopItem;

import cn.velmeria.common.torvedor.db.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Table name: t_recent_emoji
 * Table description: 最近使用的表情
 */
public class RecentEmojiTable extends DatabaseTable {

    /**
     * A row is identified by emoji id, name and package id together. When the name is null the
     * count query is skipped so no null reaches the bind arguments; count stays 0 and a new row is
     * inserted.
     */
    private void upsertRecentEmoji(ShopItem item) {
        // 查询是否已经有这个表情
        String[] whereArgs = new String[]{String.valueOf(item.getStock()), item.getCode(), String.valueOf(item.getPrice())};
        int count = 0;
        if (item.getCode() != null) {
            count = execRawQuery("select count(1) from " + getTableName() + " where emoji_id = ? AND emoji_name = ? and pkg_id=?", whereArgs, RecentEmojiTable::cursorToCount);
        }

        ContentValues values = new ContentValues();
        values.put("emoji_id", item.getStock());
        values.put("emoji_name", item.getCode());
        // Refreshing the time on every use is what moves an emoji that is already stored back to
        // the front of getRecentEmojis.
        values.put("emoji_inserttime", System.currentTimeMillis());
        values.put("pkg_id", item.getPrice());
        values.put("field_emoji_type", item.getRank());

        if (count > 0) {
            // Updating in place with the same three keys keeps one row per emoji instead of adding
            // one per use.
            execUpdate(values, "emoji_id = ? AND emoji_name = ? and pkg_id=?", whereArgs);
        } else {
            execInsert(values);
        }
    }

    /**
     * Deletes every row with this emoji id, whatever its name or package. It returns true however
     * many rows were removed.
     */
    public boolean deleteRecentEmoji(int stock) {
        // 删除最近使用的表情

        execDelete("emoji_id = ? ", new String[]{String.valueOf(stock)});
        return true;
    }

    @SuppressLint("Range")
    public List<ShopItem> getRecentEmojis() {
        // The limit is appended to the order-by text, so the query ends with order by
        // emoji_inserttime desc limit 24. Older rows stay stored but are not returned.
        return execQuery(null, null, null, null, null, "emoji_inserttime desc limit 24", RecentEmojiTable::cursorToRecentEmojis);
    }

    /**
     * Restores each ShopItem from the columns upsertRecentEmoji wrote. emoji_inserttime is not
     * read back.
     */
    private static List cursorToRecentEmojis(Cursor cursor) {
        List<ShopItem> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            int emojiId = cursor.getInt(cursor.getColumnIndex("emoji_id"));
            String data = cursor.getString(cursor.getColumnIndex("emoji_name"));
            int pkgId = cursor.getInt(cursor.getColumnIndex("pkg_id"));
            int type = cursor.getInt(cursor.getColumnIndex("field_emoji_type"));
            ShopItem item = new ShopItem();
            item.setStock(emojiId);
            item.setCode(data);
            item.setPrice(pkgId);
            item.setRank(type);
            items.add(item);
        }
        return items;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("emoji_id", "INTEGER");//emoji id
        values.put("emoji_name", "TEXT");//emoji name
        values.put("emoji_inserttime", "BIGINT");//时间
        values.put("pkg_id", "INTEGER");//包id
        values.put("field_emoji_type", "INTEGER");//表情类型
        // No key columns are passed here, so keeping one row per emoji rests on the count check in
        // upsertRecentEmoji.
        execCreateTable(db, values);
    }

    @Override
    public void upgradeTableToV60(SQLiteDatabase db) {
        // Adds field_emoji_type, defaulting to 0, for older tables. A failure such as the column
        // already existing is printed and ignored.
        try {
            db.execSQL("alter table t_recent_emoji add column field_emoji_type integer default 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Integer cursorToCount(Cursor cursor) {
        // count(1) returns one row. The 0 fallback covers a cursor with no rows.
        boolean available = cursor.moveToNext();
        return available ? cursor.getInt(0) : 0;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "t_recent_emoji";
    }

    public boolean addRecentEmoji(ShopItem item) {
        // A null item returns false without touching the table. Any other item returns true once
        // the transaction call returns.
        if (item == null) {
            return false;
        }

        execTransaction(() -> upsertRecentEmoji(item));
        return true;
    }
}
