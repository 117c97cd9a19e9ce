/*
 * Loads stickers from StickerRepository, wrapping each OrnamentData in a StickerOrnament inside
 * one set under host id 5, and updates OrnamentCache with the raw list.
 */
package app.shop.loader;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import app.context.AppContext;

import app.ornament2.OrnamentHost;
import app.ornament2.StickerOrnament;

import app.api.HttpResult;
import app.api.StickerRepository;

import java.util.List;

import app.model8.OrnamentCache;

import app.ornament.OrnamentData;
import app.ornament.OrnamentSet;

/**
 * 贴纸列表加载器
 *
 */
public class StickerListLoader extends BaseShopLoader {

    private OrnamentSet itemGroup = new OrnamentSet(new OrnamentHost(5, AppContext.getAppContext().getString(R.string.vst_string_ornamenet_texture),0));

    @Override
    public String getTransactionKey() {
        return "sticker_list_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 2;
    }

    @Override
    protected void onStartLoad(boolean isRefresh) {
        StickerRepository.fetchStickerList(result -> onStickerResult(result));
    }

    /**
     * Works on the field directly; getItemGroup returns the same object. The end flag is always
     * true, so each load counts as complete whatever the reply reports.
     */
    private void onStickerResult(HttpResult<List<OrnamentData>> result) {
        if (result.isSuccess() && result.getObject() != null) {
            itemGroup.getOrnaments().clear();
            List<OrnamentData> stickers = result.getObject();
            for (OrnamentData item : stickers) {
                StickerOrnament ornament = new StickerOrnament(item);
                itemGroup.addOrnament(ornament);
            }
            OrnamentCache.updateCacheList(stickers);
        }
        finishLoad(result.isSuccess(),true);
    }

    @Override
    public @NonNull OrnamentSet getItemGroup() {
        return itemGroup;
    }

    /**
     * Reports a successful finished load without requesting anything; the set keeps its current
     * items.
     */
    @Override
    public void refresh() {
        finishLoad(true, true);
    }
}
