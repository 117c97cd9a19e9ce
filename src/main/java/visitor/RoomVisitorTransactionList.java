/*
 * Singleton pager over the current chat room's visitor list. onStartLoad asks VisitorApi for a
 * page, passing an empty cursor for a fresh load and otherwise the symbol saved from the last
 * reply. The reply comes back through onCompleted, which fills records and the today, yesterday
 * and sum counts before handing success and end-of-list to finishLoad. onReset drops the cursor
 * and records so the next load starts over.
 */
package visitor;

import app.chatroom.ChatRoomManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.profile.intimate.VisitorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.VisitorApi;

public class RoomVisitorTransactionList extends VisitorTransactionBase implements CompletionCallback<List<VisitorInfo>> {

    private final List<VisitorInfo> records = new ArrayList<>();

    @Override
    public void onReset() {
        symbol = "";
        records.clear();
    }

    /**
     * extraData holds today, yesterday and sum as decimal strings only when the reply has its
     * totals.
     */
    @Override
    public void onCompleted(HttpResult<List<VisitorInfo>> result) {
        if (result.isSuccess()) {
            // When isDirty is true, the reply replaces the held records instead of being appended
            // after them.
            if (isDirty()) {
                records.clear();
            }
            records.addAll(result.getObject());
            HashMap<String, String> extraData = (HashMap<String, String>) result.getExtraData();
            // The reply's symbol becomes the cursor for the next non-new load; a map without that
            // key sets symbol to null.
            symbol = extraData.get("symbol");
            // A reply without totals leaves the counts as they were.
            if (extraData.containsKey("today")) {
                todayCount = Integer.parseInt(extraData.get("today"));
                yesterdayCount = Integer.parseInt(extraData.get("yesterday"));
                sumCount = Integer.parseInt(extraData.get("sum"));
            }

        }
        // Runs on failure too, so the base class hears every outcome; a failed reply leaves
        // records, symbol and counts unchanged.
        finishLoad(result.isSuccess(), result.isEnd());
    }

    @Override
    public String getTransactionKey() {
        return "room_visitor_transaction_key";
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
    protected void onStartLoad(boolean isNew) {
        // The room id is read at each call, so a page requested after switching rooms targets the
        // new room.
        VisitorApi.getRoomVisitorList(false, ChatRoomManager.getCurrentRoom().getRoomId(),
                isNew ? "" : symbol, this);
    }

    private String symbol = "";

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

    private RoomVisitorTransactionList() {

    }

    public static RoomVisitorTransactionList getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {

        private static final RoomVisitorTransactionList instance = new RoomVisitorTransactionList();
    }
}
