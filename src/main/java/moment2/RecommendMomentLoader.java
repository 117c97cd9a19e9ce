/*
 * Holds the recommended timeline in a singleton list. It has no loadData of its own: id 7 is
 * outside the nearby range, so MomentLoader's default calls getRecommendTimeline with momentType 7
 * from prepareParams and the base defaults for offset and area. Successful refreshes replace the
 * list, load-more pages append, and failures keep it.
 */
package moment2;

import app.moment.MomentInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐动态加载管理
 */
public class RecommendMomentLoader extends MomentLoader {

    public static final String requestKey = MasterManager.getMasterId() + "_getRecommendMomentList";
    private static volatile RecommendMomentLoader instance = null;
    private List<MomentInfo> moments = new ArrayList<>();

    private RecommendMomentLoader() {
    }

    public static RecommendMomentLoader getInstance() {
        // Double-checked locking; volatile makes the finished loader visible to other threads.
        if (instance == null) {
            synchronized (RecommendMomentLoader.class) {
                if (instance == null) {
                    instance = new RecommendMomentLoader();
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
        // Its commit time is sent as lastMomentId when the next page is requested.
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
        return 7;
    }

    @Override
    protected void prepareParams(boolean b, RequestParams requestParams) {
        requestParams.momentType = 7;
    }


    @Override
    public List<MomentInfo> getMoments() {
        return moments;
    }
}
