/*
 * Pages through chat-room search results for one type and page slot, collecting RoomInfo items and
 * posting a GroupSearchParams summary after each load. search stores the query text and keyword,
 * then starts a refreshing load. onStartLoad sends type 5 to SearchHistoryManager.searchRoom and
 * every other type to SearchApi.searchRoom, passing the current cursor. onCompleted takes the next
 * cursor from the response's extra data, appends the page and calls finishLoad. onDataResult then
 * reports emptiness, hasMore and success.
 */
package app.friends.history;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.SearchApi;
import app.api.HttpResult;
import app.common.DataLoader;
import app.model.RoomInfo;
import app.model6.PageResult;

public class GroupSearchLoader extends DataLoader implements CompletionCallback<PageResult<RoomInfo>> {
    /**
     * Paging token taken from the last successful response; a refresh restarts it at "0".
     */
    private String cursor = "0";

    private String queryText = "";

    private String keyword = "";

    /**
     * Result summary sent with the load message: whether the list is empty, whether more pages
     * exist, whether the load succeeded, and a slot number.
     */
    public static class GroupSearchParams {
        private int type;
        private boolean empty;
        private boolean hasMore;
        private boolean refresh;

        public int getType() {
            return type;
        }

        public boolean getEmpty() {
            return empty;
        }

        public boolean getHasMore() {
            return hasMore;
        }

        public boolean getRefresh() {
            return refresh;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * Set to 1 when the last successful page reports isReady, otherwise 0; onDataResult reads it
     * as hasMore.
     */
    private int moreFlag = 0;

    private final List<RoomInfo> items = new ArrayList<>();

    private int type;

    private int page;

    @Override
    protected void onDataResult(boolean success, boolean isEnd) {
        GroupSearchParams params = new GroupSearchParams();
        params.setEmpty(items.isEmpty());
        params.setHasMore(moreFlag == 1);
        params.setRefresh(success);
        // The type field is filled with page, not with this loader's type.
        params.setType(page);
        MessageProxy.sendMessage(40330003, params);
    }

    private GroupSearchLoader(int type, int page) {
        this.type = type;
        this.page = page;
        cursor = "0";
    }

    @Override
    protected void onStartLoad(boolean isRefresh) {
        if (isRefresh) {
            cursor = "0";
        }
        if (type == 5) {
            SearchHistoryManager.searchRoom(type, keyword, cursor, this);
        } else {
            SearchApi.searchRoom(type, queryText, keyword, cursor,page, this);
        }
    }

    @Override
    public void onCompleted(HttpResult<PageResult<RoomInfo>> response) {
        if (response.isSuccess()) {
            // A dirty loader clears the earlier items before appending, so a refresh replaces the
            // list instead of extending it.
            if (isDirty()) {
                onReset();
            }
            cursor = (String) response.getExtraData();
            PageResult<RoomInfo> returnData = response.getObject();
            if (returnData != null) {
                items.addAll(returnData.getItems());
                moreFlag = returnData.isReady() ? 1 : 0;
            }
        }

        // Runs whether or not the response succeeded; after a failure, items, cursor and moreFlag
        // keep their previous values.
        finishLoad(response.isSuccess(), response.isEnd());
    }

    public void search(String queryText, String keyword) {
        this.queryText = queryText;
        this.keyword = keyword;
        loadData(true, true);
    }

    public static GroupSearchLoader create(int type, int page) {
        return new GroupSearchLoader(type, page);
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // The key combines type and page, so type 2 with page 1 gives "GroupSearchLoader2_1".
        return "GroupSearchLoader" + type + "_" +page;
    }

    @Override
    public int getLoaderId() {
        return type;
    }

    public List<RoomInfo> getItems() {
        return items;
    }

    /**
     * A new type affects later requests, the loader id and the transaction key.
     */
    public void setType(int type) {
        this.type = type;
    }

}
