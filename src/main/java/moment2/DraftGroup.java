/*
 * Paging loader for one cursor-based timeline, kept as a single instance shared by the process.
 * loadData sends the request cursor to MomentApi.getFollowTopicTimeline. onMomentsLoaded takes
 * each result, stores the returned cursor, and replaces the list on refresh or appends to it on
 * load-more. Every caller of getInstance shares the same list and cursor, read back through
 * getMoments, getLastMoment and getCursor.
 */
package moment2;

import app.api.CompletionCallback;
import app.api.MomentApi;
import app.moment.MomentInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题广场-已关注话题动态加载管理 (loader 19).
 */
public class DraftGroup extends MomentLoader {

    /**
     * Built from the master id when the class is initialized, so it keeps the id that was current
     * at that moment.
     */
    public static final String requestKey = MasterManager.getMasterId() + "_getFollowTopicTimeline";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DraftGroup instance = null;
    private List<MomentInfo> moments = new ArrayList<>();
    /**
     * Server paging cursor (symbol) from the last successful load. Empty means start from the top.
     */
    private String cursor = "";

    private DraftGroup() {
    }

    public static DraftGroup getInstance() {
        if (instance == null) {
            synchronized (DraftGroup.class) {
                if (instance == null) {
                    instance = new DraftGroup();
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
            // On refresh the old page is cleared before the new moments are appended; on load-more
            // they are added to the end.
            if (isRefresh) {
                moments.clear();
            }
            moments.addAll(momentList);
        }
    }

    @Override
    public MomentInfo getLastMoment() {
        // Returns null when the list is empty.
        if (null != moments && !moments.isEmpty()) {
            return moments.get(moments.size() - 1);
        }
        return null;
    }

    @Override
    public void onReset() {
        // Clears the list but leaves the cursor as it was.
        moments.clear();
    }

    @Override
    public String getTransactionKey() {
        return requestKey;
    }

    @Override
    public int getLoaderId() {
        return 19;
    }

    @Override
    protected void loadData(RequestParams requestParams, final CompletionCallback<List<MomentInfo>> callback) {
        // Pages by cursor: createParams sends "" on refresh and getCursor() otherwise.
        MomentApi.getFollowTopicTimeline(requestParams.cursor, 0, callback);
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
