/*
 * Caches ServerOrnament info by ornament ID in a SparseArray backed by an OrnamentTable, and runs
 * every database access on the single DB thread. Lookups try memory, then the database, then the
 * network. getInfo covers the first two, and requestInfo adds a remote fetch when both miss. A
 * successful remote result is stored in memory and queued for saving to the database.
 */
package app.model8;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.ornament2.ServerOrnament;

import java.util.List;

import app.db2.OrnamentTable;

import app.api.HttpResult;
import app.api.OrnamentApi;

import app.database.MainDatabase;

/**
 * 物品信息缓存
 */
public class StickerInfoCache {
    /**
     * Age limit passed to deleteOlderThan; 86400 seconds is one day, and the table decides how it
     * applies the value.
     */
    private static long cacheExpireSeconds = 86400L;
    private static final SparseArray<ServerOrnament> infoCache = new SparseArray<>();

    public static void cacheInfo(@NonNull ServerOrnament info, boolean needSave) {
        synchronized (infoCache) {
            // Memory is updated at once under the lock, before the database write is queued, so
            // readers can see the info before it is saved.
            infoCache.put(info.getOrnamentId(), info);
        }
        if (needSave)
            Dispatcher.runOnDBSingleThread(() -> saveInfoToDb(info));
    }

    public static void cacheInfos(@NonNull List<ServerOrnament> infos) {
        synchronized (infoCache) {
            for (ServerOrnament info : infos)
                infoCache.put(info.getOrnamentId(), info);
        }
        Dispatcher.runOnDBSingleThread(() -> saveInfosToDb(infos));
    }

    public static void clearCache() {
        synchronized (infoCache) {
            infoCache.clear();
        }
        // Memory is cleared at once but the table is cleared later on the DB thread. A getInfo in
        // between can still find rows in the database and cache them again.
        Dispatcher.runOnDBSingleThread(StickerInfoCache::clearInfosInDb);
    }

    public static ServerOrnament getCachedInfo(int itemId) {
        synchronized (infoCache) {
            return infoCache.get(itemId);
        }
    }

    private static void dispatchInfoCallback(InfoCallback callback, int itemId, ServerOrnament info) {
        if (info != null) {
            if (callback != null)
                callback.onResult(true, itemId, info);
        } else {
            // When both memory and the database miss, the network is tried. A null callback is
            // allowed; the fetched info is still cached.
            fetchInfoRemote(itemId, callback);
        }
    }

    private static void loadInfoFromDb(int itemId, InfoIdCallback callback) {
        ServerOrnament item = getInfoTable().findById(itemId);
        // Runs on the DB thread, so the callback runs there too. A found row is cached without
        // saving; a missing row gives the callback null.
        if (item != null) cacheInfo(item, false);
        if (callback != null)
            callback.onResult(itemId, item);
    }

    private static void handleRemoteInfo(InfoCallback callback, int itemId, HttpResult<ServerOrnament> result) {
        ServerOrnament item = result.getObject();
        // Info is saved only when the request succeeded and returned an item. The callback still
        // gets the success flag and possibly a null item.
        if (result.isSuccess() && item != null)  saveInfo(item);
        if (callback != null)
            callback.onResult(result.isSuccess(), itemId, item);
    }

    /**
     * 获取物品信息.
     * 优先从缓存中获取；如果缓存中没有，则从数据库中获取
     */
    public static void getInfo(int itemId, InfoIdCallback callback) {
        ServerOrnament item = getCachedInfo(itemId);
        if (item != null) {
            if (callback != null)
                callback.onResult(itemId, item);
            return;
        }
        // On a cache miss the callback runs later on the DB thread instead of the caller's thread.
        Dispatcher.runOnDBSingleThread(() -> loadInfoFromDb(itemId, callback));
    }

    /**
     * 保存物品信息到缓存中，并写入数据库
     */
    public static void saveInfo(@NonNull ServerOrnament info) {
        cacheInfo(info, true);
    }

    private static OrnamentTable getInfoTable() {
        return DatabaseManager.getDataTable(MainDatabase.class, OrnamentTable.class);
    }

    private static void saveInfoToDb(ServerOrnament info) {
        getInfoTable().save(info);
    }

    private static void saveInfosToDb(List<ServerOrnament> infos) {
        getInfoTable().saveAll(infos);
    }

    private static void clearInfosInDb() {
        getInfoTable().clear();
    }

    private static void deleteExpiredInfos() {
        getInfoTable().deleteOlderThan(cacheExpireSeconds);
    }

    /**
     * 请求物品信息；本地没有时从网络获取.
     */
    public static void requestInfo(int itemId, InfoCallback callback) {
        getInfo(itemId, (id, info) -> dispatchInfoCallback(callback, id, info));
    }

    /**
     * 从网络获取物品信息.
     *
     * @param itemId 物品 ID.
     */
    public static void fetchInfoRemote(int itemId, InfoCallback callback) {
        OrnamentApi.fetchOrnamentItem(itemId, result -> handleRemoteInfo(callback, itemId, result));
    }

    public static void cleanExpiredInfos() {
        Dispatcher.runOnDBSingleThread(StickerInfoCache::deleteExpiredInfos);
    }

    public interface InfoCallback {
        void onResult(boolean success, int itemId, @Nullable ServerOrnament info);
    }

    public interface InfoIdCallback {
        void onResult(int itemId, @Nullable ServerOrnament info);
    }
}
