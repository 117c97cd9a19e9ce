/*
 * Works on the NotifyRecord table of DbCommon. clearAll empties the table and turns the
 * interaction notify setting off, all on the caller's thread. saveEntry inserts a RankedItem on
 * the DB dispatcher thread, and refreshAsync reloads the table on the common thread.
 */
package app.message2;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.message.data.RankedItem;

import tables.NotifyRecord;

import app.settings.MomentSettings;

public class CommonDbHelper {
    public static void clearAll() {
        DatabaseManager.getDataTable(DbCommon.class, NotifyRecord.class).clear();
        MomentSettings.setInteractionNotify(false);
    }

    public static void saveEntry(final RankedItem entity) {
        // The entity reference is captured, not copied, so any change made to it before the queued
        // task runs ends up in the inserted row.
        Dispatcher.runOnDBSingleThread(() -> saveEntrySync(entity));
    }

    public static void refreshAsync() {
        Dispatcher.runOnCommonThread(() -> refreshSync());
    }

    private static void saveEntrySync(RankedItem entity) {
        DatabaseManager.getDataTable(DbCommon.class, NotifyRecord.class).insert(entity);
    }

    private static void refreshSync() {
        DatabaseManager.getDataTable(DbCommon.class, NotifyRecord.class).refresh();
    }
}
