/*
 * Loads the followed-users timeline through getConcernedTimeline, keyed by the last moment's
 * commit time, into a list owned by one lazily created instance. A successful refresh replaces the
 * list, and every successful refresh except the first since construction or onReset also clears
 * the friend flag in MomentSettings and triggers a background red-dot refresh. Failures are only
 * logged and leave the list unchanged.
 */
package moment2;

import app.api.CompletionCallback;
import app.api.MomentApi;
import app.common.RedDotRefresher;
import app.log.Log2;
import app.moment.MomentInfo;
import app.settings.MomentSettings;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友动态加载管理
 */
public class FriendMomentLoader extends MomentLoader {

    public static final String requestKey = MasterManager.getMasterId() + "_getFriendMomentList";
    private List<MomentInfo> moments = new ArrayList<>();
    /**
     * True until the first successful refresh, which then keeps the friend flag instead of
     * clearing it.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onMomentsLoaded(boolean isRefresh, boolean isSuccess, List<MomentInfo> momentList, String cursor) {
        if (isSuccess) {
            if (isRefresh) {
                moments.clear();
                // Example: after onReset the first refresh leaves the flag set, the second one
                // clears it.
                if (!isFirstLoad) {
                    MomentSettings.setMomentFriend(false);
                    RedDotRefresher.refreshInBackground();
                }
                isFirstLoad = false;
            }
            Log2.error(FriendMomentLoader.class.getSimpleName(), "onLoadMomentComplete momentList size " + momentList.size());
            moments.addAll(momentList);
        } else {
            Log2.error(FriendMomentLoader.class.getSimpleName(), "onLoadMomentComplete isSuccess = " + isSuccess);
        }
    }


    @Override
    public void onReset() {
        // Re-arms the first-load rule so the refresh after a reset again keeps the flag.
        isFirstLoad = true;
        moments.clear();
    }

    @Override
    public MomentInfo getLastMoment() {
        if (null != moments && !moments.isEmpty()) {
            return moments.get(moments.size() - 1);
        }
        return null;
    }

    private FriendMomentLoader() {
    }

    public static FriendMomentLoader getInstance() {
        // Holder is initialized by the JVM only on its first use, so the instance is created
        // lazily and exactly once without locking.
        return Holder.instance;
    }

    @Override
    public String getTransactionKey() {
        return requestKey;
    }

    @Override
    public int getLoaderId() {
        return 5;
    }

    @Override
    protected void prepareParams(boolean b, RequestParams requestParams) {

    }

    @Override
    protected void loadData(RequestParams requestParams, final CompletionCallback<List<MomentInfo>> callback) {
        MomentApi.getConcernedTimeline(requestParams.lastMomentId, callback);
    }

    @Override
    public List<MomentInfo> getMoments() {
        return moments;
    }

    private static class Holder {
        private static final FriendMomentLoader instance = new FriendMomentLoader();
    }
}
