/*
 * Loads the bubble list from BubbleApi into a single set under host id 10000, keeping only bubbles
 * whose activity window contains the current time, while every bubble is handed to GradeCache.
 */
package app.shop.loader;

import androidx.annotation.NonNull;

import app.chat.bubble.ShopItem;

import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import app.ornament2.BubbleOrnament;
import app.ornament2.OrnamentHost;

import grade.cache.GradeCache;

import app.api.BubbleApi;
import app.api.HttpResult;

import java.util.List;

import app.ornament.OrnamentSet;

/**
 * 气泡列表加载器
 *
 */
public class BubbleShopLoader extends BaseShopLoader {
    //tid = 10000 为气泡的tid
    private OrnamentSet itemGroup = new OrnamentSet(new OrnamentHost(10000, AppContext.getAppContext().getString(R.string.vst_string_bubble),0));

    @Override
    public String getTransactionKey() {
        return "bubble_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 1;
    }

    /**
     * Requests the whole bubble list; the isRefresh flag is not used here.
     */
    @Override
    protected void onStartLoad(boolean isRefresh) {
        BubbleApi.fetchBubbleList(result -> onBubbleLoaded(result));
    }

    /**
     * With a successful, non-null reply the set is cleared and rebuilt; otherwise the previous
     * contents stay. Either way finishLoad gets the reply's success and end flags.
     */
    private void onBubbleLoaded(HttpResult<List<ShopItem>> result) {
        if (result.isSuccess() && result.getObject() != null) {
            getItemGroup().getOrnaments().clear();
            List<ShopItem> list = result.getObject();
            for (ShopItem shopItem : list) {
                // 活动过期的就不缓存到列表
                long currentTime = System.currentTimeMillis();
                // Both bounds are inclusive, so a bubble with begin 1000 and end 2000 is kept at
                // any time from 1000 through 2000.
                if(shopItem.getBeginTime() <= currentTime && currentTime <= shopItem.getEndTime())
                    getItemGroup().addOrnament(new BubbleOrnament(shopItem));
            }
            // Bubbles outside their window are still cached here.
            GradeCache.cacheAll(list);
        }
        finishLoad(result.isSuccess(), result.isEnd());
    }

    @Override
    public @NonNull OrnamentSet getItemGroup() {
        return itemGroup;
    }

    @Override
    public void refresh() {
        finishLoad(true, true);
    }
}
