package app.chatroom;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewGroup;

import app.gift.ItemRank;
import app.log.Log2;
import app.model.GiftBulletin;

import chatroom.core.widget.ItemFilter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Singleton routing bulletins: those sent by the master user go to master containers, all others
 * to public ones. Each side has its own worker HandlerThread at priority 10 (background), and
 * neither thread is ever quit.
 */
public class GiftBulletinManager<T extends ViewGroup & ItemFilter> {
    private Handler publicWorkHandler;
    private Handler masterWorkHandler;
    private Handler mainHandler;
    /**
     * TreeMap keys need GiftBulletin to be comparable; an equal key replaces the stored rank.
     * Holds bulletins that no container could show.
     */
    private final Map<GiftBulletin, ItemRank> publicBulletinMap = new TreeMap<>();
    private final Map<GiftBulletin, ItemRank> masterBulletinMap = new TreeMap<>();
    private List<GiftBulletinImp<T>> publicBulletins;
    private List<GiftBulletinImp<T>> masterBulletins;

    private GiftBulletinManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread publicThread = new HandlerThread("public_work_thread", 10);
        publicThread.start();
        publicWorkHandler = new Handler(publicThread.getLooper());

        HandlerThread masterThread = new HandlerThread("master_work_thread", 10);
        masterThread.start();
        masterWorkHandler = new Handler(masterThread.getLooper());

        publicBulletins = new ArrayList<>();
        masterBulletins = new ArrayList<>();
    }

    /**
     * View work is posted to the main thread. Only when neither refresh nor accept succeeds is the
     * bulletin stored, on the side's worker thread.
     */
    private void postBulletin(Map<GiftBulletin, ItemRank> target, Handler handler, GiftBulletinImp<T> imp, GiftBulletin data) {
        mainHandler.post(() -> dispatchBulletin(imp, data, handler, target));
    }

    private void dispatchBulletin(GiftBulletinImp bulletin, GiftBulletin data, Handler handler, Map map) {
        if (!bulletin.canReject(data)) {
            if (!bulletin.canAccept(data)) {
                handler.post(createPutTask(map, bulletin, data));
            }
        }
    }

    private Runnable createPutTask(Map<GiftBulletin, ItemRank> map, GiftBulletinImp<T> bulletinImp, GiftBulletin data) {
        return () -> putBulletinData(map, data);
    }

    private static void putBulletinData(Map<GiftBulletin, ItemRank> map, GiftBulletin data) {
        synchronized (map) {
            ItemRank rankItem = new ItemRank(data.getProductId(), data.getCount());
            map.put(data, rankItem);
        }
    }

    public void addGiftBulletin(GiftBulletin data) {
        Log2.debug("GiftBulletinManager", "addGiftBulletin: giftMessageBulletinBO  " + data);
        // Only the sender id decides the side.
        boolean isFromMaster = data.getSendFromId() == MasterManager.getMasterId();
        if (isFromMaster) {
            synchronized (masterBulletinMap) {
                if (!masterBulletins.isEmpty()) {
                    for (GiftBulletinImp<T> bulletinImp : masterBulletins) {
                        postBulletin(masterBulletinMap, masterWorkHandler, bulletinImp, data);
                    }
                }
            }
        } else {
            synchronized (publicBulletinMap) {
                if (!publicBulletins.isEmpty()) {
                    for (GiftBulletinImp<T> bulletinImp : publicBulletins) {
                        postBulletin(publicBulletinMap, publicWorkHandler, bulletinImp, data);
                    }
                }
            }
        }
    }

    /**
     * When no containers are registered, drops every pending dispatch and store on all three
     * handlers and clears both maps before adding the new containers. Each gets 2 visible slots
     * and 3000 ms display time, with group id 2 for public and 1 for master. Containers added
     * earlier stay until unregisterGroupData removes them.
     */
    public void registerGroupData(T publicBulletinGroup, T masterBulletinGroup) {
        Log2.debug("GiftBulletinManager", "registerGroupData: publicBulletinGroup  " + publicBulletinGroup);
        // mainHandler is shared with every container, so only a first registration drops pending
        // callbacks and stored bulletins.
        boolean first = publicBulletins.isEmpty() && masterBulletins.isEmpty();
        if (first) {
            mainHandler.removeCallbacksAndMessages(null);
            publicWorkHandler.removeCallbacksAndMessages(null);
            masterWorkHandler.removeCallbacksAndMessages(null);
        }
        synchronized (publicBulletinMap) {
            if (first) publicBulletinMap.clear();
            GiftBulletinImp<T> publicBulletin = new GiftBulletinImp<>(publicBulletinGroup, mainHandler, 2, 3000, 2);
            publicBulletins.add(publicBulletin);
        }
        synchronized (masterBulletinMap) {
            if (first) masterBulletinMap.clear();
            GiftBulletinImp<T> masterBulletinImp = new GiftBulletinImp<>(masterBulletinGroup, mainHandler, 2, 3000, 1);
            masterBulletins.add(masterBulletinImp);
        }
    }

    /**
     * Matches containers by identity, so pass the same objects that were registered.
     */
    public void unregisterGroupData(T publicBulletinGroup, T masterBulletinGroup) {
        Log2.debug("GiftBulletinManager", "unregister: TAG  GiftBulletinManager");
        synchronized (publicBulletinMap) {
            Iterator<GiftBulletinImp<T>> iterator = publicBulletins.iterator();
            while (iterator.hasNext()) {
                GiftBulletinImp<T> publicBulletin = iterator.next();
                if (publicBulletin.getContainer() == publicBulletinGroup) {
                    Log2.debug("GiftBulletinManager", "unregister: publicBulletin  " + publicBulletinGroup);
                    iterator.remove();
                }
            }
        }
        synchronized (masterBulletinMap) {
            Iterator<GiftBulletinImp<T>> masterIterator = masterBulletins.iterator();
            while (masterIterator.hasNext()) {
                GiftBulletinImp<T> masterBulletinImp = masterIterator.next();
                if (masterBulletinImp.getContainer() == masterBulletinGroup) {
                    Log2.debug("GiftBulletinManager", "unregister: masterBulletinImp  " + masterBulletinGroup);
                    masterIterator.remove();
                }
            }
        }
    }

    /**
     * Takes the first stored bulletin of a side, group 1 for master and any other id for public,
     * or null when that side has none waiting.
     */
    public GiftBulletin pollBulletin(int groupId) {
        Map<GiftBulletin, ItemRank> map = groupId == 1 ? masterBulletinMap : publicBulletinMap;
        synchronized (map) {
            GiftBulletin key = null;
            Iterator<Map.Entry<GiftBulletin, ItemRank>> iterator = map.entrySet().iterator();
            if (iterator.hasNext()) {
                key = iterator.next().getKey();
                iterator.remove();
            }
            return key;
        }
    }

    /**
     * Created on first call through class initialization, which the JVM performs once and
     * thread-safely.
     */
    public static GiftBulletinManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final GiftBulletinManager INSTANCE = new GiftBulletinManager();
    }
}
