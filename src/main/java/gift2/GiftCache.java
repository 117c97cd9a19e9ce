/*
 * Keeps gift, package and series data in static in-memory maps, filled from local database tables
 * and refreshed from the gift API. Each load method clears its map (giftByProductId excepted) and
 * rebuilds it from its table. The three list responses (packages, shop config, gift menu) first
 * write server data into the tables, then call the matching load method, then post a MessageProxy
 * message so other code can re-read. Single-item requests cache results straight into the maps,
 * and for product details into GiftProductConfigTable, and deliver callbacks on the UI thread.
 * Readers such as getAvailableGifts combine several maps, so their output depends on which loads
 * and requests have already run.
 */
package gift2;

import app.chatroom.GiftAnimManager;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import chatroom.luckdraw.model.GiftShard;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.CallbackCache;
import cn.velmeria.lmkit.utils.Combo2;
import cn.velmeria.lmkit.utils.DataUtils;

import database.DbConfig;

import app.log.Log2;

import app.settings.CacheSettings;

import app.db.GiftGeneratorTable;
import app.db.GiftProductTable;
import app.db.GiftProductConfigTable;
import app.db.GiftProductTable2;
import app.db.SeriesInfoTable;
import app.db.GiftBeanTable;

import app.gift.ItemRank;
import app.gift.ItemGroup;
import app.gift.ProductDetail;
import app.gift.ProductInfo;
import app.gift.PresetItemIds;
import app.gift.Series;
import app.gift.ShopListResult;

import app.api.GiftApi;
import app.api.HttpResult;

import app.config3.ConfigKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * gift info local cache.
 */
public class GiftCache {

    /**
     * Keyed by item id and rebuilt from GiftBeanTable by loadGiftInfos; guarded by its own lock.
     */
    private static final SparseArray<ProductInfo> giftMap = new SparseArray<>();
    /**
     * Keyed by the products' vip level and holding only products marked hot, each list sorted;
     * rebuilt by loadGiftConfigs.
     */
    private static final SparseArray<List<ProductDetail>> giftListsByTab = new SparseArray<>();
    /**
     * Keyed by product id; loadGiftConfigs adds to it without clearing, and cacheGift adds single
     * server results.
     */
    private static final SparseArray<ProductDetail> giftByProductId = new SparseArray<>();
    /**
     * Keyed by group key and rebuilt from GiftGeneratorTable by loadPackages.
     */
    private static final SparseArray<ItemGroup> packageMap = new SparseArray<>();
    /**
     * Maps a product's level to its product id, as written by loadGiftConfigs and cacheGift; a
     * missing key reads as 0.
     */
    private static final SparseIntArray giftIdByProductId = new SparseIntArray();
    /**
     * Order matters: getAvailableGifts lets through only the lucky product whose id is first in
     * this list.
     */
    private static final List<Integer> luckyProductIds = new ArrayList<>();
    /**
     * Keyed by series id; loadShards rebuilds it from SeriesInfoTable and cacheShard adds single
     * entries. getAvailableGifts looks it up by a product's quantity value.
     */
    private static final SparseArray<Series> shardMap = new SparseArray<>();
    /**
     * Keyed by series id and filled only through saveGiftListForShard; reload empties it.
     */
    private static final SparseArray<List<ProductDetail>> giftListsByShard = new SparseArray<>();
    /**
     * Maps a gift's quantity value to the product id chosen for it; getAvailableGifts uses it to
     * pick one product per group.
     */
    private static final SparseArray<Integer> selectedPositions = new SparseArray<>();
    private static final List<GiftShard> giftShards = new ArrayList<>();

    /**
     * Returns one entry per preset item id, in preset order. When no info is cached for an id, a
     * new ProductInfo built from just that id is added instead, so the list length always equals
     * the preset count.
     */
    public static List<ProductInfo> getGiftTabs() {
        List<ProductInfo> gifts = new ArrayList<>();
        for (int itemId : PresetItemIds.ITEM_IDS) {
            ProductInfo gift = getGiftInfoCached(itemId);
            if (gift == null) {
                gift = new ProductInfo(itemId);
            }
            gifts.add(gift);
        }
        return gifts;
    }

    /**
     * Returns an empty string, not null, when the item has no cached info.
     */
    public static String getGiftName(int itemId) {
        ProductInfo gift = getGiftInfoCached(itemId);
        if (gift != null) {
            return gift.getDisplayName();
        }
        return "";
    }

