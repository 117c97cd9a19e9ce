/*
 * Loads one page of a room ranking. Type 1 sends the ranking-list request and any other type sends
 * the contribution request, and a string cursor is taken from each successful reply. Results reach
 * the listener with a combined key of type*10+page.
 */
package app.rank4;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.HttpResult;

import app.chatroom.web.RankWebAPI;

import room.info.TalriLixInfo;

import app.common.DataLoader;

public class RoomPageLoader extends DataLoader implements
        CompletionCallback<List<TalriLixInfo>> {

    private int page;
    //房间排行类型：1-排行榜，其他-贡献榜
    private int type;

    /**
     * Starts empty and is replaced by the cursor string from each successful reply.
     */
    private String cursor;

    private List<TalriLixInfo> items;

    private RoomPageListener listener;

    public RoomPageLoader(int type, int page, RoomPageListener listener) {
        this.page = page;
        this.items = new ArrayList<TalriLixInfo>();
        this.type = type;
        this.listener = listener;

        this.cursor = "";
    }

    @Override
    protected void onDataResult(boolean isSuccess, boolean noMoreData) {
        if(this.listener != null){
            // For type 1 and page 2 the key is 1*10+2 = 12.
            listener.onLoadComplete(isSuccess, noMoreData, this.type*10+this.page, items);
        }
    }

    @Override
    protected void onStartLoad(boolean forceReload) {
        String currCursor = this.cursor;

        // A forced reload sends an empty cursor for this request only; the stored cursor is left
        // alone until a reply replaces it.
        if(forceReload){
            currCursor = "";
        }

        if (this.type == 1) {
            RankWebAPI.getRankList(this.page, currCursor, this);
        }else {
            RankWebAPI.getConsumeRank(this.page, currCursor, this);//贡献榜
        }
    }

    @Override
    public void onCompleted(HttpResult<List<TalriLixInfo>> r) {
        if(r.isSuccess()){
            if(isDirty()){
                items.clear();
            }
            items.addAll(r.getObject());
            finishLoad(r.isSuccess(), r.isEnd());
            // Saved after finishLoad from the reply's extra data; a failed reply keeps the old
            // cursor.
            this.cursor = (String)r.getExtraData();
        }else {
            finishLoad(r.isSuccess(), r.isEnd());
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // Joins type, page and cursor as text; for example type 1, page 2 and cursor "ab" give
        // "12ab".
        return String.valueOf(this.type)+this.page+this.cursor;
    }

    @Override
    public int getLoaderId() {
        return page;
    }

    public List<TalriLixInfo> getItems() {
        return items;
    }

    public interface RoomPageListener{
        void onLoadComplete(boolean isSuccess, boolean isEnd, int key, List<TalriLixInfo> items);
    }
}
