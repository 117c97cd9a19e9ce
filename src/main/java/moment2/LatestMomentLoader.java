/*
 * Loads the latest timeline with cursor paging instead of commit times. Each successful result
 * stores the cursor the server returned as extra data, and the next load-more request passes it to
 * getHotTimeline, while refresh requests send an empty cursor. The moment list follows the usual
 * rules: a successful refresh replaces it and a successful later page appends.
 */
package moment2;

import app.api.CompletionCallback;
import app.api.MomentApi;
import app.moment.MomentInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新动态加载管理
 */
public class LatestMomentLoader extends MomentLoader {

    public static final String requestKey = MasterManager.getMasterId() + "_getMomentLatestList";
    private static volatile LatestMomentLoader instance = null;
    private List<MomentInfo> moments = new ArrayList<>();
    /**
     * Empty until the first success; getCursor feeds it into createParams for load-more requests.
     */
    private String cursor = "";

    private LatestMomentLoader() {
    }

    public static LatestMomentLoader getInstance() {
        if (instance == null) {
            synchronized (LatestMomentLoader.class) {
                if (instance == null) {
                    instance = new LatestMomentLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void onMomentsLoaded(boolean isRefresh, boolean isSuccess, List<MomentInfo> momentList, String cursor) {
        if (isSuccess) {
            // Example: a page whose extra data is 42 stores "42", so the next load-more request
            // sends "42".
            this.cursor = cursor;
            if (isRefresh) {
                moments.clear();
            }
            moments.addAll(momentList);
        }
    }

    @Override
    public MomentInfo getLastMoment() {
        if (null != moments && !moments.isEmpty()) {
            return moments.get(moments.size() - 1);
        }
        return null;
    }

    @Override
    public void onReset() {
        // The cursor is kept; the next refresh does not use it, since createParams sends an empty
        // cursor for new requests.
        moments.clear();
    }

    @Override
    public String getTransactionKey() {
        return requestKey;
    }

    @Override
    public int getLoaderId() {
        return 14;
    }

    @Override
    protected void loadData(RequestParams requestParams, final CompletionCallback<List<MomentInfo>> callback) {
        MomentApi.getHotTimeline(requestParams.cursor, 1, callback);
    }

    @Override
    protected void prepareParams(boolean b, RequestParams requestParams) {

    }

    @Override
    protected RequestParams createParams(boolean newRequest) {
        return super.createParams(newRequest);
    }

    @Override
    public List<MomentInfo> getMoments() {
        return moments;
    }

    @Override
    public String getCursor() {
        return cursor;
    }
}
