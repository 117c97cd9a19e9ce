/*
 * Loads the signed-in user's point record history page by page through the payment API and keeps
 * every page received in one list. Each request sends a numeric cursor. After each reply the
 * cursor becomes the create time of the last record held, so the next load continues from there,
 * and a forced reload resets it to zero so the reply replaces the list. Subclasses supply the
 * cache type, which picks the record kind, keys the transaction and tags the broadcast sent after
 * each result. A nested factory maps type numbers to the shared subclass instances.
 */
package app.coin2;

import app.coin.OrderSummary;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.PaymentApi;

import app.common.DataLoader;

/**
 * Data loader for retrieving bean record history.
 */
public abstract class BeanHistoryLoader extends DataLoader implements CompletionCallback<List<OrderSummary>> {

    private List<OrderSummary> items;
    /**
     * Zero asks for the first page; any other value is the create time of the last record held.
     */
    private long cursor;

    /**
     * Constructs a new bean history data loader.
     */
    public BeanHistoryLoader() {
        items = new ArrayList<>();
        cursor = 0;
    }

    @Override
    protected void onStartLoad(boolean forceReload) {
        int userId = MasterManager.getMasterId();
        if (forceReload) {
            cursor = 0;
        }
        // This loader is the callback, so the reply comes back through onCompleted. The third
        // argument is always sent as 1.
        PaymentApi.getPointRecords(userId, cursor, 1, getCacheType(), this);
    }

    @Override
    public void onCompleted(HttpResult<List<OrderSummary>> result) {
        if (result.isSuccess() && result.getObject() != null) {
            // A zero cursor marks a first-page load, so the old records are dropped rather than
            // appended to.
            if (cursor == 0) {
                items.clear();
            }
            items.addAll(result.getObject());
        }
        if (items.size() > 0) {
            // Runs even after a failed reply, so a failure keeps the position of the records
            // already held. An empty list resets the cursor to zero.
            cursor = items.get(items.size() - 1).getCreateTime();
        } else {
            cursor = 0;
        }
        finishLoad(result.isSuccess(), result.isEnd());
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        // The cache type is part of the key, so each type has its own key, such as
        // "BeanHistoryLoader2".
        return "BeanHistoryLoader" + getCacheType();
    }

    @Override
    protected void onDataResult(boolean isSuccess, boolean isEnd) {
        MessageProxy.sendMessage(40100003, getCacheType());
    }

    /**
     * Returns a copy of the loaded records.
     *
     * @return A list of records.
     */
    public List<OrderSummary> getItems() {
        // Callers get a new list and cannot change the loader's own list, but the record objects
        // themselves are shared.
        return new ArrayList<>(items);
    }


    public static class BeanHistoryLoaderFactory {

        public static BeanHistoryLoader createLoader(int type) {
            switch (type) {
                case 1:
                    return BeanHistoryLoaderType1.getInstance();
                case 2:
                    return BeanHistoryLoaderType2.getInstance();
                case 3:
                    return BeanHistoryLoaderType3.getInstance();
                // Any type other than 2 or 3 falls back to the type 1 loader.
                default:
                    return BeanHistoryLoaderType1.getInstance();
            }
        }
    }
}
