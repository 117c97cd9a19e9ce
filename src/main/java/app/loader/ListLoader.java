/*
 * Pages through gift in/out records of one type with GiftApi.queryGiftInOutRecords, using this
 * loader as the completion callback. onStartLoad picks the cursor. onCompleted appends the page,
 * saves the next cursor and calls finishLoad, and onDataResult hands the accumulated items to a
 * weakly held listener. A dirty loader drops earlier items and also stores the fresh page in
 * GiftCache2 for this type.
 */
package app.loader;

import app.api.CompletionCallback;
import app.api.GiftApi;
import app.api.HttpResult;
import app.gift.GiftStatInfo;
import app.common.DataLoader;
import gift2.GiftCache2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ListLoader extends DataLoader implements CompletionCallback<List<GiftStatInfo>> {

    private int type;
    private String cursor = "";
    private List<GiftStatInfo> items = new ArrayList<>();
    /**
     * Weak so the loader does not keep the listener alive; once it is collected, results are
     * simply not delivered.
     */
    private WeakReference<LoadListener> listener;

    public ListLoader(int type, LoadListener listener) {
        this.type = type;
        this.listener = new WeakReference<>(listener);
    }

    @Override
    protected void onDataResult(boolean isSuccess, boolean hasMore) {
        if (listener != null && listener.get() != null) {
            listener.get().onLoadComplete(isSuccess, hasMore, items);
        }
    }

    @Override
    protected void onStartLoad(boolean isAutoRefresh) {
        // An auto refresh always restarts from an empty cursor; otherwise the cursor saved from
        // the previous page is sent.
        if (isAutoRefresh) {
            GiftApi.queryGiftInOutRecords("", type, this);
        } else {
            GiftApi.queryGiftInOutRecords(cursor, type, this);
        }
    }

    @Override
    public void onCompleted(HttpResult<List<GiftStatInfo>> result) {
        if (result.isSuccess()) {
            // When dirty, old items are cleared before the append, so the new page replaces the
            // list instead of extending it.
            if (this.isDirty()) {
                items.clear();
                GiftCache2.setGiftRecords(result.getObject(), type);
            }
            items.addAll(result.getObject());
            // finishLoad runs before the cursor is updated, so anything it triggers still sees the
            // previous cursor, for example in getTransactionKey.
            this.finishLoad(result.isSuccess(), result.isEnd());
            // The next-page cursor comes from the result's extra data and is cast to String.
            this.cursor = (String) result.getExtraData();
        } else {
            this.finishLoad(result.isSuccess(), result.isEnd());
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // Concatenates type and cursor: type 2 with cursor "abc" gives "2abc", and an empty cursor
        // gives "2".
        return type + cursor;
    }

    @Override
    public int getLoaderId() {
        return 0;
    }

    public interface LoadListener {
        void onLoadComplete(boolean isSuccess, boolean hasMore, List<GiftStatInfo> items);
    }

}
