/*
 * Loads ornament and sticker data on the common background thread and, on success, fills local
 * caches before forwarding results to the response handlers. The ornament path goes loadBundle,
 * then OrnamentApi, then onBundleLoaded, which caches grouped items and the extra list, flattens
 * groups into display items, and posts ornament and bubble lists. The sticker path goes
 * loadStickers, then StickerRepository, then onStickerLoaded. The two paths run independently and
 * share no state.
 */
package app.shop.loader;

import android.util.SparseArray;

import api.cpp.response.BubbleResponse;
import api.cpp.response.OrnamentResponse;
import api.cpp.response.StickerResponse;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.Combo2;

import app.ornament2.DecorationItem;
import app.ornament2.ServerOrnament;

import grade.cache.GradeCache;

import app.api.HttpResult;
import app.api.OrnamentApi;
import app.api.StickerRepository;

import java.util.ArrayList;
import java.util.List;

import app.model8.OrnamentCache;
import app.model8.OrnamentHelper;
import app.model8.StickerInfoCache;

import app.ornament.Displayable;

import app.room.TimeFormatter;

/**
 * 商品数据预加载器
 *
 */
public class ShopDataPreloader {

    public static void preloadAll() {
        preloadOrnaments();
        preloadStickers();
    }

    public static void preloadOrnaments() {
        Dispatcher.runOnCommonThread(ShopDataPreloader::loadBundle);
    }

    public static void preloadStickers() {
        Dispatcher.runOnCommonThread(ShopDataPreloader::loadStickers);
    }

    private static void loadBundle() {
        OrnamentApi.fetchUserOrnaments(result -> onBundleLoaded(result));
    }

    private static void loadStickers() {
        StickerRepository.fetchStickersAndPackages(result -> onStickerLoaded(result));
    }

    private static void onBundleLoaded(HttpResult result) {
        OrnamentHelper.OrnamentState data = (OrnamentHelper.OrnamentState) result.getObject();
        // A failed call or null payload skips both caching and the response callbacks, so
        // listeners receive nothing.
        if (result.isSuccess() && data != null) {
            cacheLists(data.groupedItems);
            GradeCache.cacheAll(data.extraList);

            // Missing key 10000 yields a bubble count of 0 rather than an exception.
            int bubbleCount = data.counts.get(10000, 0);
            OrnamentResponse.onGetOrnamentList(0, convertToShopItems(data));
            BubbleResponse.onGetMsgBubbleList(0, bubbleCount, data.extraList);

        }
    }

    private static void onStickerLoaded(HttpResult result) {
        // The payload is a pair: the first value refreshes OrnamentCache, the second goes to the
        // sticker response.
        if (result.isSuccess() && result.getObject() != null) {
            // 自定义贴纸内容缓存
            Combo2 combo2 = (Combo2) result.getObject();
            OrnamentCache.updateCacheList((List) combo2.getV1());
            StickerResponse.onGetStickerList(0, (List) combo2.getV2());
        }
    }

    /**
     * 装饰物放入缓存
     */
    private static void cacheLists(SparseArray<List<ServerOrnament>> groupedItems) {
        for (int i = 0; i < groupedItems.size(); i++) {
            StickerInfoCache.cacheInfos(groupedItems.valueAt(i));
        }
    }

    private static List<Displayable> convertToShopItems(OrnamentHelper.OrnamentState result) {
        List<Displayable> list = new ArrayList<>();
        SparseArray<List<ServerOrnament>> source = result.groupedItems;
        // Flattens every group in SparseArray index order into one list; empty groups add nothing.
        for (int i = 0; i < source.size(); i++) {
            for (ServerOrnament ornament : source.valueAt(i)) {
                DecorationItem item = new DecorationItem();
                item.setItemId(ornament.getOrnamentId());
                item.setType(ornament.getOrnamentType());
                item.setEndTime(ornament.getEndTime());
                item.setBeginTime(ornament.getStartTime());
                // Duration text comes from the start time truncated to int and passed to
                // TimeFormatter.formatDays.
                item.setDuration(TimeFormatter.formatDays((int) ornament.getStartTime()));
                item.setStatus(ornament.getGetType());
                list.add(item);
            }
        }
        return list;
    }
}
