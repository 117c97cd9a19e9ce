/*
 * Looks up shop items by id through three layers: an in-memory SparseArray, a database table and a
 * network request. loadLevel checks memory first, then the database on the single database thread,
 * and asks the server only when both miss. Items found in the database are copied into memory, and
 * items fetched remotely are written to both. Database reads and writes are queued on that single
 * thread, and memory access locks the SparseArray. The class also keeps a current id that it
 * mirrors into settings.
 */
package grade.cache;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.api.HttpResult;
import app.api.BubbleApi;
import app.chat.bubble.ShopItem;
import app.database.MainDatabase;
import app.db2.BubbleTable;
import app.settings.SettingsStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 条目缓存：内存中按 id 缓存，同时保存到数据库。
 */
public class GradeCache {
// ------------------------------ FIELDS ------------------------------

    private static final SparseArray<ShopItem> cacheByKey = new SparseArray<>();
    /**
     * One day, 86400 seconds; purge deletes database rows older than this.
     */
    private static long expireSeconds = TimeUnit.DAYS.toSeconds(1);
    /**
     * Read from settings once when the class loads; setLevel keeps this field and the settings in
     * step.
     */
    private static int level = SettingsStore.getCurrentBubbleId();

// -------------------------- INNER CLASSES --------------------------

    public interface ResultCallback {
        /**
         * succeed is false only when the network request failed, and item can be null in either
         * case.
         */
        void onResult(boolean succeed, int level, @Nullable ShopItem item);
    }

    public interface ItemCallback {
        void onResult(int level, @Nullable ShopItem item);
    }

// -------------------------- OTHER METHODS --------------------------

    public static void cacheAll(@NonNull List<ShopItem> list) {
        // Locked because the database thread also writes to this map through putCache.
        synchronized (cacheByKey) {
            for (ShopItem item : list) {
                cacheByKey.put(item.getItemId(), item);
            }
        }
        Dispatcher.runOnDBSingleThread(() -> saveAllToDb(list));
    }

    public static void clearCache() {
        synchronized (cacheByKey) {
            cacheByKey.clear();
        }
        Dispatcher.runOnDBSingleThread(GradeCache::clearDb);
    }

    public static void fetchLevel(int level, ItemCallback callback) {
        ShopItem cached = getCached(level);
        // A memory hit calls back at once on the caller's thread; a miss calls back later from the
        // database thread.
        if (cached != null) {
            if (callback != null) {
                callback.onResult(level, cached);
            }
            return;
        }
        Dispatcher.runOnDBSingleThread(() -> loadLocal(level, callback));
    }

    public static ShopItem getCached(int level) {
        synchronized (cacheByKey) {
            return cacheByKey.get(level);
        }
    }

    /**
     * 获取条目，如果缓存不存在，则从网络获取。
     *
     * @param level    条目id
     * @param callback 回调
     */
    public static void loadLevel(int level, ResultCallback callback) {
        // A null from both memory and the database makes notifyResult fall through to the network.
        fetchLevel(level, (lvl, item) -> notifyResult(callback, lvl, item));
    }

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int level) {
        GradeCache.level = level;
        SettingsStore.setCurrentBubbleId(level);
    }

    /**
     * 保存条目到缓存，并写入数据库。
     *
     * @param item 待缓存的条目
     */
    public static void saveLevel(@NonNull ShopItem item) {
        putCache(item, true);
    }

    /**
     * 清理过时缓存。
     */
    public static void purge() {
        Dispatcher.runOnDBSingleThread(GradeCache::deleteExpired);
    }

    /**
     * 从网络获取条目信息，成功后保存到缓存。
     *
     * @param level    条目id
     * @param callback 回调
     */
    public static void fetchRemote(int level, ResultCallback callback) {
        BubbleApi.fetchBubbleItem(level, result -> onRemoteLoaded(callback, level, result));
    }

    private static void notifyResult(ResultCallback callback, int level, ShopItem item) {
        if (item != null) {
            if (callback != null) {
                callback.onResult(true, level, item);
            }
        } else {
            fetchRemote(level, callback);
        }
    }

    private static void loadLocal(int level, ItemCallback callback) {
        ShopItem table = table().findById(level);
        if (table != null) {
            // Not written back, since it was just read from the database.
            putCache(table, false);
        }
        if (callback != null) {
            callback.onResult(level, table);
        }
    }

    private static void onRemoteLoaded(ResultCallback callback, int level, HttpResult json) {
        ShopItem item = (ShopItem) json.getObject();
        if (json.isSuccess() && item != null) {
            saveLevel(item);
        }
        if (callback != null) {
            // Called on failure too, with succeed false, so callers must check the flag before
            // using item.
            callback.onResult(json.isSuccess(), level, item);
        }
    }

    private static void putCache(@NonNull ShopItem item, boolean saveToDb) {
        synchronized (cacheByKey) {
            cacheByKey.put(item.getItemId(), item);
        }
        if (saveToDb) {
            Dispatcher.runOnDBSingleThread(() -> saveToDb(item));
        }
    }

    private static BubbleTable table() {
        return DatabaseManager.getDataTable(MainDatabase.class, BubbleTable.class);
    }

    private static void saveToDb(ShopItem item) {
        table().saveBubble(item);
    }

    private static void saveAllToDb(List<ShopItem> list) {
        table().saveAll(list);
    }

    private static void clearDb() {
        table().clearAll();
    }

    private static void deleteExpired() {
        table().deleteOlderThan(expireSeconds);
    }
}
