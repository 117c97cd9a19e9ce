/*
 * Shared base for shop loaders that each keep one OrnamentSet, supplied by getItemGroup. After a
 * successful load the set is registered in OrnamentHelper under its owner id and message 40300001
 * is sent; a reset empties the set and its ornament list.
 */
package app.shop.loader;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.model8.OrnamentHelper;

import app.ornament.OrnamentSet;

import app.common.DataLoader;

public abstract class BaseShopLoader extends DataLoader {

    @Override
    public void onReset() {
        getItemGroup().reset();
        getItemGroup().getOrnaments().clear();
    }

    public abstract @NonNull OrnamentSet getItemGroup();

    public abstract void refresh();

    @Override
    protected void onDataResult(boolean isRefresh, boolean success) {
        if (success) {
            OrnamentHelper.putOrnamentSet(getItemGroup().getOwnerId(), getItemGroup());
            MessageProxy.sendMessage(40300001);
        }
    }
}
