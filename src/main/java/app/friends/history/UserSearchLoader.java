/*
 * Pages through user search results for one type, collecting SeatUser items. search stores the
 * query text and keyword, then starts a refreshing load. onStartLoad resets the cursor on refresh
 * and calls SearchApi.searchUser. onCompleted saves the next cursor from the response's extra
 * data, appends the users and finishes the load, after which onDataResult posts the refresh flag.
 */
package app.friends.history;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.SearchApi;
import app.api.HttpResult;
import app.common.DataLoader;
import app.model.seat.SeatUser;

public class UserSearchLoader extends DataLoader implements CompletionCallback<List<SeatUser>> {

    private String cursor = "0";

    private String queryText = "";

    private String keyword = "";

    private final List<SeatUser> items = new ArrayList<>();

    private int type;

    private UserSearchLoader(int type) {
        this.type = type;
        cursor = "0";
    }

    @Override
    protected void onStartLoad(boolean isRefresh) {
        if (isRefresh) {
            cursor = "0";
        }
        SearchApi.searchUser(type, queryText, keyword, cursor, this);
    }

    @Override
    public void onCompleted(HttpResult<List<SeatUser>> response) {
        if (response.isSuccess()) {
            // A dirty loader clears the old list first, so a refresh replaces it instead of
            // appending to it.
            if (isDirty()) {
                onReset();
            }
            // Token for the next page; it stays unchanged when a response fails.
            cursor = (String) response.getExtraData();
            List<SeatUser> returnData = response.getObject();
            if (returnData != null) {
                // A null list adds nothing but still counts as a success in finishLoad.
                items.addAll(returnData);
            }
        }

        finishLoad(response.isSuccess(), response.isEnd());
    }

    public void search(String queryText, String keyword) {
        this.queryText = queryText;
        this.keyword = keyword;
        loadData(true, true);
    }

    public static UserSearchLoader create(int type) {
        return new UserSearchLoader(type);
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // One key per type, independent of the keyword; type 3 gives "UserSearchLoader_3".
        return "UserSearchLoader_" + type;
    }

    @Override
    public int getLoaderId() {
        return type;
    }

    @Override
    protected void onDataResult(boolean isRefresh, boolean isEnd) {
        MessageProxy.sendMessage(40330002, isRefresh);
    }

    public List<SeatUser> getItems() {
        return items;
    }

}
