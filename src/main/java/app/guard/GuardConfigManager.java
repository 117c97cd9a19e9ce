/*
 * Holds one process-wide cache of GuardConfig entries that is refreshed through GuardConfigApi.
 * loadConfigs either reuses the cache when it is under ten minutes old or requests a new list. The
 * reply goes to onConfigsLoaded, which replaces the cache under the list's lock, stamps the load
 * time, runs the caller's callback and sends a message through MessageProxy. findByType and
 * getVisibleConfigs read the same static list, and clear empties it and resets the timestamp.
 */
package app.guard;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.api.HttpResult;

import kotlin.comparisons.ComparisonsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import profile.guard.GuardConfigApi;
import profile.guard.model.GuardConfig;

public final class GuardConfigManager {
    @NotNull
    public static final GuardConfigManager INSTANCE = new GuardConfigManager();
    /**
     * Also used as the lock object in onConfigsLoaded.
     */
    @NotNull
    private static final List<GuardConfig> configs = new ArrayList<>();
    /**
     * Wall-clock milliseconds of the last successful load, where 0 means never loaded or cleared.
     */
    private static long lastLoadTime;

    private GuardConfigManager() {
    }

    /**
     * Default-argument bridge where bit 0 of i resets z to false and bit 1 resets the callback to
     * null, so i equal to 3 calls loadConfigs(false, null).
     */
    public static void loadConfigsDefault(GuardConfigManager manager, boolean z, Function0 function0, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        if ((i & 2) != 0) {
            function0 = null;
        }
        manager.loadConfigs(z, function0);
    }

    private static final void onConfigsLoaded(Function0 function0, HttpResult result) {
        List list = (List) result.getObject();
        boolean isConfigsEmpty = list == null || list.isEmpty();
        boolean isSuccess = result.isSuccess();

        // A failed or empty reply leaves the cache and timestamp unchanged, but the callback still
        // runs.
        if (!isSuccess || isConfigsEmpty) {
            if (function0 != null) {
                function0.invoke();
            }
            return;
        }

        List<GuardConfig> lock = configs;
        synchronized (lock) {
            lastLoadTime = System.currentTimeMillis();
            configs.clear();
            configs.addAll((Collection) list);
            // The callback runs while the lock is held, so the cache already holds the new list
            // and the message is sent only after the callback returns.
            if (function0 != null) {
                function0.invoke();
            }
            MessageProxy.sendMessage(40850002);
        }
    }

    public final void clear() {
        // With the timestamp at zero and the list empty, the next loadConfigs always calls the
        // API.
        lastLoadTime = 0L;
        configs.clear();
    }

    /**
     * Returns the first cached config whose guardType equals i, or null when none matches.
     */
    public final GuardConfig findByType(int i) {
        Iterator<GuardConfig> it = configs.iterator();
        GuardConfig guardConfig = null;
        while (it.hasNext()) {
            GuardConfig next = it.next();
            if (next.getGuardType() == i) {
                guardConfig = next;
                break;
            }
        }
        return guardConfig;
    }

    @NotNull
    public final List<GuardConfig> getVisibleConfigs() {
        List<GuardConfig> list = configs;
        Collection arrayList = new ArrayList();
        for (GuardConfig guardConfig : list) {
            if (guardConfig.getNeedShow()) {
                arrayList.add(guardConfig);
            }
        }
        return CollectionsKt.sortedWith(arrayList, new WeightComparator());
    }

    /**
     * When force is false and the cache is fresh, the callback runs synchronously on the calling
     * thread. Otherwise it runs only after the API responds. For example, a load at t is reused
     * for a call at t plus 599999 ms.
     */
    public final void loadConfigs(boolean force, final Function0<Unit> callback) {
        // Reload when forced, when nothing is cached, or when the cache is older than ten minutes
        if (force || configs.isEmpty() || System.currentTimeMillis() - lastLoadTime >= 600000) {
            GuardConfigApi.loadGuardConfigs(result -> onConfigsLoaded(callback, result));
        } else if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Casts both arguments to GuardConfig, and compareValues places a null weight before any
     * non-null one.
     */
    public static final class WeightComparator<T> implements Comparator<T> {
        @Override // java.util.Comparator
        public final int compare(T t, T t2) {
            return ComparisonsKt.compareValues(((GuardConfig) t).getWeight(), ((GuardConfig) t2).getWeight());
        }
    }


}
