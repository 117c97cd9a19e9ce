/*
 * Fills its set through ShopListLoader's typed fetch; loader id 5 maps to request type 4, which
 * equals the host id of its set.
 */
package app.shop.loader;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import app.ornament2.OrnamentHost;

import app.ornament.OrnamentSet;

/**
 * 坐骑列表加载器
 *
 */
public class MountListLoader extends ShopListLoader {

    private OrnamentSet itemGroup = new OrnamentSet(new OrnamentHost(4, AppContext.getAppContext().getString(R.string.vst_string_auto),0));

    @Override
    public String getTransactionKey() {
        return "mount_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 5;
    }

    @Override
    public @NonNull OrnamentSet getItemGroup() {
        return itemGroup;
    }
}
