/*
 * Keeps one shared InvitationRankLoader per rank type and routes each loader's completion to
 * whichever listener was last registered for that rank type. Every loader it creates gets the
 * single static loadCompleteListener, which looks up the callback by rank type at delivery time,
 * so screens can register and unregister without touching the loader. Callbacks are held through
 * weak references, so a listener with no other reference can be collected and then simply receives
 * nothing.
 */
package apprentice;

import android.util.SparseArray;

import apprentice.InvitationRankLoader.OnLoadCompleteListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class InvitationRankCache {

    /**
     * Keyed by rank type; filled lazily by getLoader or up front by resetLoaders.
     */
    private static SparseArray<InvitationRankLoader> loaderCache = new SparseArray<>();
    /**
     * At most one callback per rank type; a later registerCallback replaces the earlier one.
     */
    private static SparseArray<WeakReference<InvitationRankLoader.OnLoadCompleteListener>> callbackCache = new SparseArray<>();
    private static OnLoadCompleteListener loadCompleteListener = (success, end, rankType, items) -> dispatchLoadComplete(success, end, rankType, items);

    public static void registerCallback(OnLoadCompleteListener callback, int rankType) {
        WeakReference<OnLoadCompleteListener> ref = new WeakReference<>(callback);
        synchronized (callbackCache) {
            callbackCache.put(rankType, ref);
        }
    }

    /**
     * Runs the callback while holding the callbackCache lock; if nothing is registered or the
     * referent was collected, the result is dropped.
     */
    private static void dispatchLoadComplete(boolean success, boolean end, int rankType, List items) {
        synchronized (callbackCache) {
            if (callbackCache.get(rankType) != null) {
                OnLoadCompleteListener callback = callbackCache.get(rankType).get();
                if (callback != null) {
                    callback.onLoadComplete(success, end, rankType, items);
                }
            }
        }
    }

    /**
     * The key is a rank type, which is also what InvitationRankLoader.getLoaderId returns.
     */
    public static void unregisterCallback(int loaderId) {
        synchronized (callbackCache) {
            callbackCache.remove(loaderId);
        }
    }

    public static InvitationRankLoader getLoader(int rankType) {
        synchronized (loaderCache) {
            InvitationRankLoader loader = loaderCache.get(rankType);
            if (loader == null) {
                loader = new InvitationRankLoader(rankType, loadCompleteListener);
                loaderCache.put(rankType, loader);
            }
            return loader;
        }
    }


    /**
     * Drops all loaders and all callbacks, then creates fresh loaders for rank types 1 and 2;
     * other rank types are created on demand by getLoader.
     */
    public static void resetLoaders() {
        clearAll();

        synchronized (loaderCache) {
            loaderCache.put(1, new InvitationRankLoader(1, loadCompleteListener));
            loaderCache.put(2, new InvitationRankLoader(2, loadCompleteListener));
        }
    }


    public static void clearAll() {
        synchronized (callbackCache) {
            if (callbackCache != null) {
                callbackCache.clear();
            }
        }
        synchronized (loaderCache) {
            if (loaderCache != null) {
                loaderCache.clear();
            }
        }
    }

}
