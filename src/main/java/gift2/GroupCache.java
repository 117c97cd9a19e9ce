/*
 * Caches gift product details by product id, a level-to-product-id index, and interact boxes keyed
 * by their own product id, all in shared static maps. fetchAll downloads the preload list, saves
 * it to the database and rebuilds the maps from the table. Each rebuild asks for the box config of
 * every type 5 product, and the box handlers sort each box's sub-products by id and merge them
 * into the detail map. Animation pre-download follows successful loads.
 */
package gift2;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.api.CompletionCallback;
import app.api.GiftApi;
import app.api.HttpResult;
import app.chatroom.GiftAnimManager;
import app.db.GiftProductConfigTable;
import app.gift.ProductDetail;
import app.model.InteractBoxResult;
import app.settings.CacheSettings;

import cn.velmeria.common.torvedor.db.DatabaseManager;

import database.DbConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupCache {
    /**
     * Filled from the database on each rebuild and from box sub-products when box configs arrive.
     */
    private static final SparseArray<ProductDetail> entities = new SparseArray<>();
    /**
     * Holds only products whose sort order is 1; a later product with the same level overwrites an
     * earlier one.
     */
    private static final SparseIntArray keyIndex = new SparseIntArray();
    private static final SparseArray<InteractBoxResult> sections = new SparseArray<>();
    private static final Comparator<ProductDetail> idComparator = (a, b) -> compareById(a, b);

    /**
     * The limit is 86,400,000 ms (24 hours); with the default of 0 when no join time is stored,
     * the difference is huge and the result is false.
     */
    private static boolean isCacheFresh() {
        long lastMs = CacheSettings.getCacheLastJoinRoomTime(0L);
        long diffMs = System.currentTimeMillis() - lastMs;
        return diffMs < 24L * 60L * 60L * 1000L;
    }

    public static String getNameById(int id) {
        ProductDetail p = getById(id);
        // An unknown id yields an empty string rather than null.
        return p != null ? p.getDisplayName() : "";
    }

    public static void reloadCache() {
        // The class lock serializes reloadCache callers only; storeLoadResult calls reloadFromDb
        // without it.
        synchronized (GroupCache.class) {
            reloadFromDb();
        }
    }

    private static void storeLoadResult(boolean force, HttpResult<List<ProductDetail>> r) {
        if (r.isSuccess() && r.getObject() != null) {
            List<ProductDetail> obj = r.getObject();
            if (obj != null && obj.size() > 0) {
                GiftProductConfigTable db = DatabaseManager.getDataTable(DbConfig.class, GiftProductConfigTable.class);
                db.saveAll(obj);
                reloadFromDb();
                // For example, with force false and the last join 30 hours ago, the products are
                // saved but animations are not pre-downloaded.
                if (force || isCacheFresh()) {
                    GiftAnimManager.INSTANCE.preDownloadGiftAnimations(obj);
                }
            }
        }
    }

    /**
     * A box missing its product or sub-products ends the whole loop, so later boxes are not stored
     * and no pre-download runs, while boxes already handled stay cached.
     */
    private static void onGroupsLoaded(HttpResult<List<InteractBoxResult>> r) {
        if (!r.isSuccess()) {
            return;
        }

        List<InteractBoxResult> ll = r.getObject();
        if (ll == null) {
            return;
        }

        // Locks are taken as sections, then entities, the same order handleGroupsResult uses.
        synchronized (sections) {
            for (InteractBoxResult i : ll) {
                if (i.getProduct() == null) {
                    return;
                }

                if (i.getSubProducts() == null) {
                    return;
                }

                List<ProductDetail> sp = i.getSubProducts();
                sortById(sp);
                sections.put(i.getProduct().getProductId(), i);

                synchronized (entities) {
                    for (ProductDetail p : i.getSubProducts()) {
                        entities.put(p.getProductId(), p);
                    }
                }
            }
        }

        GiftAnimManager.INSTANCE.preDownloadInteractFireAnim(ll);
    }

    /**
     * Follows the same steps as onGroupsLoaded, but every path, including a failed result,
     * notifies the callback exactly once.
     */
    private static void handleGroupsResult(CompletionCallback<List<InteractBoxResult>> callback, HttpResult<List<InteractBoxResult>> r) {
        if (r.isSuccess()) {
            List<InteractBoxResult> l = r.getObject();
            if (l == null) {
                // A null list notifies the caller and returns.
                notifyCompleted(callback, r);
                return;
            }

            synchronized (sections) {
                for (InteractBoxResult i : l) {
                    if (i.getProduct() == null) {
                        // Returning here also skips preloadBoxes.
                        notifyCompleted(callback, r);
                        return;
                    }

                    if (i.getSubProducts() == null) {
                        notifyCompleted(callback, r);
                        return;
                    }

                    List<ProductDetail> sp = i.getSubProducts();
                    sortById(sp);
                    sections.put(i.getProduct().getProductId(), i);

                    synchronized (entities) {
                        for (ProductDetail p : i.getSubProducts()) {
                            entities.put(p.getProductId(), p);
                        }
                    }
                }
            }

            GiftAnimManager.INSTANCE.preDownloadInteractFireAnim(l);
        }

        notifyCompleted(callback, r);

    }

    private static void notifyCompleted(CompletionCallback<List<InteractBoxResult>> callback, HttpResult<List<InteractBoxResult>> r) {
        if (callback != null) {
            callback.onCompleted(r);
        }
    }

    private static void sortById(List<ProductDetail> l) {
        if (l != null && l.size() > 0) {
            // Any exception from sorting is swallowed, so the list may be left unsorted.
            try {
                Collections.sort(l, idComparator);
            } catch (Exception ignored) {
            }
        }

    }

    private static void reloadFromDb() {
        synchronized (entities) {
            // Clearing also drops sub-products merged from box configs until the asynchronous
            // fetch below returns and merges them again.
            entities.clear();
            List<ProductDetail> list = DatabaseManager.getDataTable(DbConfig.class,
                    GiftProductConfigTable.class).getAllProducts();
            List<Integer> groupIds = new ArrayList<>();

            for (ProductDetail p : list) {
                entities.put(p.getProductId(), p);
                if (p.getType() == 5) {
                    groupIds.add(p.getProductId());
                }
            }

            if (groupIds.size() > 0) {
                // Runs asynchronously; its callback later takes the sections and entities locks
                // itself.
                fetchByIds(groupIds.toArray(new Integer[0]));
            }
        }

        synchronized (keyIndex) {
            keyIndex.clear();
            // Reads the table a second time rather than reusing the list above.
            List<ProductDetail> list = DatabaseManager.getDataTable(DbConfig.class,
                    GiftProductConfigTable.class).getAllProducts();

            for (ProductDetail sp : list) {
                if (sp.getSortOrder() == 1) {
                    keyIndex.put(sp.getLevel(), sp.getProductId());
                }
            }
        }

    }

    public static ProductDetail getById(int id) {
        synchronized (entities) {
            return entities.get(id);
        }
    }

    public static int getIndex(int level) {
        // SparseIntArray returns 0 when the level has no entry.
        return keyIndex.get(level);
    }

    public static InteractBoxResult getSection(int level) {
        // Keys here are box product ids as stored by the group handlers; the read takes no lock
        // and returns null for an unknown key.
        return sections.get(level);
    }

    private static int compareById(ProductDetail lhs, ProductDetail rhs) {
        if (lhs != null && rhs != null) {
            // Integer.compare avoids the overflow that subtracting two large ids could cause.
            return Integer.compare(lhs.getProductId(), rhs.getProductId());
        }
        return -1;
    }

    public static void fetchAll(boolean force) {
        GiftApi.queryPreloadShopList((result) -> {
            storeLoadResult(force, result);
        });
    }

    /**
     * The callback may be null; notifyCompleted then skips it.
     */
    public static void fetchGroups(CompletionCallback<List<InteractBoxResult>> callback, Integer... productIds) {
        GiftApi.queryInteractBoxConfigItems((rp) -> {
            handleGroupsResult(callback, rp);
        }, productIds);
    }

    /**
     * Results only update the cache; there is no way to learn when or whether they arrived.
     */
    public static void fetchByIds(Integer... productIds) {
        GiftApi.queryInteractBoxConfigItems((rp) -> {
            onGroupsLoaded(rp);
        }, productIds);
    }

}
