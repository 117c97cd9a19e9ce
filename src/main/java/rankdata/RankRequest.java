package rankdata;

import java.util.ArrayList;
import java.util.List;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.UserApi;
import app.common.DataLoader;
import app.model.seat.RankInfo;

/**
 * Pages the user ranking of one rank type. The list grows with each page until a dirty load or a
 * reset clears it.
 */
public class RankRequest extends DataLoader implements CompletionCallback<List<RankInfo>> {

    private int rankType;

    /**
     * The server's symbol for the next page; a reload starts again from "".
     */
    private String symbol = "";

    private RankLoadListener listener;

    private List<RankInfo> dataList = new ArrayList<>();

    public RankRequest(int rankType, RankLoadListener listener) {
        this.rankType = rankType;
        this.listener = listener;
    }

    @Override
    protected void onDataResult(boolean success, boolean end) {
        if (listener != null) {
            listener.onLoadComplete(success, end, rankType, dataList);
        }
    }

    @Override
    protected void onStartLoad(boolean isReload) {
        UserApi.getPlayFriendList(rankType, isReload ? "" : symbol, this);
    }

    @Override
    public void onCompleted(HttpResult<List<RankInfo>> result) {
        if (result.isSuccess()) {
            // A dirty load replaces the list instead of appending to it.
            if (isDirty()) {
                dataList.clear();
            }
            if (result.getObject() != null) {
                dataList.addAll(result.getObject());
            }
            symbol = (String) result.getExtraData();
        }
        finishLoad(result.isSuccess(), result.isEnd());
    }

    @Override
    public void onReset() {
        dataList.clear();
    }

    @Override
    public String getTransactionKey() {
        return "RankRequest_" + rankType;
    }

    @Override
    public int getLoaderId() {
        return rankType;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<RankInfo> getDataList() {
        return dataList;
    }

    public interface RankLoadListener {
        void onLoadComplete(boolean isSuccess, boolean hasMore, int type, List<RankInfo> data);
    }
}
