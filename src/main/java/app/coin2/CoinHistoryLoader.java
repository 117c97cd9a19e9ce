/*
 * Loads the signed-in user's coin record history page by page through the payment API and keeps
 * every page received in one list. The cursor is text. After each reply it is set from the note of
 * the last record held: the note is parsed as a "yyyy-MM-dd HH:mm:ss" time and turned into whole
 * seconds, so the next load continues from that record. A refresh resets the cursor to "0", so the
 * reply replaces the list. Subclasses supply the cache type, which keys the transaction and tags
 * the broadcast. A nested factory returns the shared instance for each type.
 */
package app.coin2;

import app.coin.OrderSummary;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.PaymentApi;

import app.common.DataLoader;

/**
 * Coin记录数据加载抽象类
 */
public abstract class CoinHistoryLoader extends DataLoader implements CompletionCallback<List<OrderSummary>> {

    private List<OrderSummary> items;
    /**
     * "0" asks for the first page; any other value is a count of seconds taken from the last
     * record.
     */
    private String cursor;

    /**
     * 构造函数
     */
    public CoinHistoryLoader() {
        items = new ArrayList<>();
        cursor = "0";
    }

    @Override
    protected void onStartLoad(boolean isRefresh) {
        int myId = MasterManager.getMasterId();
        if (isRefresh) {
            cursor = "0";
        }
        // This loader is the callback, so the reply comes back through onCompleted. The third
        // argument is always sent as 1.
        PaymentApi.getCoinRecords(myId, cursor, 1, getCacheType(), this);
    }

    @Override
    public void onCompleted(HttpResult<List<OrderSummary>> result) {
        if (result.isSuccess() && result.getObject() != null) {
            // The text is compared with "0", so only a reset cursor clears the old records before
            // adding the new ones.
            if (cursor.equals("0")) {
                items.clear();
            }
            items.addAll(result.getObject());
        }
        // Runs even after a failed reply. For example, a parsed time of 1500000 ms becomes the
        // cursor "1500".
        if (items.size() > 0) {
            // 以最后一条记录的时间（秒）作为下一页的游标
            cursor = Long.valueOf(DateUtil.parseDate(items.get(items.size() - 1).getNote(), "yyyy-MM-dd HH:mm:ss").getTime()) / 1000 + "";
        } else {
            cursor = "0";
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
        // "CoinHistoryLoader_3".
        return "CoinHistoryLoader_" + getCacheType();
    }

    @Override
    public int getTimeoutMillis() {
        // Reports a limit of 2000 milliseconds to the base loader.
        return 2000;
    }

    @Override
    protected void onDataResult(boolean isSuccess, boolean isEnd) {
        MessageProxy.sendMessage(40100002, getCacheType());
    }

    /**
     * 获取数据
     *
     * @return List
     */
    public List<OrderSummary> getItems() {
        // Callers get a new list and cannot change the loader's own list, but the record objects
        // themselves are shared.
        return new ArrayList<>(items);
    }

    /**
     * 工厂类
     */
    public static class CoinHistoryLoaderFactory {

        public static CoinHistoryLoader createLoader(int type) {
            switch (type) {
                case 1:
                    return CoinHistoryLoaderType1.getInstance();
                case 2:
                    return CoinHistoryLoaderType2.getInstance();
                case 3:
                    return CoinHistoryLoaderType3.getInstance();
                default:
                    // Any type other than 2 or 3 falls back to the type 1 loader.
                    return CoinHistoryLoaderType1.getInstance();
            }
        }
    }
}
