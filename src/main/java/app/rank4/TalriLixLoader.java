/*
 * Pages through a contribution ranking through TalriLixApi.contributeRank. It keeps an offset
 * between requests and gathers rows in one list, which the listener receives on each result. It
 * works like RoomLikeRankLoader except for the request it sends and its transaction key.
 */
package app.rank4;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.HttpResult;

import app.chatroom.web.TalriLixApi;

import room.info.RoomContributionInfo;

import app.common.DataLoader;

public class TalriLixLoader extends DataLoader implements
        CompletionCallback<List<RoomContributionInfo>> {

    private int rankType;

    private int nextOffset;

    private List<RoomContributionInfo> items;

    private TalriLixListener listener;

    public TalriLixLoader(int rankType, TalriLixListener listener) {
        this.rankType = rankType;
        this.items = new ArrayList<RoomContributionInfo>();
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
        if(forceReload){
            this.nextOffset = 0;
        }

        TalriLixApi.contributeRank(this.rankType, this.nextOffset, this);
    }

    @Override
    public void onCompleted(HttpResult<List<RoomContributionInfo>> r) {
        if(r.isSuccess()){
            // The next offset arrives as an Integer in the reply's extra data and is stored before
            // the rows are merged.
            nextOffset = (Integer) r.getExtraData();
            // When the loader is dirty the list is cleared, so this page replaces the old rows;
            // otherwise it extends them.
            if(isDirty()){
                items.clear();
            }
            items.addAll(r.getObject());
            finishLoad(r.isSuccess(), r.isEnd());
        }else{
            finishLoad(r.isSuccess(), r.isEnd());
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // The bare rank type as text; for example, 3 gives "3".
        return rankType+"";
    }

    @Override
    public int getLoaderId() {
        return rankType;
    }

    public interface TalriLixListener{
        void onLoadComplete(boolean isSuccess, boolean isEnd, List<RoomContributionInfo> items);
    }
}
