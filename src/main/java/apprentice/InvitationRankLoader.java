/*
 * Pages through an apprentice-acceptance rank list for one rank type, collecting the RankOrder
 * rows across pages. DataLoader drives the cycle: onStartLoad sends the request with this object
 * as the callback, and onCompleted merges the page and calls finishLoad. onDataResult hands the
 * whole list to the listener and posts message 40400008 with the rank type. The server's extra
 * data becomes the page token for the next forward load.
 */
package apprentice;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.InviteApi;
import app.common.DataLoader;
import app.rank3.RankOrder;

public class InvitationRankLoader extends DataLoader implements CompletionCallback<List<RankOrder>> {

    protected int rankType;
    /**
     * Null until the first successful page; it is updated after finishLoad is called.
     */
    protected String pageToken;
    protected OnLoadCompleteListener callback;

    /**
     * getItems and the listener both receive this same list object, not a copy.
     */
    protected List<RankOrder> items = new ArrayList<>();

    public InvitationRankLoader(int rankType, OnLoadCompleteListener callback) {
        this.rankType = rankType;
        this.callback = callback;
    }

    @Override
    protected void onDataResult(boolean success, boolean end) {
        if (callback != null) {
            callback.onLoadComplete(success, end, rankType, items);
        }
        MessageProxy.sendMessage(40400008, rankType);
    }

    @Override
    protected void onStartLoad(boolean toLoadPrev) {
        // A previous-direction load restarts from an empty token, that is, from the first page.
        if (toLoadPrev) {

            InviteApi.getAcceptApprenticeRankList(rankType, "", this);

        } else {

            InviteApi.getAcceptApprenticeRankList(rankType, pageToken, this);

        }
    }

    @Override
    public void onCompleted(HttpResult<List<RankOrder>> result) {
        if (result.isSuccess()) {
            // When the loader is marked dirty, the new page replaces the list instead of being
            // appended.
            if (isDirty()) {
                items.clear();
            }
            if (result.getObject() != null) {
                items.addAll(result.getObject());
            }
            finishLoad(result.isSuccess(), result.isEnd());

            pageToken = (String) result.getExtraData();
        } else {
            // On failure the token and items stay unchanged, so the next forward load asks for the
            // same page again.
            finishLoad(result.isSuccess(), result.isEnd());
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // Includes the master id and the current page token, so each user, rank type and page gets
        // its own transaction key.
        return "InvitationRankLoader_" + MasterManager.getMasterId() + "_" + rankType + "_" + pageToken;
    }

    @Override
    public int getLoaderId() {
        // The rank type doubles as the loader id, which InvitationRankCache.unregisterCallback
        // relies on.
        return rankType;
    }

    public List<RankOrder> getItems() {
        return items;
    }

    public interface OnLoadCompleteListener {
        void onLoadComplete(boolean success,
                            boolean end, int rankType,
                            List<RankOrder> items);
    }
}
