package record;

import java.util.ArrayList;
import java.util.List;

import app.api.HttpResult;
import app.chatroom.web.ChatRoomWebApi;
import app.model.LuckyDrawNotice;

/**
 * Pages through the lucky-draw records. Each page asks the server from the offset it returned
 * with the page before; every report hands the listener all records loaded so far.
 */
public class RecordDataSource {

    public interface LoadListener {
        /**
         * isEmptyResult is true when the server answered and there are no records at all; first
         * is true for the load that started again from the top. May be called on any thread.
         */
        void onLoadComplete(boolean isEmptyResult, boolean first, List<LuckyDrawNotice> records);
    }

    private final LoadListener listener;
    private final List<LuckyDrawNotice> records = new ArrayList<>();
    private int nextOffset;
    private boolean end;
    private volatile boolean loading;

    public RecordDataSource(LoadListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * refresh drops what was loaded and starts from offset 0; otherwise the next page is asked
     * for, and once the server has marked the end the loaded records are reported again without a
     * request. notifyResult false loads without telling the listener.
     */
    public void load(boolean refresh, boolean notifyResult) {
        if (!refresh && end) {
            if (notifyResult) {
                listener.onLoadComplete(records.isEmpty(), false, new ArrayList<>(records));
            }
            return;
        }
        loading = true;
        int offset = refresh ? 0 : nextOffset;
        ChatRoomWebApi.getDrawRecords(offset, result -> onRecordsLoaded(result, refresh, notifyResult));
    }

    private synchronized void onRecordsLoaded(HttpResult<List<LuckyDrawNotice>> result, boolean refresh,
                                              boolean notifyResult) {
        loading = false;
        boolean success = result.isSuccess();
        if (success) {
            if (refresh) {
                records.clear();
            }
            if (result.getObject() != null) {
                records.addAll(result.getObject());
            }
            if (result.getExtraData() instanceof Integer) {
                nextOffset = (Integer) result.getExtraData();
            }
            end = result.isEnd();
        }
        if (notifyResult) {
            listener.onLoadComplete(success && records.isEmpty(), refresh, new ArrayList<>(records));
        }
    }
}
