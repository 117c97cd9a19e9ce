/*
 * Keeps static, process-wide caches: displayable items grouped by pack key, a second cache with
 * the latest item of each pack, and a selected id per pack. The two item caches are published
 * through LiveData. Each cache uses its own object as its lock. Every write posts the same live
 * array instance rather than a snapshot, so observers also see later changes made to it.
 */
package app.model8;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ornament.Displayable;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import request.OrnamentApi;

import java.util.List;

import app.shop.loader.ShopDataPreloader;

import sparse.SortedSparseArray;

/**
 * 贴纸物品缓存：商店全量物品、最新物品、已选中项。
 */
public class StickerItemCache {
    /**
     * The outer key is the item's getCount() value and the inner key is its getSubId(). putItem
     * and updateItems group items this way, and getItem looks them up by the same two keys.
     */
    private static final SparseArray<SortedSparseArray<Displayable>> itemsByPack = new SparseArray<>();
    private static final SparseArray<SparseArray<Displayable>> latestItemsByPack = new SparseArray<>();
    private static final SparseIntArray selectedIds = new SparseIntArray();

    private static final MutableLiveData<SparseArray<SortedSparseArray<Displayable>>> itemsLiveData = new MutableLiveData<>();
    private static final MutableLiveData<SparseArray<SparseArray<Displayable>>> latestLiveData = new MutableLiveData<>();

    /**
     * 缓存或更新物品.
     */
    public static void putItem(Displayable item) {
        synchronized (itemsByPack) {
            // Putting a second item with the same count and subId replaces the earlier one.
            SortedSparseArray<Displayable> byStock = itemsByPack.get(item.getCount());
            if (byStock == null) {
                byStock = new SortedSparseArray<>();
                itemsByPack.put(item.getCount(), byStock);
            }
            byStock.put(item.getSubId(), item);
            itemsLiveData.postValue(itemsByPack);
        }
    }

    public static Displayable getItem(int packId, int ornamentId) {
        synchronized (itemsByPack) {
            SparseArray<Displayable> itemArray = getItemsForPack(packId);
            if (itemArray == null)
                return null;
            return itemArray.get(ornamentId);
        }
    }

    private static SparseArray<Displayable> getItemsForPack(int packId) {
        synchronized (itemsByPack) {
            return itemsByPack.get(packId);
        }
    }

    public static int getSelectedId(int packId) {
        synchronized (selectedIds) {
            // Gives -1 for a pack that has no selection yet.
            return selectedIds.get(packId, -1);
        }
    }

    public static Displayable getLatestItem(int packId, int ornamentId) {
        synchronized (latestItemsByPack) {
            SparseArray<Displayable> latestPack = latestItemsByPack.get(packId);
            if (latestPack != null)
                return latestPack.get(ornamentId);
            return null;
        }
    }

    public static int getLatestItemId(int packId) {
        synchronized (latestItemsByPack) {
            SparseArray<Displayable> latestPack = latestItemsByPack.get(packId);
            // Each writer leaves at most one entry per pack, so index 0 is that pack's only latest
            // item. Gives 0 when the pack is missing or empty.
            if (latestPack != null && latestPack.size() > 0)
                return latestPack.valueAt(0).getSubId();
            return 0;
        }
    }

    public static void refreshMasterData() {
        // Asks for the current ornament of the master id first, then preloads all shop data.
        OrnamentApi.queryCurOrnament(MasterManager.getMasterId());
        ShopDataPreloader.preloadAll();
    }

    /**
     * 更新物品.
     * 分组 10000 与其余分组分开清理。
     */
    public static void updateItems(List<Displayable> items, boolean onlyDefaultPack) {
        synchronized (itemsByPack) {
            // When the flag is false, every pack except 10000 is emptied. When it is true, only
            // pack 10000 is emptied. Emptied packs stay in the map as empty arrays, so the set of
            // keys never shrinks here.
            if (!onlyDefaultPack) {
                for (int i = 0; i < itemsByPack.size(); i++)
                    if (itemsByPack.keyAt(i) != 10000)
                        itemsByPack.valueAt(i).clear();
            } else {
                // getItemsForPack takes the itemsByPack lock again, which works because Java
                // monitors are reentrant.
                SparseArray<Displayable> defItems = getItemsForPack(10000);
                if (defItems != null) defItems.clear();
            }
            // Items are added to whichever pack they name. With onlyDefaultPack true, an item for
            // another pack is merged into that pack's existing entries instead of replacing them.
            for (Displayable item : items) {
                SortedSparseArray<Displayable> byCount = itemsByPack.get(item.getCount());
                if (byCount == null) {
                    byCount = new SortedSparseArray<>();
                    itemsByPack.put(item.getCount(), byCount);
                }
                byCount.put(item.getSubId(), item);
            }
            itemsLiveData.postValue(itemsByPack);
        }
    }

    public static void updateLatestItems(List<Displayable> items) {
        synchronized (latestItemsByPack) {
            // The whole cache is rebuilt. Each item gets a fresh array, so when two items share a
            // count the later one replaces the earlier. For example, for (count 3, subId 5) then
            // (count 3, subId 8), pack 3 ends up holding only subId 8.
            latestItemsByPack.clear();
            for (Displayable item : items) {
                SparseArray<Displayable> byStock = new SparseArray<>();
                latestItemsByPack.put(item.getCount(), byStock);
                byStock.put(item.getSubId(), item);
            }
            latestLiveData.postValue(latestItemsByPack);
        }
    }

    public static void setSelectedId(int packId, int ornamentId) {
        synchronized (selectedIds) {
            selectedIds.put(packId, ornamentId);
        }
    }

    public static void putLatestItem(Displayable item) {
        synchronized (latestItemsByPack) {
            SparseArray<Displayable> byStock = latestItemsByPack.get(item.getCount());
            if (byStock == null) {
                byStock = new SparseArray<>();
                latestItemsByPack.put(item.getCount(), byStock);
            }
            // Clearing first keeps at most one latest item per pack. A subId of 0 leaves the pack
            // empty, so getLatestItemId then gives 0 and getLatestItem gives null.
            byStock.clear();
            if (item.getSubId() != 0) byStock.put(item.getSubId(), item);
            latestLiveData.postValue(latestItemsByPack);
        }
    }

    @NonNull
    public static MutableLiveData<SparseArray<SortedSparseArray<Displayable>>> getItemsLiveData() {
        return itemsLiveData;
    }

    @NonNull
    public static MutableLiveData<SparseArray<SparseArray<Displayable>>> getLatestItemsLiveData() {
        return latestLiveData;
    }
}
