/*
 * Base for shop loaders that fetch by ornament type: the type is derived from the loader id, a
 * successful reply replaces the set's contents and is cached in StickerInfoCache, then the set is
 * registered and 40300001 is sent.
 */
package app.shop.loader;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

import app.ornament2.ServerOrnament;
import app.api.HttpResult;
import app.api.OrnamentApi;
import app.model8.OrnamentHelper;
import app.model8.StickerInfoCache;

/**
 * 商品列表加载器
 *
 */
public abstract class ShopListLoader extends BaseShopLoader {
    @Override
    protected void onStartLoad(boolean isRefresh) {
        OrnamentApi.fetchOrnamentsByType(getRequestType(), result -> onLoaded(result));
    }

    /**
     * A failed request or null list keeps the old contents, but finishLoad still receives the
     * reply's success and end flags.
     */
    private void onLoaded(HttpResult<List<ServerOrnament>> result) {
        if (result.isSuccess() && result.getObject() != null) {
            getItemGroup().getOrnaments().clear();

            List<ServerOrnament> list = result.getObject();
            for (ServerOrnament ornament : list) {
                getItemGroup().addOrnament(ornament);
            }
            StickerInfoCache.cacheInfos(list);
        }

        finishLoad(result.isSuccess(), result.isEnd());
    }

    /**
     * 获取类型id, 由加载器id换算而来, 未知时为 -1
     */
    private int getRequestType() {
        // Loader ids 3, 4, 5 and 6 give types 1, 3, 4 and 2; any other id, such as 8, stays -1 and
        // is sent to the API unchanged.
        int type = -1;

        switch (getLoaderId()) {
            case 3:
                type = 1;
                break;

            case 4:
                type = 3;
                break;

            case 5:
                type = 4;
                break;

            case 6:
                type = 2;
                break;
        }

        return type;
    }

    @Override
    public void refresh() {
        finishLoad(true, true);
    }

    @Override
    protected void onDataResult(boolean isRefresh, boolean success) {
        if(success) {
            OrnamentHelper.putOrnamentSet(getItemGroup().getOwnerId(), getItemGroup());
            MessageProxy.sendMessage(40300001);
        }
    }
}