    /**
     * Looks in the product-id map first and asks GroupCache only on a miss, so an id present in
     * both resolves to this cache's entry; may return null.
     */
    public static ProductDetail getGift(int productId) {
        ProductDetail gift = giftByProductId.get(productId);
        // fall back to the group cache
        if (gift == null) {
            gift = GroupCache.getById(productId);
        }
        return gift;
    }

    /**
     * Builds a new filtered list while holding the giftListsByTab lock; an unknown tab yields an
     * empty list. Type 4 products are grouped by their quantity value and only one per group
     * passes; type 6 passes only for the first lucky id; every other type passes.
     */
    public static List<ProductDetail> getAvailableGifts(int itemId) {
        synchronized (giftListsByTab) {
            List<ProductDetail> list = new ArrayList<>();
            List<ProductDetail> gifts = giftListsByTab.get(itemId);
            if (gifts == null) {
                return list;
            }
            for (ProductDetail gift : gifts) {
                // Example: type-4 products 101, 102 and 103, all with quantity 7. If
                // selectedPositions maps 7 to 102, only 102 is kept. With no selection and series
                // 7 listing 101 first, only 101 is kept. If series 7 is not cached or has no
                // products, none of them is kept.
                if (gift.getType() == 4) {
                    // get selected gift id
                    Integer selected = selectedPositions.get(gift.getQuantity());
                    if (selected != null) {
                        if (gift.getProductId() == selected) {
                            list.add(gift);
                        }
                    } else {
                        // get first gift in shards if no selected
                        Series shard = shardMap.get(gift.getQuantity());
                        if (shard != null && shard.getProductInfos() != null && shard.getProductInfos().size() > 0) {
                            ProductDetail product = shard.getProductInfos().get(0);
                            if (gift.getProductId() == product.getProductId()) {
                                list.add(gift);
                            }
                        }
                    }
                } else if (gift.getType() == 6) {
                    // lucky gift
                    List<Integer> ids = luckyProductIds;
                    // The size check keeps get(0) from throwing before any lucky ids are saved;
                    // the Integer is unboxed for the comparison.
                    if (ids.size() > 0 && ids.get(0) == gift.getProductId()) {
                        list.add(gift);
                    }
                } else {
                    list.add(gift);
                }
            }
            return list;
        }
    }

    /**
     * SparseIntArray returns 0 for a missing key, so a 0, whether missing or stored, sends the
     * lookup to GroupCache.getIndex.
     */
    public static int getGiftTypeId(int productId) {
        int level = giftIdByProductId.get(productId);
        if (level == 0) {
            level = GroupCache.getIndex(productId);
        }
        return level;
    }

    public static String getGiftNameById(int productId) {
        ProductDetail gift = getGift(productId);
        if (gift != null) {
            return gift.getName();
        }
        return "";
    }

