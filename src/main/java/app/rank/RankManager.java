/*
 * Creates twelve RankRequest objects at class load, one for each type from 1 to 12, all sharing
 * one callback. That callback routes each load result to the listener registered for its type,
 * which is held only by weak reference. A listener must therefore stay strongly referenced
 * elsewhere, or its results are silently dropped.
 */
package app.rank;

import android.util.SparseArray;

import app.log.Log2;

import rankdata.RankRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc    : 排行榜管理类
 */
public class RankManager {
    /**
     * Holds one weak reference per type. Registering a type again replaces the earlier listener.
     */
    private static SparseArray<WeakReference<RankRequest.RankLoadListener>> rankListeners = new SparseArray<>();
    private static RankRequest.RankLoadListener loadCallback = (isSuccess, isEmpty, type, data) -> {
        dispatchRankLoaded(isSuccess, isEmpty, type, data);
    };
    private static List<RankRequest> rankRequests = new ArrayList<>();
    private static int requestIndex = 0;

    static {
        synchronized (RankManager.class) {
            requestIndex = 0;
            // List index i-1 holds type i, which is the mapping getRankRequest relies on.
            for (int i = 1; i <= 12; i++) {
                rankRequests.add(new RankRequest(i, loadCallback));
            }
        }
    }

    private static void dispatchRankLoaded(boolean isSuccess, boolean isEmpty, int type, List data) {
        logDebug("type = " + type);
        // A result is discarded when no listener is registered for the type or the listener has
        // been collected.
        WeakReference listenerRef = rankListeners.get(type);
        if (listenerRef != null) {
            RankRequest.RankLoadListener listener = (RankRequest.RankLoadListener) listenerRef.get();
            if (listener != null) {
                listener.onLoadComplete(isSuccess, isEmpty, type, data);
            }
        }
    }

    public static void logDebug(String msg) {
        Log2.debug("RenlaliaRankManager", msg, false);
    }

    public static void registerRankListener(RankRequest.RankLoadListener listener, int type) {
        rankListeners.append(type, new WeakReference(listener));
    }

    public static RankRequest getRankRequest(int type) {
        // Example: type 1 reads index 0 and type 12 reads index 11. A type of 0 or 13 throws
        // IndexOutOfBoundsException.
        return rankRequests.get(type - 1);
    }

    public static void unregisterRankListener(int type) {
        rankListeners.remove(type);
    }

}
