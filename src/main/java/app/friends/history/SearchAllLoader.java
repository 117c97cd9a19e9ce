/*
 * Runs one combined search for a keyword and search type, and keeps the last successful
 * PageBundle. search stores both values and starts a refreshing load. onStartLoad calls
 * SearchApi.searchAll with kind fixed at 0. onCompleted replaces result only on success, then
 * finishes the load, and onDataResult posts the refresh flag.
 */
package app.friends.history;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.api.CompletionCallback;
import app.api.SearchApi;
import app.api.HttpResult;
import app.common.DataLoader;
import app.model6.PageBundle;

public class SearchAllLoader extends DataLoader implements CompletionCallback<PageBundle> {

    private String keyword = "";

    private final int kind = 0;

    private PageBundle result = new PageBundle();

    @Override
    public void onCompleted(HttpResult<PageBundle> response) {
        if (response.isSuccess()) {
            // A failed response leaves the previous bundle in place.
            result = response.getObject();
        }

        finishLoad(response.isSuccess(), response.isEnd());

    }

    private int searchType;

    public void search(String keyword, int type) {
        this.keyword = keyword;
        this.searchType = type;
        loadData(true, true);
    }

    public static SearchAllLoader create() {
        return new SearchAllLoader();
    }

    /**
     * There is nothing to clear, because each success replaces result as a whole.
     */
    @Override
    public void onReset() {
    }

    @Override
    public String getTransactionKey() {
        // The key follows the keyword, so "abc" gives "SearchAllLoader_0_abc".
        return "SearchAllLoader_" + kind + "_" + keyword;
    }

    @Override
    public int getLoaderId() {
        return kind;
    }

    @Override
    protected void onDataResult(boolean isRefresh, boolean isEnd) {
        MessageProxy.sendMessage(40330001, isRefresh);
    }

    @Override
    protected void onStartLoad(boolean isRefresh) {
        SearchApi.searchAll(kind, keyword, searchType, this);
    }

    private SearchAllLoader() {
        
    }

    public PageBundle getResult() {
        return result;
    }
}
