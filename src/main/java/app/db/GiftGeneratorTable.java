/*
 * Stores the gift generator configuration as one row per gift_id and need_gift_id pair, and
 * rebuilds ItemGroup objects from those rows. saveGenerators flattens each group's entries into
 * rows after emptying the table, and loadGenerators regroups the rows by gift_id through
 * readGenerators.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.lmkit.utils.DataUtils;

import app.gift.ItemRank;
import app.gift.ItemGroup;

import java.util.List;

public class GiftGeneratorTable extends DatabaseTable {
    private static List<ItemGroup> readGenerators(Cursor cursor) {
        // Groups rows by gift_id. For example, rows (5,1,2), (5,3,1) and (7,1,4) give group 5 with
        // two entries and group 7 with one entry.
        SparseArray<ItemGroup> generators = new SparseArray<>();
        while (cursor.moveToNext()) {
            final int giftId = cursor.getInt(cursor.getColumnIndex("gift_id"));
            final int needGiftId = cursor.getInt(cursor.getColumnIndex("need_gift_id"));
            final int needGiftCount = cursor.getInt(cursor.getColumnIndex("need_gift_count"));

            ItemGroup group = generators.get(giftId);
            if (group == null) {
                group = new ItemGroup(giftId);
                generators.put(giftId, group);
            }
            group.addEntry(needGiftId, needGiftCount);
        }
        return DataUtils.valueListAtSparseArray(generators);
    }

    private void insertGenerators(List<ItemGroup> generators) {
        // The table is emptied first, so a save replaces the whole configuration. This runs inside
        // the execTransaction started by saveGenerators.
        execTruncateTable();
        for (ItemGroup group : generators) {
            for (ItemRank entry : group.getEntries()) {
                ContentValues values = new ContentValues();
                // The group key goes to gift_id, and each entry's item id and score go to
                // need_gift_id and need_gift_count. This is the reverse of the mapping in
                // readGenerators.
                values.put("gift_id", group.getGroupKey());
                values.put("need_gift_id", entry.getItemId());
                values.put("need_gift_count", entry.getScore());
                execInsert(values);
            }
        }
    }

    @NonNull
    @Override
    public String getTableName() {
        return "t_cfg_gift_generator";
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues columns = new ContentValues();
        columns.put("gift_id", "INTEGER");
        columns.put("need_gift_id", "INTEGER");
        columns.put("need_gift_count", "INTEGER");
        execCreateTable(db, columns, new String[]{"gift_id", "need_gift_id"});
    }

    public void saveGenerators(final List<ItemGroup> generators) {
        // A null or empty list returns before the truncate, so the stored rows are left as they
        // are.
        if (generators == null || generators.isEmpty()) {
            return;
        }
        execTransaction(() -> insertGenerators(generators));
    }

    @SuppressLint("Range")
    public List<ItemGroup> loadGenerators() {
        return execQueryFullAll(GiftGeneratorTable::readGenerators);
    }
}
