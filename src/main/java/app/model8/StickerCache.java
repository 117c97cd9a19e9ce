/*
 * Caches sticker packs and the stickers in each pack in memory, keyed by pack ID, along with a
 * version number per pack. Each pack list change holds the stickerPacks lock, then rewrites the
 * pack table in the database, refreshes FaceManager and sends message 40210006. Sticker lists come
 * from memory, from a downloaded JSON file parsed on a common thread, or from StickerRepository
 * over the network, and loadStickers chooses among them. Converters map DownloadTask records to
 * Attachment packs and back, and ShopItem stickers to EmojiTag records.
 */
package app.model8;

import android.util.SparseArray;

import app.ornament.Attachment;
import app.ornament.ShopItem;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import emoji.DownloadTask;
import emoji.EmojiTag;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.StickerRepository;

import app.common.FilePaths;
import app.context.FileUtils;
import app.database.MainDatabase;
import app.db2.EmojiPackageTable;
import app.face.FaceManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 贴纸列表缓存管理
 */
public class StickerCache {
    /**
     * Ordered pack list, guarded by its own monitor. Its order is persisted, because toPackRecords
     * writes each pack's index into its record.
     */
    private static final List<Attachment> stickerPacks = new ArrayList<>();
    /**
     * Parsed sticker lists per pack ID; cacheStickers fills it, including after a sticker file is
     * parsed.
     */
    private static final SparseArray<List<ShopItem>> stickersByPack = new SparseArray<>();
    /**
     * Version per pack, attached as extra data to results served from memory or from the file;
     * only setPackVersion writes it.
     */
    private static final SparseArray<Integer> packVersions = new SparseArray<>();

    /**
     * Only ID, URL and state are copied from each record; every other Attachment field keeps the
     * value a new Attachment starts with.
     */
    public static List<Attachment> toStickerPacks(List<DownloadTask> dbList) {
        List<Attachment> attList = new ArrayList<>();
        for (DownloadTask record : dbList) {
            Attachment packInfo = new Attachment();
            packInfo.setId(record.getId());
            packInfo.setUrl(record.getUrl());
            packInfo.setState(record.getState());
            attList.add(packInfo);
        }
        return attList;
    }

    public static List<Attachment> getStickerPacks() {
        synchronized (stickerPacks) {
            // A snapshot is returned so callers can iterate without holding the lock while other
            // threads edit the list.
            return new ArrayList<>(stickerPacks);
        }
    }

    /**
     * 加载贴纸详情列表.
     *
     * @param packId 贴纸包 ID.
     * @param force  是否强制从网络上获取.
     */
    public static boolean loadStickers(int packId, boolean force, CompletionCallback<List<ShopItem>> callback) {
        List<ShopItem> stickerList = getCachedStickers(packId);
        // A cached but empty list counts as no memory cache, so a pack with zero stickers falls
        // through to the file or the network.
        boolean hasMemCache = stickerList != null && stickerList.size() > 0;
        String stickerFilePath = FilePaths.getStickerInfoPath(packId);
        File stickerFile = new File(stickerFilePath);
        // The file counts as a cache only if it is a regular file with at least one byte; an empty
        // file is treated as absent.
        boolean hasDownloadCache = stickerFile.exists() && stickerFile.isFile() && stickerFile.length() > 0;

        // Example: force false, nothing in memory, file present: the network is skipped, the file
        // is parsed on a common thread, and the method returns false. With force true the network
        // is always used and the method returns true, even when both caches hold data.
        if (force || !hasMemCache && !hasDownloadCache) {
            StickerRepository.fetchPackageDetail(packId, callback);
            return true;
        }

        // Memory wins over the file when both exist, so a newer file on disk is not read while the
        // pack's list stays in memory.
        if (hasMemCache) {
            HttpResult<List<ShopItem>> result = new HttpResult<>(true);
            result.setObject(stickerList);
            if (getPackVersion(packId) != null)
                result.setExtraData(getPackVersion(packId));
            callback.onCompleted(result);
        } else if (hasDownloadCache) {
            // The callback then runs on the common thread that parsed the file, not on the
            // caller's thread.
            Dispatcher.runOnCommonThread(() -> parseStickerFile(stickerFilePath, packId, callback));
        } else
            callback.onCompleted(new HttpResult<>(false));
        return false;
    }

