/*
 * Pages through a room like ranking. onStartLoad requests from the stored offset, onCompleted adds
 * the page and saves the next offset, and onDataResult hands the accumulated list to the listener.
 * A forced reload restarts at offset 0.
 */
package app.rank4;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.HttpResult;

import app.chatroom.web.RankWebAPI;

import room.info.RoomContributionInfo;

import app.common.DataLoader;

public class RoomLikeRankLoader extends DataLoader implements
        CompletionCallback<List<RoomContributionInfo>> {
    private int rankType;

    private int nextOffset;

    private List<RoomContributionInfo> items;

    private RoomLikeRankListener listener;

    public RoomLikeRankLoader(int rankType, RoomLikeRankListener listener) {
        this.rankType = rankType;
        items = new ArrayList<>();
        this.nextOffset = 0;
        this.listener = listener;
    }

    @Override
    protected void onDataResult(boolean isSuccess, boolean noMoreData) {
        if(listener != null){
            listener.onLoadComplete(isSuccess, noMoreData, items);
        }
    }

    @Override
    protected void onStartLoad(boolean forceReload) {
        // Reset to 0 only on forced reloads; otherwise the offset from the last successful reply
        // continues the paging.
        if(forceReload){
            this.nextOffset = 0;
        }

        RankWebAPI.sendPraise(this.rankType, this.nextOffset, this);
    }

    @Override
    public void onCompleted(HttpResult<List<RoomContributionInfo>> r) {
        if(r.isSuccess()){
            // The extra data carries the next offset as an Integer; a null value there would fail
            // on unboxing.
            nextOffset = (Integer) r.getExtraData();
            // A dirty loader replaces its list with this page; otherwise the page is appended to
            // the earlier ones.
            if(isDirty()){
                items.clear();
            }
            items.addAll(r.getObject());
            finishLoad(r.isSuccess(), r.isEnd());
        }else {
            // On failure the list and offset are left as they were, so a retry requests the same
            // page.
            finishLoad(r.isSuccess(), r.isEnd());
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // The prefix keeps this key distinct from TalriLixLoader's. For rankType 3 this gives
        // "roomlikerankloader3" versus "3".
        return "roomlikerankloader" + rankType;
    }

    @Override
    public int getLoaderId() {
        return rankType;
    }

    public interface RoomLikeRankListener{
        void onLoadComplete(boolean isSuccess, boolean isEnd, List<RoomContributionInfo> items);
    }
}
