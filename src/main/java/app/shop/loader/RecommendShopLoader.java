/*
 * Loads the recommended ornaments in one request and spreads them over several OrnamentSets in an
 * OrnamentManager, one per host id. Category sets come from the host list and their items from the
 * grouped array, bubbles go to the set under 10000 and stickers to the set under 5, those two
 * being created when absent. All rebuilding happens while holding the manager's lock, and getCache
 * returns that same manager. Success sends message 40300025.
 */
package app.shop.loader;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.chat.bubble.ShopItem;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import app.ornament2.BubbleOrnament;
import app.ornament2.OrnamentHost;
import app.ornament2.ServerOrnament;
import app.ornament2.StickerOrnament;

import grade.cache.GradeCache;

import app.api.HttpResult;
import app.api.OrnamentApi;

import java.util.List;

import app.log.Log2;

import app.model8.OrnamentCache;
import app.model8.OrnamentHelper;
import app.model8.StickerInfoCache;

import app.ornament.OrnamentData;
import app.ornament.OrnamentManager;
import app.ornament.OrnamentSet;

import app.common.DataLoader;

/**
 * 推荐商品加载器
 *
 */
public class RecommendShopLoader extends DataLoader {

    /**
     * Rebuilt under its own monitor in onRecommendLoaded and returned by reference from getCache.
     */
    private final OrnamentManager groupCache = new OrnamentManager();

    private static class RecommendLoaderHolder {
        private static final RecommendShopLoader instance = new RecommendShopLoader();
    }

    public static RecommendShopLoader getInstance() {
        return RecommendLoaderHolder.instance;
    }

    @Override
    public void onReset() {
        groupCache.clearSets();
    }

    @Override
    public String getTransactionKey() {
        return "recommend_shop_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 0;
    }

    @Override
    protected void onStartLoad(boolean isRefresh) {
        OrnamentApi.fetchRecommendedOrnaments(result -> onRecommendLoaded(result));
    }

    /**
     * The object is read before the success check; a failed request or null object skips every
     * cache update, logs an error and reports a failed but finished load.
     */
    private void onRecommendLoaded(HttpResult<OrnamentHelper.OrnamentState> result) {
        OrnamentHelper.OrnamentState data = result.getObject();
        if (result.isSuccess() && data != null) {
            // Locking the manager keeps the clear-and-refill sequence, including the finishLoad
            // call, in one critical section.
            synchronized (groupCache) {
                groupCache.clearSets();

                List<OrnamentHost> mTitleList = data.itemList;
                if (mTitleList != null && mTitleList.size() != 0) {
                    // 创建各分类缓存
                    for (OrnamentHost host : mTitleList) {
                        // A set already under this id is reused and emptied; otherwise the host is
                        // renamed from OrnamentHelper.getKindName and a new set registered, so a
                        // host list repeating an id yields one set.
                        OrnamentSet set = groupCache.getSet(host.getHostId());
                        if (set == null) {
                            String nameDesc = OrnamentHelper.getKindName(host.getHostId());
                            host.setName(nameDesc);
                            set = new OrnamentSet(host);
                            groupCache.putSet(host.getHostId(), set);
                        }
                        set.getOrnaments().clear(); // 清空后重新添加
                    }
                }

                // 添加分类对应的装饰品内容
                SparseArray<List<ServerOrnament>> itemArr = data.groupedItems;
                if (itemArr != null && itemArr.size() > 0) {
                    for (int i = 0; i < itemArr.size(); i++) {
                        List<ServerOrnament> itemList = itemArr.valueAt(i);
                        // A group whose key has no set from the host list is added to no set, yet
                        // cacheInfos still runs for every group, so a group keyed 9 with no host 9
                        // is cached only.
                        OrnamentSet group = groupCache.getSet(itemArr.keyAt(i));
                        if (group != null && itemList != null && itemList.size() > 0) {
                            for (ServerOrnament ornament : itemList) {
                                group.addOrnament(ornament);
                            }
                        }

                        StickerInfoCache.cacheInfos(itemList);
                    }
                }

                // 气泡信息放入缓存
                List<ShopItem> bubbles = data.extraList;
                if (bubbles != null && bubbles.size() > 0) {
                    OrnamentSet bubbleGroup = groupCache.getSet(10000);
                    if (bubbleGroup == null) {
                        bubbleGroup = new OrnamentSet(new OrnamentHost(10000, AppContext.getAppContext().getString(R.string.vst_string_bubble),0));
                        groupCache.putSet(10000, bubbleGroup);
                    }
                    for (ShopItem shopItem : bubbles) {
                        BubbleOrnament item = new BubbleOrnament(shopItem);
                        // 活动过期的就不缓存到列表
                        long currentTime = System.currentTimeMillis();
                        // Only bubbles whose window includes now join the set, while GradeCache
                        // receives the whole list.
                        if(shopItem.getBeginTime() <= currentTime && currentTime <= shopItem.getEndTime())
                            bubbleGroup.addOrnament(item);
                    }
                    GradeCache.cacheAll(bubbles);
                }

                // 贴纸信息放入缓存
                List<OrnamentData> stickers = data.infoList;
                if (stickers != null && stickers.size() > 0) {
                    // When the host list gave no set for id 5, one is created with the texture
                    // string before the stickers are appended.
                    OrnamentSet stickerGroup = groupCache.getSet(5);
                    if (stickerGroup == null) {
                        stickerGroup = new OrnamentSet(new OrnamentHost(5, AppContext.getString(R.string.vst_string_ornamenet_texture),0));
                        groupCache.putSet(5, stickerGroup);
                    }
                    for (OrnamentData ornament : stickers) {
                        StickerOrnament item = new StickerOrnament(ornament);
                        stickerGroup.addOrnament(item);
                    }

                    OrnamentCache.updateCacheList(stickers);
                }

                finishLoad(true,true);
            }
        } else {
            Log2.error("RecommendShopLoader", "onLoadData failed");
            finishLoad(false,true);
        }
    }

    @Override
    protected void onDataResult(boolean isRefresh, boolean success) {
        // Failures send no message.
        if(success) {
            MessageProxy.sendMessage(40300025);
        }
    }

    public @NonNull OrnamentManager getCache() {
        return groupCache;
    }

    /**
     * Starts a new load through DataLoader.loadData with both flags true.
     */
    public void reloadData() {
        loadData(true, true);
    }

    /**
     * Reports a finished successful load without any request; the cached sets keep their contents.
     */
    public void notifyUpdate() {
        finishLoad(true,true);
    }
}
