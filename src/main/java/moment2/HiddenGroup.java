package moment2;

import app.api.CompletionCallback;
import app.api.MomentApi;
import app.moment.MomentInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩录音动态加载管理 (loader 15, MomentRecordListUI).
 */
public class HiddenGroup extends MomentLoader {

    public static final String requestKey = MasterManager.getMasterId() + "_getWonderfulRecordMomentList";
    private static volatile HiddenGroup instance = null;
    private List<MomentInfo> moments = new ArrayList<>();
    /**
     * Server paging cursor (symbol) from the last successful load. Empty means start from the top.
     */
    private String cursor = "";

    private HiddenGroup() {
    }

    public static HiddenGroup getInstance() {
        if (instance == null) {
            synchronized (HiddenGroup.class) {
                if (instance == null) {
                    instance = new HiddenGroup();
                }
            }
        }
        return instance;
    }

    @Override
    public void onMomentsLoaded(boolean isRefresh, boolean isSuccess, List<MomentInfo> momentList, String cursor) {
        if (isSuccess) {
            // A failure keeps the old cursor, so the next load-more asks for the same page again.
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
        moments.clear();
    }

    @Override
    public String getTransactionKey() {
        return requestKey;
    }

    @Override
    public int getLoaderId() {
        return 15;
    }

    @Override
    protected void loadData(RequestParams requestParams, final CompletionCallback<List<MomentInfo>> callback) {
        // Pages by cursor: createParams sends "" on refresh and getCursor() otherwise.
        MomentApi.getWonderfulRecordMoments(requestParams.cursor, callback);
    }

    @Override
    protected void prepareParams(boolean b, RequestParams requestParams) {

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
