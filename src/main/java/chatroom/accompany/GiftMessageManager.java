/*
 * Queues gift bulletins for one or more on-screen bulletin groups, routing each gift through the
 * main thread and a background worker thread. dispatchGift posts, for every registered group, a
 * main-thread task that offers the gift to that group. When the group refuses it, a worker task
 * stores the gift in the pendingGifts TreeMap. A group pulls the next waiting gift back with
 * pollGift when one of its shown items is dismissed. pendingGifts also serves as the lock guarding
 * both the map and the group list.
 */
package chatroom.accompany;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewGroup;

import app.gift.ItemRank;
import app.log.Log2;
import app.model.GiftBulletin;

import chatroom.core.widget.ItemFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GiftMessageManager<T extends ViewGroup & ItemFilter> {
    /**
     * Entries are ordered by GiftBulletin's natural ordering, so GiftBulletin must be Comparable.
     * Keys that compare equal share one entry, so a gift refused by several groups is stored once,
     * with its ItemRank overwritten.
     */
    private final Map<GiftBulletin, ItemRank> pendingGifts = new TreeMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to a background HandlerThread started in the constructor; only store tasks are posted
     * to it.
     */
    private final Handler workHandler;

    private List<MagicFingerBulletin<T>> bulletinGroups;

    public GiftMessageManager() {
        final HandlerThread thread = new HandlerThread("work_thread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        workHandler = new Handler(thread.getLooper());
        bulletinGroups = new ArrayList<>();
    }

    /**
     * Removes and returns the lowest-ordered key, or null when the map is empty. Callers hold the
     * map's lock.
     */
    private GiftBulletin pollFirstKey(Map<GiftBulletin, ItemRank> map) {
        GiftBulletin key = null;
        Iterator<Map.Entry<GiftBulletin, ItemRank>> iterator = map.entrySet().iterator();
        if (iterator.hasNext()) {
            key = iterator.next().getKey();
            // Remove mapping.
            iterator.remove();
        }
        return key;
    }

    private void dispatchToGroup(MagicFingerBulletin<T> publicBulletin,
                                 GiftBulletin giftMessageInfoData, Handler workHandler, Map<GiftBulletin, ItemRank> map) {
        // Runs on the main thread. A group that rejects or accepts the gift ends the dispatch;
        // only when both calls return false is the gift queued for later. MagicFingerBulletin's
        // canReject always returns false, so its canAccept alone decides, and it returns false
        // when the group is full.
        if (publicBulletin.canReject(giftMessageInfoData) || publicBulletin.canAccept(giftMessageInfoData)) return;

        workHandler.post(createStoreTask(map, publicBulletin, giftMessageInfoData));
    }

    private static void storeGiftInfo(Map<GiftBulletin, ItemRank> map, GiftBulletin giftMessageInfoData) {
        // map is pendingGifts, so locking on it keeps the worker's put from interleaving with
        // pollGift and dispatchGift.
        synchronized (map) {
            final ItemRank itemRank = new ItemRank(giftMessageInfoData.getProductId(), giftMessageInfoData.getCount());
            map.put(giftMessageInfoData, itemRank);
        }
    }

    public void dispatchGift(GiftBulletin giftMessageInfoData) {
        synchronized (pendingGifts) {
            // A gift dispatched while no group is registered is dropped, not queued.
            if (!bulletinGroups.isEmpty()) {
                for (MagicFingerBulletin<T> publicBulletinGroup : bulletinGroups) {
//                    创建任务
                    postDispatch(pendingGifts, workHandler, publicBulletinGroup, giftMessageInfoData);
                }
            }
        }
    }

    public void registerGroup(T group) {
        Log2.debug("GiftMessageManager", "registerGroupData: publicBulletinGroup  " + group);
        // mainHandler is shared with every bulletin, so only registering into an empty list drops
        // pending callbacks, along with all queued gifts.
        synchronized (pendingGifts) {
            if (bulletinGroups.isEmpty()) {
                mainHandler.removeCallbacksAndMessages(null);
                workHandler.removeCallbacksAndMessages(null);
                pendingGifts.clear();
            }
            // Each group shows at most 2 items at once, each for 5000 ms.
            bulletinGroups.add(new MagicFingerBulletin<>(group, mainHandler, 2, 5000));
        }
    }

    public GiftBulletin pollGift() {
        synchronized (pendingGifts) {
            return pollFirstKey(pendingGifts);
        }
    }

    public void unregisterGroup(T group) {
        Log2.debug("GiftMessageManager", "unregister: TAG  GiftMessageManager");
        synchronized (pendingGifts) {
            Iterator<MagicFingerBulletin<T>> iterator = bulletinGroups.iterator();
            while (iterator.hasNext()) {
                MagicFingerBulletin<T> publicBulletin = iterator.next();
                // Matches by identity, so every bulletin wrapping this exact view is removed.
                // Dispatch tasks already posted for it to the main handler still run.
                if (publicBulletin.getGroup() == group) {
                    Log2.debug("GiftMessageManager", "unregister: publicBulletin  " + group);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Post task to main handler thread.
     *
     * @param workHandler The handler for work thread.
     */
    private void postDispatch(final Map<GiftBulletin, ItemRank> map, final Handler workHandler,
                              final MagicFingerBulletin<T> publicBulletin, final GiftBulletin giftMessageInfoData) {
        mainHandler.post(() -> dispatchToGroup(publicBulletin, giftMessageInfoData, workHandler, map));
    }

    /**
     * 创建存储礼物数据的任务
     *
     * @param map                     Map
     * @param publicBulletin          MagicFingerBulletin
     * @param giftMessageInfoData     GiftBulletin
     * @return Runnable
     */
    private Runnable createStoreTask(final Map<GiftBulletin, ItemRank> map,
                                     final MagicFingerBulletin<T> publicBulletin,
                                     final GiftBulletin giftMessageInfoData) {
        return () -> storeGiftInfo(map, giftMessageInfoData);
    }

    public static GiftMessageManager getInstance() {
        // Holder delays creating the instance, and with it the worker thread, until the first
        // call. Class initialisation makes that creation happen once.
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final GiftMessageManager INSTANCE = new GiftMessageManager();
    }
}
