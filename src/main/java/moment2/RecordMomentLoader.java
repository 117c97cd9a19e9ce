/*
 * Loads the moment record list through getLastTimeline with momentType 3 into a list held by one
 * lazily created loader. Paging is by commit time: refresh sends 0, load-more sends the last held
 * moment's commit time. Successful refreshes replace the list and load-more pages append; failures
 * leave it unchanged.
 */
package moment2;

import app.api.CompletionCallback;
import app.api.MomentApi;
import app.moment.MomentInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态记录加载管理
 */
public class RecordMomentLoader extends MomentLoader {

    public static final String requestKey = MasterManager.getMasterId() + "_getRecordMomentList";
    private static volatile RecordMomentLoader instance = null;
    private List<MomentInfo> moments = new ArrayList<>();

    private RecordMomentLoader() {
    }

    /**
     * Double-checked locking on the volatile field yields one shared loader; later calls skip the
     * lock.
     */
    public static RecordMomentLoader getInstance() {
        if (instance == null) {
            synchronized (RecordMomentLoader.class) {
                if (instance == null) {
                    instance = new RecordMomentLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void onMomentsLoaded(boolean isRefresh, boolean isSuccess, List<MomentInfo> momentList, String cursor) {
        if (isSuccess) {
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
        return 4;
    }

    @Override
    protected void loadData(RequestParams requestParams, final CompletionCallback<List<MomentInfo>> callback) {
        // offset is always 0 and areaCode always empty here, since prepareParams only sets the
        // type over the createParams defaults.
        MomentApi.getLastTimeline(requestParams.lastMomentId, requestParams.momentType, requestParams.offset, requestParams.areaCode, callback);
    }

    @Override
    protected void prepareParams(boolean b, RequestParams requestParams) {
        requestParams.momentType = 3;
    }


    @Override
    public List<MomentInfo> getMoments() {
        return moments;
    }
}
