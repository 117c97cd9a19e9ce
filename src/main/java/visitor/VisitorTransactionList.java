/*
 * Singleton pager over the visitor list from VisitorApi.getVisitorList, which unlike the room
 * variant takes no room id. A fresh load sends an empty cursor, and later loads send the symbol
 * from the previous reply. onCompleted appends or replaces records, updates the counts, saves
 * today's count through SettingsStore, then reports to finishLoad. onReset clears cursor and
 * records.
 */
package visitor;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.profile.intimate.VisitorInfo;

import app.settings.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.VisitorApi;

public class VisitorTransactionList extends VisitorTransactionBase implements CompletionCallback<List<VisitorInfo>> {


    private final List<VisitorInfo> records = new ArrayList<>();

    @Override
    public void onReset() {
        symbol = "";
        records.clear();
    }

    @Override
    protected void onStartLoad(boolean isNew) {
        VisitorApi.getVisitorList(false,
                isNew ? "" : symbol, this);
    }

    @Override
    public void onCompleted(HttpResult<List<VisitorInfo>> result) {
        if (result.isSuccess()) {
            // With isDirty true the page replaces held records; otherwise it is appended, so pages
            // accumulate in arrival order.
            if (isDirty()) {
                records.clear();
            }
            records.addAll(result.getObject());
            HashMap<String, String> extraData = (HashMap<String, String>) result.getExtraData();
            symbol = extraData.get("symbol");
            // A reply without totals leaves the counts as they were.
            if (extraData.containsKey("today")) {
                // parseInt throws NumberFormatException if any of the three values is absent or
                // not a decimal integer, so a today key alone is not enough.
                todayCount = Integer.parseInt(extraData.get("today"));
                yesterdayCount = Integer.parseInt(extraData.get("yesterday"));
                sumCount = Integer.parseInt(extraData.get("sum"));
                // Only today's count is persisted, and only when the reply carried totals.
                SettingsStore.setVisitorNum(todayCount);
            }
        }
        finishLoad(result.isSuccess(), result.isEnd());
    }

    private String symbol = "";

    @Override
    public String getTransactionKey() {
        return "visitor_transaction_key";
    }

    @Override
    public int getLoaderId() {
        return 0;
    }

    @Override
    protected void onDataResult(boolean success, boolean hasMore) {
        MessageProxy.sendEmptyMessage(40000036);
    }

    @Override
    public List<VisitorInfo> getRecords() {
        return records;
    }


    @Override
    public int getTodayCount() {
        return todayCount;
    }

    private int todayCount;

    @Override
    public int getSumCount() {
        return sumCount;
    }

    private int sumCount;

    @Override
    public int getYesterdayCount() {
        return yesterdayCount;
    }

    private int yesterdayCount;

    private VisitorTransactionList() {

    }

    public static VisitorTransactionList getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {

        /**
         * Built when getInstance first touches InstanceHolder, and class initialization makes that
         * happen once.
         */
        private static final VisitorTransactionList instance = new VisitorTransactionList();
    }
}
