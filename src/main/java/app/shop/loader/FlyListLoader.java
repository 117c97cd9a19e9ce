/*
 * Ornament list loader with host id 3 and loader id 4; ShopListLoader maps loader id 4 to request
 * type 3, matching the host id, and does the fetching and caching.
 */
package app.shop.loader;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import app.ornament2.OrnamentHost;

import app.ornament.OrnamentSet;

/**
 * 漂浮文字列表加载器
 *
 */
public class FlyListLoader extends ShopListLoader {
    private OrnamentSet itemGroup = new OrnamentSet(new OrnamentHost(3, AppContext.getAppContext().getString(R.string.homepage),0));

    @Override
    public String getTransactionKey() {
        return "fly_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 4;
    }

    @Override
    public @NonNull OrnamentSet getItemGroup() {
        return itemGroup;
    }

}
