/*
 * Holds the same-city timeline in a singleton list. Requests use the base MomentLoader path:
 * loader id 6 lies outside the nearby range 8 to 13, so getRecommendTimeline is called with
 * momentType 6 and the area code read from LocationCenter as each request starts. Successful
 * refreshes replace the list, load-more pages append, and failures leave it as it was.
 */
package moment2;

import app.location.LocationCenter;
import app.moment.MomentInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城动态加载管理
 */
public class CityMomentLoader extends MomentLoader {

    public static final String requestKey = MasterManager.getMasterId() + "_getCityMomentList";
    private static volatile CityMomentLoader instance = null;
    private List<MomentInfo> moments = new ArrayList<>();

    private CityMomentLoader() {
    }

    public static CityMomentLoader getInstance() {
        if (instance == null) {
            synchronized (CityMomentLoader.class) {
                if (instance == null) {
                    instance = new CityMomentLoader();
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
    protected void prepareParams(boolean b, RequestParams requestParams) {
        requestParams.momentType = 6;
        // Read at every request, so a change of area takes effect on the next refresh or page.
        requestParams.areaCode = LocationCenter.getInstance().getAreaCode();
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
        return 6;
    }


    @Override
    public List<MomentInfo> getMoments() {
        return moments;
    }
}
