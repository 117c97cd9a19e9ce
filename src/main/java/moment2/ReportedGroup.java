package moment2;

import app.moment.MomentInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader 17. Like the city (6) and recommend (7) loaders it has no loadData of its own, so it
 * goes to MomentApi.getRecommendTimeline with its loader id as momentType.
 */
public class ReportedGroup extends MomentLoader {

    public static final String requestKey = MasterManager.getMasterId() + "_getReportedGroupMomentList";
    private static volatile ReportedGroup instance = null;
    private List<MomentInfo> moments = new ArrayList<>();

    private ReportedGroup() {
    }

    public static ReportedGroup getInstance() {
        if (instance == null) {
            synchronized (ReportedGroup.class) {
                if (instance == null) {
                    instance = new ReportedGroup();
                }
            }
        }
        return instance;
    }

    @Override
    public void onMomentsLoaded(boolean isRefresh, boolean isSuccess, List<MomentInfo> momentList, String cursor) {
        // A failed load leaves the list untouched. A refresh clears the old items only once new
        // data has arrived.
        if (isSuccess) {
            if (isRefresh) {
                moments.clear();
            }
            moments.addAll(momentList);
        }
    }

    @Override
    protected void prepareParams(boolean b, RequestParams requestParams) {
        requestParams.momentType = 17;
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
        return 17;
    }

    @Override
    public List<MomentInfo> getMoments() {
        return moments;
    }
}
