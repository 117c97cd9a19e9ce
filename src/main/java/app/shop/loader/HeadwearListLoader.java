/*
 * Fills its set through ShopListLoader's typed fetch. Loader id 3 maps to request type 1, the same
 * value as the host id of its set.
 */
package app.shop.loader;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import app.ornament2.OrnamentHost;

import app.ornament.OrnamentSet;

/**
 * 头饰列表加载器
 *
 */
public class HeadwearListLoader extends ShopListLoader {

    private OrnamentSet itemGroup = new OrnamentSet(new OrnamentHost(1, AppContext.getAppContext().getString(R.string.vst_string_headwear),0));

    @Override
    public String getTransactionKey() {
        return "headware_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 3;
    }

    @Override
    public @NonNull OrnamentSet getItemGroup() {
        return itemGroup;
    }

}
