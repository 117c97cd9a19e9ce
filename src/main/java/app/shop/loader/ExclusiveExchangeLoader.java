/*
 * Loads exclusive-exchange ornaments from OrnamentApi into one set under host id 2701, ordered
 * with usedTime 0 items first and then by falling price. A successful reply replaces the set's
 * contents and the same list is cached in StickerInfoCache; registration and the change message
 * come from BaseShopLoader on success.
 */
package app.shop.loader;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import app.ornament2.OrnamentHost;
import app.ornament2.ServerOrnament;

import app.api.HttpResult;
import app.api.OrnamentApi;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.model8.StickerInfoCache;

import app.ornament.OrnamentSet;

/**
 * 专属兑换商品加载器
 *
 */
public class ExclusiveExchangeLoader extends BaseShopLoader {
    private OrnamentSet itemGroup = new OrnamentSet(new OrnamentHost(2701, AppContext.getAppContext().getString(R.string.vst_string_mall_exclusive),0));

    @Override
    public String getTransactionKey() {
        return "sef_exchange_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 8;
    }

    @Override
    protected void onStartLoad(boolean isRefresh) {
        OrnamentApi.fetchExclusiveConfigs(result -> onExchangeLoaded(result));
    }

    /**
     * The list is sorted in place before being copied into the set, so StickerInfoCache receives
     * the same sorted list. A failed or null reply leaves the set untouched, but finishLoad still
     * gets the reply's flags.
     */
    private void onExchangeLoaded(HttpResult<List<ServerOrnament>> result) {
        if (result.isSuccess() && result.getObject() != null) {
            getItemGroup().getOrnaments().clear();
            List<ServerOrnament> list = result.getObject();
            if(list != null && !list.isEmpty())
                Collections.sort(list,getComparator());
            for (ServerOrnament ornament : list) {
                getItemGroup().addOrnament(ornament);
            }
            StickerInfoCache.cacheInfos(list);
        }

        finishLoad(result.isSuccess(), result.isEnd());
    }

    private Comparator<ServerOrnament> getComparator() {
        return (o1, o2) -> compareByPriority(o1, o2);
    }

    // usedTime 为 0 的排在前面，其余按价格从高到低
    private static int compareByPriority(ServerOrnament o1, ServerOrnament o2) {
        long usedTime1 = o1.getUsedTime();
        long usedTime2 = o2.getUsedTime();
        // For usedTime 0 against usedTime 5 this returns -1, so the zero item sorts ahead; mixed
        // in the other order it returns 1.
        if (usedTime1 == 0L && usedTime2 != 0L) {
            return -1;
        } else if (usedTime1 != 0L && usedTime2 == 0L) {
            return 1;
        } else {
            // When both or neither usedTime is 0, price decides: prices 30 and 50 give -(30 - 50)
            // = 20, so the 50 item comes first.
            return -(o1.getPrice() - o2.getPrice());
        }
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
