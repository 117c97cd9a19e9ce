/*
 * Keeps ornament data in memory, keyed by ornament id, with a table in the main database behind
 * it. Writes go into memory at once under a lock, and persistence is queued on the single DB
 * thread. Lookups check memory first. On a miss, a DB read runs on that thread and any row it
 * finds is put into memory. fetchOrnament adds a third step: a remote load, after which it reports
 * whatever memory then holds. Callbacks on the DB path run on the DB thread; a memory hit answers
 * on the caller's thread.
 */
package app.model8;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ornament.OrnamentData;

import app.api.HttpResult;

import app.database.MainDatabase;

import app.db2.StickerTable;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.util.List;

public class OrnamentCache {

    /**
     * Each access in this class synchronizes on this array itself, so its monitor is the only lock
     * for the map.
     */
    private static final SparseArray<OrnamentData> cache = new SparseArray<>();

    /**
     * Age in seconds handed to deleteOlderThan; 24 * 60 * 60 = 86400, one day.
     */
    private static long cacheExpireSeconds = 24 * 60 * 60;

    public interface OrnamentFetchCallback {
        void onResult(boolean success, int id, @Nullable OrnamentData info);
    }

    public interface OrnamentLookupCallback {
        void onResult(int id, @Nullable OrnamentData info);
    }

    /**
     * Memory is filled before the DB write is queued, so getCached sees the entries before they
     * are saved; a later entry with a repeated id overwrites the earlier one.
     */
    public static void updateCacheList(@NonNull List<OrnamentData> infos) {
        synchronized (cache) {
            for (OrnamentData ornamentInfo : infos) {
                cache.put(ornamentInfo.getOrnamentId(), ornamentInfo);
            }
        }

        Dispatcher.runOnDBSingleThread(() -> {
            saveAllToDb(infos);
        });
    }

    /**
     * persist is false when the entry has just been read from the DB, so it is not written
     * straight back.
     */
    private static void cacheOrnament(@NonNull OrnamentData info, boolean persist) {
        synchronized (cache) {
            cache.put(info.getOrnamentId(), info);
        }
        if (persist) {
            Dispatcher.runOnDBSingleThread(() -> saveToDb(info));
        }
    }

    public static void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
        Dispatcher.runOnDBSingleThread(OrnamentCache::clearDb);
    }

    public static OrnamentData getCached(int stickerId) {
        synchronized (cache) {
            return cache.get(stickerId);
        }
    }

    /**
     * Returns the entry's thumbnail URL, or an empty string when the id is not in memory; the
     * nested lock in getCached is reentrant.
     */
    public static String getCachedName(int stickerId) {
        synchronized (cache) {
            @Nullable OrnamentData info = getCached(stickerId);
            if (info != null) {
                return info.getThumbnailUrl();
            }
            return "";
        }
    }

    /**
     * A null result starts a remote fetch, and it does so even when callback is null.
     */
    private static void notifyFetched(OrnamentFetchCallback callback,
                                      int stickerId,
                                      @Nullable OrnamentData info) {
        if (info != null) {
            if (callback != null) {
                callback.onResult(true, stickerId, info);
            }
        } else {
            fetchRemote(stickerId, callback);
        }
    }

    /**
     * Runs on the DB thread. A row found here is put into memory without re-saving; the callback
     * receives null when the row is absent.
     */
    private static void fetchFromDb(int stickerId, OrnamentLookupCallback callback) {
        OrnamentData info = getDao().findById(stickerId);
        if (info != null) {
            cacheOrnament(info, false);
        }
        if (callback != null) {
            callback.onResult(stickerId, info);
        }
    }

    /**
     * A hit is answered synchronously; a miss is answered later from the DB thread via
     * fetchFromDb.
     */
    public static void getOrFetch(int stickerId, OrnamentLookupCallback callback) {
        @Nullable OrnamentData info = getCached(stickerId);
        if (info != null) {
            if (callback != null) {
                callback.onResult(stickerId, info);
            }
            return;
        }

        Dispatcher.runOnDBSingleThread(() -> fetchFromDb(stickerId, callback));
    }

    public static void saveOrnament(@NonNull OrnamentData info) {
        cacheOrnament(info, true);
    }

    private static StickerTable getDao() {
        return DatabaseManager.getDataTable(MainDatabase.class, StickerTable.class);
    }

    private static void saveAllToDb(List<OrnamentData> entities) {
        getDao().saveAll(entities);
    }

    private static void saveToDb(OrnamentData entity) {
        getDao().saveSticker(entity);
    }

    private static void clearDb() {
        getDao().clearAll();
    }

    /**
     * The success flag comes from the HTTP result, but the data is read from memory at this point,
     * so it can be null even when success is true.
     */
    private static void deliverRemote(OrnamentFetchCallback callback,
                                      int stickerId,
                                      HttpResult result) {
        if (callback != null) {
            callback.onResult(result.isSuccess(), stickerId, getCached(stickerId));
        }
    }

    private static void deleteExpired() {
        getDao().deleteOlderThan(cacheExpireSeconds);
    }

    /**
     * Chains memory, then DB, then remote: a null from getOrFetch makes notifyFetched call
     * fetchRemote.
     */
    public static void fetchOrnament(int stickerId, OrnamentFetchCallback callback) {
        getOrFetch(stickerId, (id, info) -> notifyFetched(callback, id, info));
    }

    public static void fetchRemote(int stickerId, OrnamentFetchCallback callback) {
        StickerCache.loadStickers(stickerId, true, result -> {
            deliverRemote(callback, stickerId, result);
        });
    }

    /**
     * Only queues the deletion; rows older than cacheExpireSeconds go when the DB thread reaches
     * the task.
     */
    public static void purgeExpiredAsync() {
        Dispatcher.runOnDBSingleThread(OrnamentCache::deleteExpired);
    }
}
