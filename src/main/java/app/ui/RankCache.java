/*
 * Keeps an in-memory list of banner ads loaded from the web API, with only the currently active
 * ones kept and sorted by weight. refresh() allows at most one load per interval and dispatches
 * requestLoad to the common thread; the callback, handleResult, replaces the list and posts a
 * fixed message id to announce the change. Readers get a copy through getCachedItems. disable()
 * stops further loads until reset() re-enables them and clears the list and timestamp.
 */
package app.ui;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.CommonWebApi;
import app.api.HttpResult;
import app.model7.AdBanner;

public class RankCache {

    /**
     * 600000 ms is ten minutes between loads.
     */
    private static final long refreshInterval = 600000L;
    private static final List<AdBanner> cache = new ArrayList<>();
    /**
     * Zero means nothing has loaded yet, so the first refresh always passes the interval check.
     */
    private static long lastLoadTime;
    private static boolean enabled = true;

    public static List<AdBanner> getCachedItems() {
        synchronized (cache) {
            // A copy is returned so callers can iterate without holding the lock while a load
            // replaces the list.
            return new ArrayList<>(cache);
        }
    }

    private static void handleResult(HttpResult<List<AdBanner>> result) {
        // A failed result leaves the previous list untouched.
        if (result.isSuccess()) {
            synchronized (cache) {
                cache.clear();
                List<AdBanner> list = result.getObject();
                if (list != null) {
                    for (AdBanner item : list) {
                        if (isValid(item)) {
                            cache.add(item);
                        }
                    }
                }
                // Ascending by weight: items with weights 5 and 2 end up ordered 2, 5.
                Collections.sort(cache, RankCache::compareByRank);
                MessageProxy.sendEmptyMessage(40000033);
            }
        }
    }

    public static void reset() {
        enabled = true;
        lastLoadTime = 0;
        synchronized (cache) {
            cache.clear();
        }
    }

    public static void refresh() {
        if (!enabled) {
            return;
        }
        if ((System.currentTimeMillis() - lastLoadTime) >= refreshInterval) {
            // The timestamp is set before the request is sent, so a failed load still waits the
            // full interval before retrying.
            lastLoadTime = System.currentTimeMillis();
            Dispatcher.runOnCommonThread(RankCache::requestLoad);
        }
    }

    public static void disable() {
        enabled = false;
    }

    private static boolean isStarted(AdBanner item) {
        // Strictly after the begin time: an item whose begin equals the current time is not yet
        // started.
        return (DateUtil.getNowTime() - item.getBeginTimestamp()) > 0;
    }

    private static boolean isExpired(AdBanner item) {
        // An item whose end equals the current time still counts as not expired.
        return (item.getEndTimestamp() - DateUtil.getNowTime()) < 0;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static boolean isValid(AdBanner item) {
        return isStarted(item) && !isExpired(item);
    }

    private static int compareByRank(AdBanner lhs, AdBanner rhs) {
        return lhs.getWeights() - rhs.getWeights();
    }

    private static void requestLoad() {
        CommonWebApi.getBannerAdvertisement(RankCache::handleResult);
    }

}