    /**
     * 获取指定贴纸详情.
     *
     * @param packId    贴纸包 ID.
     * @param stickerId 贴纸 ID.
     */
    public static ShopItem findSticker(int packId, int stickerId) {
        List<ShopItem> stickerList = getCachedStickers(packId);
        if (stickerList == null)
            return null;
        for (ShopItem sItem : stickerList)
            if (sItem.getStock() == stickerId)
                return sItem;
        return null;
    }

    private static List<ShopItem> getCachedStickers(int playId) {
        synchronized (stickersByPack) {
            return stickersByPack.get(playId);
        }
    }

    public static Integer getPackVersion(int playId) {
        synchronized (packVersions) {
            return packVersions.get(playId);
        }
    }

    public static List<ShopItem> parseStickers(JSONArray json) {
        List<ShopItem> sItemList = new ArrayList<>();
        // Null input gives an empty list, not null.
        if (json == null) return sItemList;

        for (int stickerIdx = 0; stickerIdx < json.length(); stickerIdx++) {
            JSONObject stickerObj = json.optJSONObject(stickerIdx);

            ShopItem sticker = new ShopItem();
            // Field mapping: pkg_id to price, sticker_id to stock, sticker_type to rank,
            // sticker_name to code, static_timestamp to label, dynamic_timestamp to tag.
            // findSticker and toStickerRecords depend on this mapping.
            sticker.setPrice(stickerObj.optInt("pkg_id"));
            sticker.setStock(stickerObj.optInt("sticker_id"));
            sticker.setRank(stickerObj.optInt("sticker_type"));
            sticker.setCode(stickerObj.optString("sticker_name"));
            sticker.setLabel(stickerObj.optString("static_timestamp"));
            sticker.setTag(stickerObj.optString("dynamic_timestamp"));
            sItemList.add(sticker);
        }
        return sItemList;
    }

    private static void parseStickerFile(String filePath, int packId, CompletionCallback callback) {
        String content = FileUtils.readText(filePath);
        HttpResult result = new HttpResult(false);
        try {
            JSONArray json = new JSONArray(content);
            // Success is set once the text parses as a JSON array. An exception later in the
            // block, including one in parseStickers, resets it to false.
            result.setSuccess(true);
            List<ShopItem> stickerList = parseStickers(json);
            result.setObject(stickerList);
            if (getPackVersion(packId) != null)
                result.setExtraData(getPackVersion(packId));
            // Storing the parsed list means the next loadStickers for this pack is answered from
            // memory without reading the file again.
            cacheStickers(packId, stickerList);
        } catch (Exception e) {
            e.printStackTrace();
            result.setSuccess(false);
        }
        // The callback runs exactly once, whether parsing succeeded or failed.
        callback.onCompleted(result);
    }

    private static void findStickerInResult(HttpResult<List<ShopItem>> result, int stickerId, StickerCallback
            callback) {
        if (result.isSuccess() && result.getObject() != null) {
            for (ShopItem sticker : result.getObject())
                if (sticker.getStock() == stickerId) {
                    callback.onResult(sticker);
                    return;
                }
        }
        // Null is delivered when the load failed, returned no list, or has no sticker whose stock
        // equals the requested ID.
        callback.onResult(null);
    }

    public static List<DownloadTask> toPackRecords(List<Attachment> packList) {
        List<DownloadTask> records = new ArrayList<>();
        for (int i = 0; i < packList.size(); i++) {
            Attachment att = packList.get(i);
            DownloadTask packRecord = new DownloadTask(att.getId(), att.getUrl());
            // A pack is marked completed only when its state is 1, the state moveStickerPackToTop
            // assigns.
            packRecord.setCompleted(att.getState() == 1);
            packRecord.setState(att.getState());
            // The list position goes into the error code field so the stored records keep the pack
            // order; the third pack, for example, gets 2.
            packRecord.setErrorCode(i);
            records.add(packRecord);
        }
        return records;
    }

    public static List<EmojiTag> toStickerRecords(List<ShopItem> itemList) {
        List<EmojiTag> records = new ArrayList<>();
        for (ShopItem item : itemList) {
            // The EmojiTag is built from the pack ID (price) and sticker ID (stock), with the name
            // as tag and the type as extra.
            EmojiTag sticker = new EmojiTag(item.getPrice(), item.getStock());
            sticker.setTag(item.getCode());
            sticker.setExtra(item.getRank());
            records.add(sticker);
        }
        return records;
    }