    /**
     * Parses the comma-separated id list from config, and tokens are not trimmed. For "12,abc,
     * 34", 12 is kept if found, while "abc" and " 34" are skipped after their
     * NumberFormatException is printed. Ids that getGift cannot resolve are dropped.
     */
    public static List<ProductDetail> getLongPressGifts() {
        String ids = ConfigKey.getStringValue(ConfigKey.ROOM_LONG_PRESS_GIFT_LIST, "");
        if (TextUtils.isEmpty(ids)) {
            return new ArrayList<>();
        } else {
            String[] split = ids.split(",");
            List<ProductDetail> result = new ArrayList<>();
            for (String id : split) {
                try {
                    ProductDetail gift = getGift(Integer.parseInt(id));
                    if (gift != null) {
                        result.add(gift);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    /**
     * Drops the per-series lists, which only saveGiftListForShard fills, then rebuilds the other
     * maps from the database without any network call.
     */
    public static void reload() {
        giftListsByShard.clear();

        loadGiftInfos();
        loadGiftConfigs();
        loadPackages();
        loadShards();
    }

    /**
     * Scans the group keys of all cached packages in turn and returns true on the first match.
     */
    public static boolean hasPackage(int productId) {
        List<ItemGroup> packages = getPackages();
        for (ItemGroup group : packages) {
            if (group.getGroupKey() == productId) {
                return true;
            }
        }
        return false;
    }

    //-------------------------------------------- server api --------------------------------------------//

    /**
     * Load all shards from server.
     *
     * @param callback result callback.
     */
    public static void requestGiftShards(@Nullable CallbackCache.Callback<List<GiftShard>> callback) {
        // Shards whose product is in neither this cache nor GroupCache are collected so their
        // details can be fetched before the callback runs. When none are missing, a null or empty
        // shard list still counts as success: saveGiftShards clears the stored list and the
        // callback gets that same value.
        GiftApi.queryExchangeConfigList(response -> {
            if (response.isSuccess()) {
                List<GiftShard> shards = response.getObject();
                List<Integer> productIds = new ArrayList<>();
                if (shards != null && shards.size() > 0) {
                    for (GiftShard shard : shards) {
                        if (getGift(shard.getProductId()) == null) {
                            productIds.add(shard.getProductId());
                        }
                    }
                }
                if (productIds.size() == 0) {
                    saveGiftShards(shards);
                    Dispatcher.runOnUiThread(() -> notifyGiftShards(callback, shards));
                } else {
                    // In this branch the shards are stored only after the detail fetch succeeds,
                    // inside notifyShardsLoaded on the UI thread; on failure the stored list keeps
                    // its old contents.
                    GiftApi.queryItemInfoList(productIds, response2 -> onShardsResponse(shards, callback, response2));
                }
            } else {
                // fail
                Dispatcher.runOnUiThread(() -> notifyShardFailure(callback));
            }
        });
    }

    //-------------------------------------------- listener --------------------------------------------//

    private static void onPackagesResponse(HttpResult response) {
        if (response.isSuccess()) {
            // Persists first and only then reloads packageMap from the table, so the map reflects
            // what the table returns; a failed response leaves everything unchanged.
            DatabaseManager.getDataTable(DbConfig.class, GiftGeneratorTable.class).saveGenerators((List) response.getObject());
            loadPackages();
            MessageProxy.sendEmptyMessage(40150006);
        }
    }

    /**
     * Does nothing on failure. On success the payload is cast to ShopListResult, and the product
     * list is saved into three tables and the series list into SeriesInfoTable before any map is
     * rebuilt, because loadShards and loadGiftConfigs read back from those tables.
     */
    private static void onConfigResponse(boolean isForce, HttpResult response) {
        if (response.isSuccess()) {
            // save
            DatabaseManager.getDataTable(DbConfig.class, GiftProductTable.class).saveAll(((ShopListResult) response.getObject()).getProductList());
            DatabaseManager.getDataTable(DbConfig.class, GiftProductTable2.class).saveProducts(((ShopListResult) response.getObject()).getProductList());
            DatabaseManager.getDataTable(DbConfig.class, SeriesInfoTable.class).saveSeries(((ShopListResult) response.getObject()).getSeriesList());
            DatabaseManager.getDataTable(DbConfig.class, GiftProductConfigTable.class).saveAll(
                    ((ShopListResult) response.getObject()).getProductList()
            );
            // reload data from db
            loadShards();
            loadGiftConfigs();
            // save gift ids
            saveLuckyProductIds(((ShopListResult) response.getObject()).getBestFriendProductIdList());
            MessageProxy.sendEmptyMessage(40150004);
            // Preloading runs when forced or when isConfigExpired finds the stored time under a
            // day old. Stored two hours ago gives 7,200,000 < 86,400,000, so true; the default 0
            // gives the full epoch time, so false.
            if (isForce || isConfigExpired()) {
                // preload data after config updated
                ShopListResult shopList = (ShopListResult) response.getObject();
                if (shopList != null) {
                    GiftAnimManager.INSTANCE.preDownloadGiftAnimations(shopList.getProductList());
                }
                requestPreload();
            }
        }
    }

    private static void onGiftInfoResponse(HttpResult response) {
        if (response.isSuccess()) {
            DatabaseManager.getDataTable(DbConfig.class, GiftBeanTable.class).saveGifts((List) response.getObject());
            loadGiftInfos();
            MessageProxy.sendEmptyMessage(40150005);
        }
    }

    /**
     * A success with a null object still reports success, with null, to the callback; the notify
     * helpers check for a null callback themselves.
     */
    private static void onGiftResponse(CallbackCache.Callback<ProductDetail> callback, HttpResult response) {
        if (response.isSuccess()) {
            ProductDetail detail = (ProductDetail) response.getObject();
            if (detail != null) {
                cacheGift(detail);
            }
            Dispatcher.runOnUiThread(() -> notifyGiftLoaded(callback, detail));
        } else {
            Dispatcher.runOnUiThread(() -> notifyGiftFailed(callback));
        }
    }

    /**
     * Caches the same way as onGiftResponse, but the null check on the callback is done here,
     * because notifyGiftById and notifyGiftByIdFailed call it without checking.
     */
    private static void onGiftByIdResponse(CallbackCache.Callback<ProductDetail> callback, HttpResult response) {
        if (response.isSuccess()) {
            ProductDetail detail = (ProductDetail) response.getObject();
            if (detail != null) {
                cacheGift(detail);
            }
            if (callback != null) {
                Dispatcher.runOnUiThread(() -> notifyGiftById(callback, detail));
            }
        } else {
            if (callback != null) {
                Dispatcher.runOnUiThread(() -> notifyGiftByIdFailed(callback));
            }
        }
    }

    /**
     * Caches a fetched series into shardMap only; nothing is written to SeriesInfoTable, so a
     * later loadShards drops it unless the table has it.
     */
    private static void onShardResponse(CallbackCache.Callback<Series> callback, HttpResult response) {
        if (response.isSuccess()) {
            Series shard = (Series) response.getObject();
            if (shard != null) {
                cacheShard(shard);
            }
            if (callback != null) {
                Dispatcher.runOnUiThread(() -> notifyShardById(callback, shard));
            }
        } else {
            if (callback != null) {
                Dispatcher.runOnUiThread(() -> notifyShardByIdFailed(callback));
            }
        }
    }

    /**
     * Each fetched detail goes through cacheGift, into both maps and GiftProductConfigTable,
     * before the UI-thread callback, so getGift resolves these products once the callback runs.
     */
    private static void onShardsResponse(List<GiftShard> shards, CallbackCache.Callback<List<GiftShard>> callback, HttpResult response) {
        if (response.isSuccess()) {
            List<ProductDetail> details = (List<ProductDetail>) response.getObject();
            for (ProductDetail detail : details) {
                cacheGift(detail);
            }
            Dispatcher.runOnUiThread(() -> notifyShardsLoaded(shards, callback));
        } else {
            Dispatcher.runOnUiThread(() -> notifyShardsLoadFailed(callback));
        }
    }

    /**
     * Cached products are pre-downloaded at once; uncached ids are fetched first and then
     * downloaded from preloadGiftImage, which requestGift calls back on the UI thread.
     */
    private static void onPreloadResponse(HttpResult response) {
        if (response.isSuccess() && response.getObject() != null) {
            List<Integer> ids = (List<Integer>) response.getObject();
            for (Integer id : ids) {
                Log2.error("preloadBackpackGift for productId: " + id);
                ProductDetail detail = getGift(id);
                if (detail != null) {
                    GiftAnimManager.INSTANCE.preDownloadGift(detail);
                } else {
                    requestGift(id, GiftCache::preloadGiftImage);
                }
            }
        }
    }

    //-------------------------------------------- cache management --------------------------------------------//

    public static void refreshConfig(boolean isForce) {
        GiftApi.queryGiftShopProducts(response -> onConfigResponse(isForce, response));
        GiftApi.queryGiftMenuList(GiftCache::onGiftInfoResponse);
    }

    /**
     * Clears and refills under the giftMap lock, so getGiftInfoCached, which takes the same lock,
     * never sees a half-built map.
     */
    public static void loadGiftInfos() {
        synchronized (giftMap) {
            giftMap.clear();
            List<ProductInfo> gifts = DatabaseManager.getDataTable(DbConfig.class, GiftBeanTable.class).getGifts();
            for (ProductInfo gift : gifts) {
                giftMap.put(gift.getItemId(), gift);
            }
        }
    }

    /**
     * Replaces the contents in place, so the list returned by getLuckyProductIds shows the change;
     * a null argument throws in addAll.
     */
    private static void saveLuckyProductIds(List<Integer> ids) {
        synchronized (luckyProductIds) {
            luckyProductIds.clear();
            luckyProductIds.addAll(ids);
        }
    }

    public static void loadPackages() {
        synchronized (packageMap) {
            packageMap.clear();
            List<ItemGroup> generators = DatabaseManager.getDataTable(DbConfig.class, GiftGeneratorTable.class).loadGenerators();
            for (ItemGroup generator : generators) {
                packageMap.put(generator.getGroupKey(), generator);
            }
        }
    }

    /**
     * Works in three passes. Hot products are grouped by vip level and sorted by their natural
     * ordering; all products are added to the product-id map; and products with sort order 1 are
     * mapped from level to product id. GiftProductTable is read twice, once for each of the last
     * two maps.
     */
    public static void loadGiftConfigs() {
        synchronized (giftListsByTab) {
            giftListsByTab.clear();
            List<ProductDetail> detailList = DatabaseManager.getDataTable(DbConfig.class, GiftProductTable2.class).loadProducts();
            for (ProductDetail detail : detailList) {
                if (detail.isHot()) {
                    List<ProductDetail> list = giftListsByTab.get(detail.getVipLevel());
                    if (list == null) {
                        list = new ArrayList<>();
                        giftListsByTab.put(detail.getVipLevel(), list);
                    }
                    list.add(detail);
                }
            }
            // sort
            for (int i = 0; i < giftListsByTab.size(); i++) {
                Collections.sort(giftListsByTab.valueAt(i));
            }
        }
        synchronized (giftByProductId) {
            List<ProductDetail> gifts = DatabaseManager.getDataTable(DbConfig.class, GiftProductTable.class).getAllProducts();
            for (ProductDetail gift : gifts) {
                giftByProductId.put(gift.getProductId(), gift);
            }
        }

        synchronized (giftIdByProductId) {
            giftIdByProductId.clear();
            List<ProductDetail> gifts = DatabaseManager.getDataTable(DbConfig.class, GiftProductTable.class).getAllProducts();
            for (ProductDetail gift : gifts) {
                // Only sort-order-1 products are indexed. For two products of level 5 with sort
                // orders 1 and 2, level 5 maps to the first; a later put for the same level
                // overwrites.
                if (gift.getSortOrder() == 1) {
                    giftIdByProductId.put(gift.getLevel(), gift.getProductId());
                }
            }
        }
    }

    /**
     * Clears first, so series added by cacheShard but absent from SeriesInfoTable are dropped.
     */
    private static void loadShards() {
        synchronized (shardMap) {
            shardMap.clear();
            List<Series> shards = DatabaseManager.getDataTable(DbConfig.class, SeriesInfoTable.class).loadSeries();
            for (Series shard : shards) {
                shardMap.put(shard.getSeriesId(), shard);
            }
        }
    }

    /**
     * Whether the cached time lies within the last day.
     */
    private static boolean isConfigExpired() {
        long lastUpdated = CacheSettings.getCacheLastJoinRoomTime(0L);
        return System.currentTimeMillis() - lastUpdated < 86400000L;
    }

    /**
     * A null argument just empties the list.
     */
    public static void saveGiftShards(List<GiftShard> shards) {
        synchronized (giftShards) {
            giftShards.clear();
            if (shards != null) {
                giftShards.addAll(shards);
            }
        }
    }

    public static void clearSelectedPositions() {
        synchronized (selectedPositions) {
            selectedPositions.clear();
        }
    }

    /**
     * productId must resolve through getGift, otherwise getQuantity throws NullPointerException.
     * The choice is stored under the gift's quantity value, the same key getAvailableGifts reads.
     */
    public static void saveSelectedPosition(int productId) {
        synchronized (selectedPositions) {
            selectedPositions.put(getGift(productId).getQuantity(), productId);
        }
    }

    /**
     * Unlike loadGiftConfigs, indexes the level without checking sort order, replacing any product
     * already stored for that level.
     */
    private static void cacheGift(ProductDetail detail) {
        synchronized (giftByProductId) {
            giftByProductId.put(detail.getProductId(), detail);
        }
        synchronized (giftIdByProductId) {
            giftIdByProductId.put(detail.getLevel(), detail.getProductId());
        }
        DatabaseManager.getDataTable(DbConfig.class, GiftProductConfigTable.class).saveProduct(detail);
    }

    /**
     * Splits by whether each item id is one of the preset ids. Both lists keep the input order,
     * and the matches come first in the returned pair.
     */
    public static Combo2<List<ItemRank>, List<ItemRank>> splitOwnedPackages(List<ItemRank> packages) {
        List<ItemRank> owned = new ArrayList<>();
        List<ItemRank> others = new ArrayList<>();
        for (ItemRank rank : packages) {
            boolean isOwned = false;
            for (int id : PresetItemIds.ITEM_IDS) {
                if (rank.getItemId() == id) {
                    isOwned = true;
                    break;
                }
            }
            if (isOwned) {
                owned.add(rank);
            } else {
                others.add(rank);
            }
        }
        return new Combo2<>(owned, others);
    }

    private static void cacheShard(Series shard) {
        synchronized (shardMap) {
            shardMap.put(shard.getSeriesId(), shard);
        }
    }

    /**
     * Entries stay until reload clears the whole map.
     */
    public static void saveGiftListForShard(int seriesId, List<ProductDetail> list) {
        synchronized (giftListsByShard) {
            giftListsByShard.put(seriesId, list);
        }
    }

    //-------------------------------------------- getter --------------------------------------------//

    /**
     * Get gift info from cache.
     */
    @Nullable
    public static ProductInfo getGiftInfoCached(int itemId) {
        synchronized (giftMap) {
            return giftMap.get(itemId);
        }
    }

    public static ItemGroup getPackage(int id) {
        return packageMap.get(id);
    }

    public static List<ItemGroup> getPackages() {
        return DataUtils.valueListAtSparseArray(packageMap);
    }

    /**
     * Returns the shared list itself, which saveGiftShards clears and refills in place.
     */
    public static List<GiftShard> getGiftShards() {
        return giftShards;
    }

    public static List<ProductDetail> getGiftListForShard(int seriesId) {
        return giftListsByShard.get(seriesId);
    }

    public static Series getShard(int seriesId) {
        return shardMap.get(seriesId);
    }

    //-------------------------------------------- notify --------------------------------------------//

    private static void notifyShardsLoaded(List<GiftShard> shards, CallbackCache.Callback<List<GiftShard>> callback) {
        // The shards are stored only at this point, on the UI thread, after their product details
        // are cached.
        saveGiftShards(shards);
        if (callback != null) {
            callback.onCallback(true, shards);
        }
    }

    private static void notifyShardsLoadFailed(CallbackCache.Callback<List<GiftShard>> callback) {
        if (callback != null) {
            callback.onCallback(false, null);
        }
    }

    private static void notifyGiftShards(CallbackCache.Callback<List<GiftShard>> callback, List<GiftShard> shards) {
        if (callback != null) {
            callback.onCallback(true, shards);
        }
    }

    private static void notifyShardFailure(CallbackCache.Callback<List<GiftShard>> callback) {
        if (callback != null) {
            callback.onCallback(false, null);
        }
    }

    private static void notifyGiftLoaded(CallbackCache.Callback<ProductDetail> callback, ProductDetail detail) {
        if (callback != null) {
            callback.onCallback(true, detail);
        }
    }

    private static void notifyGiftFailed(CallbackCache.Callback<ProductDetail> callback) {
        if (callback != null) {
            callback.onCallback(false, null);
        }
    }

    /**
     * No null check here: onGiftByIdResponse posts this only when the callback is non-null.
     */
    private static void notifyGiftById(CallbackCache.Callback<ProductDetail> callback, ProductDetail detail) {
        callback.onCallback(true, detail);
    }

    private static void notifyGiftByIdFailed(CallbackCache.Callback<ProductDetail> callback) {
        callback.onCallback(false, null);
    }

    private static void notifyShardById(CallbackCache.Callback<Series> callback, Series shard) {
        callback.onCallback(true, shard);
    }

    private static void notifyShardByIdFailed(CallbackCache.Callback<Series> callback) {
        callback.onCallback(false, null);
    }

    private static void preloadGiftImage(boolean isSuccess, ProductDetail detail) {
        if (isSuccess && detail != null) {
            // The callback arrives on the UI thread via onGiftResponse, so the download is moved
            // to the HTTP thread.
            Dispatcher.runOnHttpThread(() -> {
                saveGiftImage(detail);
            });
        }
    }

    private static void saveGiftImage(ProductDetail detail) {
        GiftAnimManager.INSTANCE.preDownloadGift(detail);
    }

    public static void requestPackages() {
        GiftApi.queryGiftGeneratorList(response -> onPackagesResponse(response));
    }

    public static void requestGift(int productId, @Nullable CallbackCache.Callback<ProductDetail> callback) {
        GiftApi.queryGiftItemInfo(productId, response -> onGiftResponse(callback, response));
    }

    public static void requestGiftById(int productId, @Nullable CallbackCache.Callback<ProductDetail> callback) {
        GiftApi.queryGiftProductInfo(productId, response -> onGiftByIdResponse(callback, response));
    }

    public static void requestShard(int shardId, @Nullable CallbackCache.Callback<Series> callback) {
        GiftApi.querySeriesConfigItem(shardId, response -> onShardResponse(callback, response));
    }

    private static void requestPreload() {
        GiftApi.queryPreloadBackpackGiftList(response -> onPreloadResponse(response));
    }

    /**
     * Like getGiftShards, returns the live list that saveLuckyProductIds refills in place.
     */
    public static List<Integer> getLuckyProductIds() {
        return luckyProductIds;
    }
}
