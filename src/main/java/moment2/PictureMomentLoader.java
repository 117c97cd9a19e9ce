/*
 * Loads picture moments through getPublicTimeline with momentType 2, paging by the last moment's
 * commit time, into a list held by one shared loader. A successful refresh replaces the list and a
 * successful load-more page appends; failed loads leave it unchanged. The instance is created on
 * first getInstance by double-checked locking on a volatile field.
 */
package moment2;

import app.api.CompletionCallback;
import app.api.MomentApi;
import app.moment.MomentInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

public class PictureMomentLoader extends MomentLoader {

    public static final String requestKey = MasterManager.getMasterId() + "_getPictureMomentList";
    private static volatile PictureMomentLoader instance = null;
    private List<MomentInfo> moments = new ArrayList<>();

    public static PictureMomentLoader getInstance() {
        if (instance == null) {
            synchronized (PictureMomentLoader.class) {
                if (instance == null) {
                    instance = new PictureMomentLoader();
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
        // Its commit time is the lastMomentId of the next load-more request.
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
        return 16;
    }

    @Override
    protected void loadData(RequestParams requestParams, final CompletionCallback<List<MomentInfo>> callback) {
        // Same endpoint as AllMomentLoader; only momentType differs, 2 here against the default 0.
        MomentApi.getPublicTimeline(requestParams.lastMomentId, requestParams.momentType, requestParams.offset, requestParams.areaCode, callback);
    }

    @Override
    protected void prepareParams(boolean b, RequestParams requestParams) {
        requestParams.momentType = 2;
    }

    @Override
    public List<MomentInfo> getMoments() {
        return moments;
    }
}
