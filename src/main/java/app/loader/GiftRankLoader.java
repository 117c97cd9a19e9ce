/*
 * Holds the gift-rank list fetched by GiftRequests.queryUserGiftRank. onStartLoad sends the
 * request, and the result comes back through setGiftList, which stores the list and calls
 * finishLoad. onDataResult then posts a message that carries only the success flag, and readers
 * fetch the list itself through getGiftList.
 */
package app.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import request.GiftRequests;

import app.gift.ItemBundle;

import java.util.ArrayList;
import java.util.List;

import app.common.DataLoader;

public class GiftRankLoader extends DataLoader {

    /**
     * Built once when the class loads, so it uses the id MasterManager.getMasterId returns at that
     * moment; a later change of master id does not change the key.
     */
    public static final String giftRankKey = MasterManager.getMasterId() + "_getGiftRankList";

    private List<ItemBundle> gifts = new ArrayList<>();

    public GiftRankLoader() {
    }

    public void setGiftList(boolean success, List<ItemBundle> giftList) {
        // Keeps the caller's list reference rather than a copy, and always passes true as the
        // second finishLoad argument.
        this.gifts = giftList;
        finishLoad(success, true);
    }

    @Override
    public void onReset() {
        this.gifts.clear();
    }

    @Override
    public String getTransactionKey() {
        return giftRankKey;
    }

    @Override
    public int getLoaderId() {
        return 0;
    }

    @Override
    protected void onDataResult(boolean isSuccess, boolean isLoadMore) {
        // The message carries only the boxed success flag under a fixed message code.
        MessageProxy.sendMessage(40150007, Boolean.valueOf(isSuccess));
    }

    @Override
    protected void onStartLoad(boolean isAutoRefresh) {
        GiftRequests.queryUserGiftRank();
    }

    public List<ItemBundle> getGiftList() {
        return gifts;
    }
}
