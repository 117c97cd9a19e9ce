/*
 * Loads the family timeline by the last moment's commit time through getFamilyTimeline and keeps
 * it in a singleton list. Besides replacing on refresh and appending on load-more, it clears the
 * family flag in MomentSettings and asks RedDotRefresher to refresh in the background after a
 * successful refresh and after any failed load; a successful load-more page leaves the flag alone.
 */
package moment2;

import app.api.CompletionCallback;
import app.api.MomentApi;
import app.moment.MomentInfo;
import app.settings.MomentSettings;
import app.common.RedDotRefresher;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

public class FamilyTimelineLoader extends MomentLoader {

    public static final String requestKey = MasterManager.getMasterId() + "_getFamilyTimeline";
    private static volatile FamilyTimelineLoader instance = null;
    private List<MomentInfo> moments = new ArrayList<>();

    /**
     * Double-checked locking on the volatile field creates one shared loader on first use.
     */
    public static FamilyTimelineLoader getInstance() {
        if (instance == null) {
            synchronized (FamilyTimelineLoader.class) {
                if (instance == null) {
                    instance = new FamilyTimelineLoader();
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

                // The same two calls run on the failure branch, so a failed request also clears
                // the family flag.
                MomentSettings.setMomentFamily(false);
                RedDotRefresher.refreshInBackground();
            }
            moments.addAll(momentList);
        } else {

            MomentSettings.setMomentFamily(false);
            RedDotRefresher.refreshInBackground();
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
        return 18;
    }

    @Override
    protected void loadData(RequestParams requestParams, final CompletionCallback<List<MomentInfo>> callback) {
        // lastMomentId is 0 on refresh and the commit time of the last held moment on load-more,
        // as set by createParams.
        MomentApi.getFamilyTimeline(requestParams.lastMomentId, callback);
    }

    @Override
    protected void prepareParams(boolean b, RequestParams requestParams) {
        requestParams.momentType = 4;
    }

    @Override
    public List<MomentInfo> getMoments() {
        return moments;
    }
}