    /**
     * 移动贴纸包到最前.
     */
    public static void moveStickerPackToTop(int packId) {
        synchronized (stickerPacks) {
            for (int i = 0; i < stickerPacks.size(); i++) {
                Attachment pack = stickerPacks.get(i);
                if (pack.getId() == packId) {
                    // The matched pack is set to state 1 and moved to index 0. The list is saved
                    // even when no pack matched, which writes back the unchanged order.
                    pack.setState(1);
                    stickerPacks.remove(i);
                    stickerPacks.add(0, pack);
                    break;
                }
            }
            saveStickerPacksToDb(stickerPacks);
        }
    }

    public static void updatePackStatus(int state, int playId) {
        synchronized (stickerPacks) {
            for (Attachment pack : stickerPacks) {
                // Only the first pack with this ID is changed in memory, but the database update
                // by ID runs whether or not a match was found.
                if (playId == pack.getId()) {
                    pack.setState(state);
                    break;
                }
            }
            updateStickerPackInDb(state, playId);
        }
    }

    public static void saveStickerPack(Attachment pack) {
        synchronized (stickerPacks) {
            boolean inserted = false;
            for (Attachment cachedPack : stickerPacks) {
                if (pack.getId() == cachedPack.getId()) {
                    cachedPack.setState(pack.getState());
                    cachedPack.setPriority(pack.getPriority());
                    // An existing pack keeps its position, and its URL comes from
                    // OrnamentCache.getCachedName for the ID rather than from the incoming pack. A
                    // pack not yet present is inserted unchanged at the front.
                    cachedPack.setUrl(OrnamentCache.getCachedName(pack.getId()));
                    inserted = true;
                    break;
                }
            }
            if (!inserted) stickerPacks.add(0, pack);
            saveStickerPacksToDb(stickerPacks);
        }
    }

    public static void replaceStickerPacks(List<Attachment> packList) {
        synchronized (stickerPacks) {
            stickerPacks.clear();
            stickerPacks.addAll(packList);
            // The database receives the caller's list, which at this point has the same contents
            // as the cache.
            saveStickerPacksToDb(packList);
        }
    }

    public static void cacheStickers(int packId, List<ShopItem> stickers) {
        synchronized (stickersByPack) {
            stickersByPack.put(packId, stickers);
        }
    }

    public static void saveStickerFile(int packId, byte[] stickerBytes) {
        // The bytes are written to the same path loadStickers checks, so a later load can use this
        // file.
        FileUtils.writeStream(FilePaths.getStickerInfoPath(packId), new ByteArrayInputStream(stickerBytes));
    }

    public static void setPackVersion(int playId, int version) {
        synchronized (packVersions) {
            packVersions.put(playId, version);
        }
    }

    public static void saveStickerPacksToDb(List<Attachment> packs) {
        EmojiPackageTable emojiPackageTable = DatabaseManager.getDataTable(MainDatabase.class, EmojiPackageTable.class);
        // If the table is unavailable, nothing is written and no refresh or message is sent.
        if (emojiPackageTable != null) {
            emojiPackageTable.replacePackages(toPackRecords(packs));
            FaceManager.getInstance().refresh();
            MessageProxy.sendMessage(40210006);
        }
    }

    private static void updateStickerPackInDb(int state, int playId) {
        EmojiPackageTable tb = DatabaseManager.getDataTable(MainDatabase.class, EmojiPackageTable.class);
        if (tb != null) {
            tb.updateEnableState(playId, state);
            FaceManager.getInstance().refresh();
            MessageProxy.sendMessage(40210006);
        }
    }

    /**
     * 获取指定贴纸.
     */
    public static void requestSticker(int packId, int stickerId, StickerCallback callback) {
        // Uses loadStickers with force false, so memory, the file or the network may answer; the
        // lookup result is then passed to the UI thread.
        loadStickers(packId, false, (CompletionCallback<List<ShopItem>>) result -> notifyStickerResult(stickerId, callback, result));
    }

    private static void notifyStickerResult(int stickerId, StickerCallback callback, HttpResult<List<ShopItem>> result) {
        // The lookup always moves to the UI thread, whichever thread the load finished on.
        Dispatcher.runOnUiThread(() -> findStickerInResult(result, stickerId, callback));
    }

    public interface StickerCallback {
        void onResult(ShopItem sticker);
    }

}
