package app.shop.loader;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import app.ornament2.OrnamentHost;

import app.ornament.OrnamentSet;

/**
 * 挂件列表加载器
 *
 */
public class PropListLoader extends ShopListLoader {
    /**
     * Host id 2 (pendants). The loader id 6 is mapped back to request type 2 by
     * ShopListLoader.getRequestType, so the two must change together.
     */
    private OrnamentSet itemGroup = new OrnamentSet(new OrnamentHost(2, AppContext.getAppContext().getString(R.string.pendant),0));

    @Override
    public String getTransactionKey() {
        return "prop_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 6;
    }

    @Override
    public @NonNull OrnamentSet getItemGroup() {
        return itemGroup;
    }
}
