/*
 * Keeps the app's in-memory moment state in static lists: per-user caches, the signed-in user's
 * published and failed moments, moment news, an attachment cache and recommended rooms. It also
 * drives the network calls that change that state. Most sends start in a public send method that
 * hops to the common thread, where a builder assembles a MomentInfo with attachments. sendMoment
 * then registers the moment as failed, marks it uploading, creates a progress task and routes it
 * by type to an upload path whose callback moves it to the published list and the table. Like,
 * reward, view and share requests are deduplicated through TransactionManager ids that their
 * result handlers end. init loads published moments, drafts and news from the database once, and
 * reset clears the in-memory copies.
 */
package app.session;

import app.config.Event;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.api.CompletionCallback;
import app.api.HttpResult;
import app.api.MomentApi;
import app.common.FilePaths;
import app.common.HonorCache;
import app.common.RedDotRefresher;
import app.common.UserCardManager;
import app.config.base.ConfigTableManager;
import app.config5.GradeLevelParser;
import app.context.AppContext;
import app.context.FileUtils;
import app.database.MainDatabase;
import app.db2.MomentNewsTable;
import app.db2.MomentTable;
import app.focus.MessageTasks;
import app.log.Log2;
import app.location.LocationCenter;
import app.moment.AttachInfo;
import app.moment.AttachList;
import app.moment.AttachUpload;
import app.moment.MomentInfo;
import app.moment.MomentNews;
import app.moment.MomentQuote;
import app.moment.MomentUser;
import app.moment.MomentStats;
import app.moment.ViewerInfo;
import app.message.data.RecommendRoomInfo;
import app.toast.ToastUtil;
import common.audio.AudioHelper;
import common.ui.UserDisplayHelper;
import app.image2.ImageLoader2;
import node.merge.ColorMerger;
import node.merge.GraphicsMerger;
import node.merge.ItemMerger;
import node.merge.NodeMerger;
import node.merge.TextAndChildrenMerger;
import node.merge.ViewStateMerger;
import request.ChatsceneRequest;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.utils.MD5Util;
import cn.velmeria.pengpeng.R;

import moment.PictureMomentEditFragment;

import player.MomentPlayer;
import player.MomentPlayerHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class MomentManager {

    /**
     * Raw loading flag, written only by setLoading; observers read it through
     * distinctLoadingState.
     */
    private static final MutableLiveData<Event<Boolean>> loadingState = new MutableLiveData<>();
    /**
     * Filtered with Transformations.distinctUntilChanged, so an observer is only called when a new
     * value is not equal to the previous one; setLoading already skips posting the same boolean
     * twice.
     */
    private static final LiveData<Event<Boolean>> distinctLoadingState = Transformations.distinctUntilChanged(loadingState);

    /**
     * 已经发布的动态
     */
    private static final SparseArray<List<MomentInfo>> momentsByUser = new SparseArray<>();
    /**
     * The signed-in user's moments confirmed by the server, newest first. Send handlers insert at
     * index 0, init fills it from the table and onFetchResult appends fetched pages; writers lock
     * on the list itself.
     */
    private static final List<MomentInfo> publishedMoments = new ArrayList<>();
    /**
     * Own moments that are new, uploading or failed (states -3, -2, -1 and -4 in this class).
     * sendMoment adds each new moment here before upload and a successful send removes it;
     * hasFailedMoment counts only -1 and -4.
     */
    private static final List<MomentInfo> failedMoments = new ArrayList<>();

    /**
     * 动态消息
     */
    private static final List<MomentNews> newsMoments = new ArrayList<>();

    /** 动态图片缓存 */
    private static final List<AttachInfo> attachCache = new ArrayList<>();
    /**
     * Result of the last hot-timeline fetch. onLatestMomentsResult replaces it wholesale and
     * getLatestMoments creates it empty, so it is null until one of them runs.
     */
    private static List<MomentInfo> latestMoments;
    /**
     * Recommended rooms keyed by user id, filled by onGetRecommendList and read for the signed-in
     * user by getRecommendList.
     */
    private static final SparseArray<List<RecommendRoomInfo>> recommendMoments = new SparseArray<>();
    /**
     * Wall-clock millis of the last hot-timeline request; loadLatestMoments uses it to allow at
     * most one unforced fetch per ten minutes.
     */
    private static long lastFetchTime = 0L;
    private static boolean pendingSync = false;

    /**
     * Guards init and reset so each does its work once per cycle: init sets it true, reset sets it
     * back to false.
     */
    private static boolean dataInitialized = false;
    /**
     * The single current upload-progress task. prepareUploadTask replaces it on every send, so
     * only the callback of the most recent send can finish it.
     */
    private static AttachUpload uploadTask;

    public static int pendingCount;


    /**
     * When true, createMoment writes the current city into a new moment's stats label; otherwise
     * the label is empty.
     */
    public static boolean showSign = false;

    /**
     * 设置动态loading展示状态
     */
    @MainThread
    public static void setLoading(boolean show) {
        // A null event means nothing has been posted yet, so the first call always posts; setValue
        // needs the main thread, hence @MainThread.
        Event<Boolean> oldEvent = loadingState.getValue();
        /*
         * 当新值与旧值相同时，不更新，防止页面重复回调。如：
         *     旧值  true
         *     新值  true
         * 此时不更新，因为已经展示loading了。
         */
        if (oldEvent == null || oldEvent.getContent() != show)
            loadingState.setValue(new Event<>(show));
    }

    /**
     * loading状态
     */
    @MainThread
    public static LiveData<Event<Boolean>> getLoadingState() {
        return distinctLoadingState;
    }

    /**
     * Returns the live cached list for a user, creating and registering an empty one on first
     * access, so later calls get the same instance. deleteMoment and onFetchResult rely on that
     * identity to synchronize on the returned list while changing it.
     */
    public static List<MomentInfo> getUserMoments(int forUser) {
        synchronized (momentsByUser) {
            List<MomentInfo> result = momentsByUser.get(forUser);
            if (result == null) {
                result = new ArrayList<>();
                momentsByUser.put(forUser, result);
            }

            return result;
        }
    }

    /**
     * A later getUserMoments creates a fresh empty list, so code still holding the old list no
     * longer touches the cache.
     */
    public static void clearUserMoments(int clearedUser) {
        synchronized (momentsByUser) {
            momentsByUser.remove(clearedUser);
        }
    }

    /**
     * Builds a new display list: the user's cached moments, then for the signed-in user the failed
     * and published moments, with duplicates dropped by MomentInfo equality keeping the first
     * copy. The first pinned moment then moves to the front. Example: cache [A, B] and published
     * [B, C(pinned)] give [A, B, C], then [C, A, B].
     */
    public static List<MomentInfo> getMergedMoments(int userId) {
        List<MomentInfo> all = new ArrayList<>();
        List<MomentInfo> result = new ArrayList<>();
        // Set.add returns false for a moment already seen, which drops duplicates from the three
        // sources while keeping list order.
        Set<MomentInfo> set = new HashSet<>();
        all.addAll(getUserMoments(userId));
        if (userId == MasterManager.getMasterId()) {
            all.addAll(getFailedMoments());
            all.addAll(getPublishedMoments());
        }
        for (MomentInfo moment : all) {
            if (set.add(moment)) {
                result.add(moment);
            }
        }

        // Only the first pinned moment is moved; later pinned ones keep their place. Null entries
        // are skipped here but stay in the result.
        MomentInfo topped = null;
        ListIterator<MomentInfo> iter = result.listIterator();
        while (iter.hasNext()) {
            MomentInfo moment = iter.next();
            if (moment != null && moment.isPinned()) {
                topped = moment;
                iter.remove();
                break;
            }
        }

        if (topped != null) {
            result.add(0, topped);
        }

        return result;
    }

    /**
     * Searches only the per-user cache, not the failed or published lists; returns null when no
     * entry has the id.
     */
    public static MomentInfo findMoment(int forUser, String momentId) {
        for (MomentInfo moment : getUserMoments(forUser)) {
            if (moment != null && moment.getMomentId().equals(momentId)) {
                return moment;
            }
        }

        return null;
    }

    public static List<MomentInfo> getPublishedMoments() {
        return publishedMoments;
    }

    public static List<MomentInfo> getFailedMoments() {
        return failedMoments;
    }


    /**
     * Sends a like request once per moment. The transaction id is prefix plus author id plus
     * moment id: user 42 and moment "123" give "moment_like42123". If TransactionManager reports
     * that id as repeated, nothing is sent. The like control stays disabled until onLikeResult
     * enables it again. A current like state of 1 sends 1; any other state sends 2.
     */
    public static void likeMoment(MomentInfo moment) {
        //创建交易
        final String lod = "moment_like";
        String tid = lod + moment.getUserId() + moment.getMomentId();
        // 15000 and 10000 ms are the two timing arguments of the transaction; reward, view and
        // share pass the same values.
        if (TransactionManager.newTransaction(tid, null, 15 * 1000L, 10 * 1000L, null).isRepeated()) {
            return;
        }
        MomentActions.setLikeEnabled(false);
        MomentApi.likeMoment(moment, 0,
                moment.getLikeInfo().getState() != 1 ? 2 : 1, result -> onLikeResult(moment, tid, result));
    }

    /**
     * Same dedup scheme as likeMoment with the "moment_reward" prefix; actionId goes to the
     * request and onRewardResult ends the transaction.
     */
    public static void rewardMoment(MomentInfo moment, int actionId) {
        //创建交易
        final String lod = "moment_reward";
        String tid = lod + moment.getUserId() + moment.getMomentId();
        if (TransactionManager.newTransaction(tid, null, 15 * 1000L, 10 * 1000L, null).isRepeated()) {
            return;
        }

        MomentApi.rewardMoment(moment, actionId, result -> onRewardResult(moment, tid, result));
    }

    /**
     * Records a view at most once. It returns early for the signed-in user's own moments and for
     * moments whose viewer list already holds that user, then deduplicates in-flight requests by
     * transaction id.
     */
    public static void viewMoment(MomentInfo moment) {
        //不对自己的动态进行访问
        if (moment.getUserId() == MasterManager.getMasterId()) {
            return;
        }
        List<ViewerInfo> list = moment.getViewerInfo().getViewers();
        if (list != null && !list.isEmpty()) {
            for (ViewerInfo v : list) {
                if (v.getUserId() == MasterManager.getMasterId()) {
                    return;
                }
            }
        }
        //创建交易
        final String lod = "moment_view";
        String tid = lod + moment.getUserId() + moment.getMomentId();
        if (TransactionManager.newTransaction(tid, null, 15 * 1000L, 10 * 1000L, null).isRepeated()) {
            return;
        }
        MomentApi.addMomentViewer(
                moment, result -> onViewResult(moment, tid, result));
    }

    /**
     * Success refreshes the moment and code -8 shows the moment-deleted toast. The transaction is
     * ended with the result code in every case.
     */
    private static void onViewResult(MomentInfo moment, String tid, HttpResult result) {
        int errorCode = result.getCode();
        if (result.isSuccess()) {
            refreshMoment(moment);
        } else if (errorCode == -8) {
            ToastUtil.showToastRes(R.string.vst_string_moment_operation_delete_moment_failure_tip);
        }

        TransactionManager.endTransaction(tid, errorCode);
    }

    /**
     * Increments the share count on the server under a "moment_share" transaction id;
     * onShareResult applies the count locally.
     */
    public static void shareMoment(MomentInfo moment) {
        //创建交易
        final String lod = "moment_share";
        String tid = lod + moment.getUserId() + moment.getMomentId();
        if (TransactionManager.newTransaction(tid, null, 15 * 1000L, 10 * 1000L, null).isRepeated()) {
            return;
        }

        MomentApi.incrementShareCount(
                moment, result -> onShareResult(moment, tid, result));

    }

    /**
     * 上传不含附件的动态
     */
    private static void uploadMomentDirect(MomentInfo moment, int remindId) {
        // MomentApi.sendMoment gets the deep copy, not the live object. handleSendResult receives
        // both so it can delete the copy's table row and save the live moment.
        MomentInfo newMoment = moment.deepCopy();

        MomentApi.sendMoment(newMoment, remindId,
                result -> handleSendResult(moment, newMoment, result));
    }

    /**
     * finishUploadTask runs before anything else, so the progress task completes whatever the
     * outcome.
     */
    private static void handleSendResult(MomentInfo moment, MomentInfo newMoment, HttpResult result) {
        finishUploadTask(moment);

        int errorCode = 0;
        errorCode = result.getCode();

        if (result.isSuccess()) {
            synchronized (failedMoments) {
                // Both the copy and the live moment are removed; List.remove drops only the first
                // element equal to each.
                failedMoments.remove(newMoment);
                failedMoments.remove(moment);
            }

            synchronized (publishedMoments) {
                // The live moment, not the copy, becomes the published entry and is the one saved
                // to the table below.
                publishedMoments.add(0, moment);
            }

            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).deleteMomentRecursive(newMoment);
            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(moment);

            // 2147483645 is the forward type set by buildForwardMoment; a successful forward posts
            // its quote type plus one and its quote content as message arguments.
            if (moment.getType() == 2147483645 && moment.getQuoteInfo() != null) {
                MessageProxy.sendMessage(40200044, moment.getQuoteInfo().getQuoteType() + 1, moment.getQuoteInfo().getQuoteContent());
            }
            MessageProxy.sendEmptyMessage(40200016);
        } else if (errorCode == -123) {
            synchronized (failedMoments) {
                failedMoments.remove(newMoment);
                failedMoments.remove(moment);
            }

            ToastUtil.showToastRes(R.string.moment_share_fail_origin_deleted);
            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).deleteMomentRecursive(newMoment);
            MessageProxy.sendMessage(40200021, newMoment.getMomentId());
        } else {
            // Any other failure marks the live moment -1, or -4 for code -115; both states make
            // hasFailedMoment true. -134 adds only a toast.
            moment.setState(-1);
            if (errorCode == -134) {
                ToastUtil.showToastRes(R.string.moment_send_fail_forbidden);
            } else if (errorCode == -115) {
                moment.setState(-4);
            }

            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(moment);
            MessageProxy.sendEmptyMessage(40200009);
        }
    }

    /**
     * Success adds one to the local counter when counter info exists, then posts the favorite and
     * refreshes. Errors -1, -8 and -110 each show their own toast and anything else a generic
     * share failure; the transaction always ends with the code.
     */
    private static void onShareResult(MomentInfo moment, String tid, HttpResult result) {
        int errorCode = result.getCode();
        if (result.isSuccess()) {
            if (moment.getCounterInfo() != null) {
                moment.getCounterInfo().setCount(moment.getCounterInfo().getCount() + 1);
            }
            //显示已分享
            SessionManager2.postFavorite(moment);
            refreshMoment(moment);
        } else if (errorCode == -1) {
            ToastUtil.showToastRes(R.string.moment_share_failed_relay_moment_deleted);
        } else if (errorCode == -8) {
            ToastUtil.showToastRes(R.string.vst_string_moment_operation_delete_moment_failure_tip);
        } else if (errorCode == -110) {
            ToastUtil.showToastRes(R.string.blanklist_tip_you_have_been_joined);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_share_failed);
        }

        TransactionManager.endTransaction(tid, errorCode);
    }


    /**
     * Never returns null, because it creates and stores an empty list when no fetch has succeeded.
     * A later successful fetch replaces the field, so a list returned earlier does not see new
     * results.
     */
    public static List<MomentInfo> getLatestMoments() {
        if (latestMoments == null) {
            latestMoments = new ArrayList<>();
        }
        return latestMoments;
    }


    /**
     * Inserts at the front unless an equal item is already present. Even for a duplicate it still
     * refreshes the red dot and queues a table save on the common thread, and the save then posts
     * a message.
     */
    public static void addNews(MomentNews news) {
        synchronized (newsMoments) {
            if (!newsMoments.contains(news)) {
                newsMoments.add(0, news);
            }
            RedDotRefresher.refresh();
            Dispatcher.runOnCommonThread(() -> saveNewsToTable(news));
        }
    }

    private static void saveNewsToTable(MomentNews news) {
        DatabaseManager.getDataTable(MainDatabase.class, MomentNewsTable.class).saveMoment(news);
        MessageProxy.sendEmptyMessage(40200008);
    }

    /**
     * 清空动态返回的消息列表
     */
    public static void clearNews() {
        // Memory is cleared under the lock and the table is emptied later on the common thread, so
        // for a short time the table still holds rows the list no longer has.
        synchronized (newsMoments) {
            newsMoments.clear();
        }
        RedDotRefresher.refresh();
        Dispatcher.runOnCommonThread(MomentManager::clearNewsTable);
    }

    private static void clearNewsTable() {
        DatabaseManager.getDataTable(MainDatabase.class, MomentNewsTable.class).clearAll();
    }

    public static void removeNews(MomentNews news) {
        synchronized (newsMoments) {
            // Loops over a snapshot so removing from the live list does not disturb the loop;
            // every entry equal to news is removed, not only the first.
            List<MomentNews> list = new ArrayList<>(getNews());
            for (MomentNews n : list) {
                if (n.equals(news)) {
                    getNews().remove(n);
                }
            }
        }
        RedDotRefresher.refresh();
        Dispatcher.runOnCommonThread(() -> removeNewsFromTable(news));
    }

    private static void removeNewsFromTable(MomentNews news) {
        DatabaseManager.getDataTable(MainDatabase.class, MomentNewsTable.class).deleteMoment(news);
    }

    /**
     * Removes every news item with a matching moment id, logging each item it checks. Table rows
     * are then deleted by root moment id on the common thread.
     */
    public static void removeNewsByMomentId(String momentId) {
        synchronized (newsMoments) {
            List<MomentNews> list = new ArrayList<>(newsMoments);
            for (MomentNews news : list) {
                log(news.toString());
                if (news.getMomentId().equals(momentId)) {
                    newsMoments.remove(news);
                }
            }
        }
        RedDotRefresher.refresh();
        Dispatcher.runOnCommonThread(() -> removeNewsTable(momentId));
    }

    private static void removeNewsTable(String momentId) {
        DatabaseManager.getDataTable(MainDatabase.class, MomentNewsTable.class).deleteByRootMomentId(momentId);
    }

    /**
     * State 0 moments exist on the server, so deletion goes through the API and finishes in
     * onDeleteResult. Any other state is local only: the moment leaves the failed list and the
     * signed-in user's cache, its images and table row are deleted, and success is reported at
     * once without a request.
     */
    public static void deleteMoment(MomentInfo moment) {
        if (moment.getState() == 0) {
            MomentApi.deleteMoment(moment, result -> dispatchDeleteResult(moment, result));
        } else {
            synchronized (failedMoments) {
                failedMoments.remove(moment);
            }
            // Locks and removes through the instance getUserMoments returns, which is the same
            // registered list each time.
            synchronized (getUserMoments(MasterManager.getMasterId())) {
                getUserMoments(MasterManager.getMasterId()).remove(moment);
            }
            //删除动态时需要同时清理图片
            for (AttachInfo attach : moment.getAttachments().getAttachList()) {
                ImageLoader2.getInstance().deleteImages(attach);
            }
            Dispatcher.runOnCommonThread(() -> removeMomentFromTable(moment));

            MessageProxy.sendMessage(40200003, 0, moment);
            SessionManager2.updateMomentInGroups(moment);
            ToastUtil.showToastRes(R.string.vst_string_common_delete_success);
        }
        RedDotRefresher.refresh();
    }

    /**
     * Moves handling to the UI thread, where onDeleteResult shows toasts and updates the lists.
     */
    private static void dispatchDeleteResult(MomentInfo moment, HttpResult result) {
        Dispatcher.runOnUiThread(() -> onDeleteResult(result, moment));
    }

    /**
     * On success removes the moment from published or failed by its state, from the user cache and
     * from news, and deletes its images and table row. Listeners get message 40200003 with 0 for
     * success or -1 for failure, followed by a matching toast.
     */
    private static void onDeleteResult(HttpResult result, MomentInfo moment) {
        if (result.isSuccess()) {
            if (moment.getState() == 0) {
                synchronized (publishedMoments) {
                    publishedMoments.remove(moment);
                }
            } else {
                synchronized (failedMoments) {
                    failedMoments.remove(moment);
                }
            }
            synchronized (getUserMoments(MasterManager.getMasterId())) {
                getUserMoments(MasterManager.getMasterId()).remove(moment);
            }
            for (AttachInfo attach : moment.getAttachments().getAttachList()) {
                ImageLoader2.getInstance().deleteImages(attach);
            }
            removeNewsByMomentId(moment.getMomentId());
            Dispatcher.runOnCommonThread(() -> deleteMomentFromTable(moment));
        }
        if (result.isSuccess()) {
            SessionManager2.updateMomentInGroups(moment);
        }
        MessageProxy.sendMessage(40200003, result.isSuccess() ? 0 : -1, moment);
        if (result.isSuccess()) {
            ToastUtil.showToastRes(R.string.vst_string_common_delete_success);
        } else {
            ToastUtil.showToastRes(R.string.moment_delete_fail);
        }
    }

    private static void deleteMomentFromTable(MomentInfo moment) {
        DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).deleteMomentRecursive(moment);
    }

    private static void removeMomentFromTable(MomentInfo moment) {
        DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).deleteMomentRecursive(moment);
    }


    /**
     * Ignores null and any moment whose id is already listed; new entries go to the front. Calling
     * findFailedMoment while holding the lock works because Java monitors are reentrant.
     */
    public static void addFailedMoment(MomentInfo moment) {
        if (moment == null) {
            return;
        }

        synchronized (failedMoments) {
            if (findFailedMoment(moment.getMomentId()) == null) {
                failedMoments.add(0, moment);
            }
        }
    }

    /**
     * Matches by moment id and skips entries that have no id; a null id returns null without
     * taking the lock.
     */
    public static MomentInfo findFailedMoment(String momentId) {
        if (momentId != null) {
            synchronized (failedMoments) {
                for (MomentInfo m : failedMoments) {
                    if (m.getMomentId() != null && m.getMomentId().equals(momentId)) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    public static List<MomentNews> getNews() {
        return newsMoments;
    }


    /**
     * Returns a new options object on each call: the app icon as placeholder and failure image,
     * with center-crop scaling.
     */
    public static DisplayOptions getDisplayOptions() {
        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.app_icon);
        options.setFailureImageResID(R.drawable.app_icon);
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        return options;
    }


    /**
     * Runs once until reset. It copies the default avatar asset to disk if missing, then replaces
     * the published list with getMomentList(0L), the failed list with the drafts and the news list
     * with the news table. A null table result leaves that list empty.
     */
    public static void init() {
        if (!dataInitialized) {
            log("init moment data.");
            dataInitialized = true;

            // copy default avatar
            String localAvatarPath = FilePaths.getDefaultAvatarPath();
            if (!FileUtils.exists(localAvatarPath)) {
                FileUtils.copyAsset(AppContext.getContext().getAssets(), "moment_default_avatar.png", localAvatarPath);
            }

            List<MomentInfo> published = DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).getMomentList(0L);
            synchronized (publishedMoments) {
                publishedMoments.clear();
                log("table moment data " + (published == null ? null : " size : " + published.size()));
                if (published != null) {
                    publishedMoments.addAll(published);
                }
            }

            List<MomentInfo> failed = DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).getDraftList();
            synchronized (failedMoments) {
                failedMoments.clear();
                log("table failed moment data " + (failed == null ? null : " size : " + failed.size()));
                if (failed != null) {
                    failedMoments.addAll(failed);
                }
            }

            List<MomentNews> news = DatabaseManager.getDataTable(MainDatabase.class, MomentNewsTable.class).getAllMoments();
            synchronized (newsMoments) {
                newsMoments.clear();
                log("table moment news data " + (news == null ? null : " size : " + news.size()));
                if (news != null) {
                    newsMoments.addAll(news);
                }
            }

            RedDotRefresher.refresh();
        }
    }

    /**
     * Clears only the in-memory caches and re-arms init; table rows stay, so the next init reloads
     * them.
     */
    public static void reset() {
        if (dataInitialized) {
            log("reset moment data.");
            dataInitialized = false;

            synchronized (momentsByUser) {
                momentsByUser.clear();
            }

            synchronized (publishedMoments) {
                publishedMoments.clear();
            }

            synchronized (failedMoments) {
                failedMoments.clear();
            }

            synchronized (newsMoments) {
                newsMoments.clear();
            }

            synchronized (attachCache) {
                attachCache.clear();
            }

            synchronized (recommendMoments) {
                recommendMoments.clear();
            }

        }
    }

    /**
     * Requests a page of a user's moments starting at timestamp; the caches are updated before
     * callback runs.
     */
    public static void loadMoments(int forUser, long timestamp, int size, CompletionCallback<List<MomentInfo>> callback) {
        MomentApi.getUserMomentList(forUser, timestamp, size, "", result -> {
            onFetchResult(forUser, callback, result);
        });
    }

    /**
     * For the signed-in user the page is appended to published, after clearing it on a refresh.
     * The user cache is then rebuilt as failed moments followed by published ones, and the page is
     * written to the table on the common thread. For other users the page is appended to their
     * cache, cleared first on refresh. callback gets the result even on failure.
     */
    private static void onFetchResult(int forUser, CompletionCallback callback, HttpResult result) {
        if (result.isSuccess()) {
            if (forUser == MasterManager.getMasterId()) {
                if (result.isRefresh()) {
                    synchronized (publishedMoments) {
                        publishedMoments.clear();
                    }
                }
                synchronized (publishedMoments) {
                    publishedMoments.addAll((List<MomentInfo>) result.getObject());
                }
                // Locks nest in the order user list, then failed, then published.
                synchronized (getUserMoments(forUser)) {
                    getUserMoments(forUser).clear();
                    synchronized (failedMoments) {
                        synchronized (publishedMoments) {
                            getUserMoments(forUser).addAll(failedMoments);
                            getUserMoments(forUser).addAll(publishedMoments);
                        }
                    }
                }
                Dispatcher.runOnCommonThread(() -> saveFetchedMoments(result));
            } else {
                synchronized (getUserMoments(forUser)) {
                    if (result.isRefresh()) {
                        getUserMoments(forUser).clear();
                    }
                    getUserMoments(forUser).addAll((List<MomentInfo>) result.getObject());
                }
            }

        }
        callback.onCompleted(result);
    }

    private static void saveFetchedMoments(HttpResult result) {
        DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).replaceMoments((List) result.getObject());
    }

    public static AttachUpload getUploadTask() {
        return uploadTask;
    }

    /**
     * Uses moment type 2; sendPublishedRecordMoment uses 3, which also shows the
     * published-at-moment toast after a successful send.
     */
    public static void sendRecordMoment(String imagePath, String recordPath, String content, int type,
                                        List<MomentUser> atUsers, boolean toWorld, int remindId, List<Integer> tags) {
        postRecordMoment(imagePath, recordPath, content, 2, type, atUsers, toWorld, remindId, tags);
    }

    public static void sendPublishedRecordMoment(String imagePath, String recordPath, String content, int type,
                                                 List<MomentUser> atUsers, boolean toWorld, int remindId, List<Integer> tags) {
        postRecordMoment(imagePath, recordPath, content, 3, type, atUsers, toWorld, remindId, tags);
    }

    /**
     * Logs the inputs, then builds and sends on the common thread, where buildRecordMoment copies
     * files and reads the audio duration.
     */
    private static void postRecordMoment(String imagePath, String recordPath, String content, int momentType, int type,
                                         List<MomentUser> atUsers, boolean toWorld, int remindId, List<Integer> tags) {

        log("sendRecordMoment, imagePath:" + imagePath + ", recordPath:" + recordPath + ", content:" + content + ", type:" + momentType);
        Dispatcher.runOnCommonThread(() ->
                buildRecordMoment(momentType, content, type, atUsers, tags, imagePath, recordPath, toWorld, remindId));
    }


    /**
     * Saving the first frame, copying the video and sending all run on the common thread in
     * buildVideoMoment.
     */
    public static void sendVideoMoment(Bitmap videoFirstFrame, String imagePath, String videoPath,
                                       String content, boolean isMutedVideo, int type, List<MomentUser> atUsers, int remindId, List<Integer> tags) {

        log("sendVideoMoment, imagePath:" + imagePath + ", videoPath:" + videoPath + ", content:" + content);
        Dispatcher.runOnCommonThread(() ->
                buildVideoMoment(videoFirstFrame, imagePath, isMutedVideo, content, type, atUsers, tags, videoPath, remindId));
    }

    public static void sendPictureMoment(String content, int contentType, List<String> paths, List<MomentUser> atUsers,
                                         int remindId, List<Integer> tags, boolean toWorld) {
        Dispatcher.runOnCommonThread(() -> buildPictureMoment(content, contentType, atUsers, tags, toWorld, remindId, paths));
    }

    public static void sendForwardMoment(String content, MomentInfo momentInfo, int contentType, List<MomentUser> atUsers,
                                         int remindId, List<Integer> tags) {
        Dispatcher.runOnCommonThread(() -> buildForwardMoment(content, contentType, atUsers, tags, momentInfo, remindId));
    }

    public static void sendThemeTalkMoment(String content, String hotContent, List<MomentUser> atUsers, int remindId,
                                           String title, String thumb) {
        Dispatcher.runOnCommonThread(() -> buildContentMoment(content, atUsers, hotContent, title, thumb, remindId));
    }

    public static void sendTextMoment(String content, int type, List<MomentUser> atUsers, int remindId, List<Integer> tags) {
        Dispatcher.runOnCommonThread(() -> buildEmptyMoment(content, type, atUsers, tags, remindId));
    }

    /**
     * Appends a newline and a fixed localized suffix to the text, then sends a type 12 moment
     * whose extra field holds momentId.
     */
    public static void postTalkMoment(String text, String momentId, List<MomentUser> atUsers) {
        String content = text + "\n" + AppContext.getString(R.string.vst_string_music_comment_moment_talk);
        Dispatcher.runOnCommonThread(() -> sendTalkMoment(content, atUsers, momentId));
    }

    private static void sendTalkMoment(String content, List<MomentUser> atUsers, String extra) {
        MomentInfo moment = createMoment(12, content, 0, atUsers, null);
        moment.setExtra(extra);
        sendMoment(moment, 0);
    }

    /**
     * Entry point for every builder and for resends. A new moment (-3) is added to the failed
     * list, saved to the table as a -1 copy and put first in the signed-in user's cache. An
     * uploading moment (-2) returns at once, which blocks double sends. Every attachment file must
     * then exist, or the moment turns -1 and the send stops. Finally the moment turns -2, gets a
     * progress task and is routed by type.
     */
    public static void sendMoment(MomentInfo moment, int actionId) {
        if (moment.getState() == -3) {
            log("sendMoment, state == NEW");

            MomentManager.addFailedMoment(moment);
            MomentInfo dbMoment = moment.deepCopy();
            dbMoment.setState(-1);
            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(dbMoment);

            synchronized (getUserMoments(MasterManager.getMasterId())) {
                getUserMoments(MasterManager.getMasterId()).add(0, moment);
            }
            MessageProxy.sendEmptyMessage(40200001);
        }

        if (moment.getState() == -2) {
            log("sendMoment, state == UPLOADING");
            return;
        }

        for (AttachInfo attach : moment.getAttachments().getAttachList()) {
            attach.setUploadState(-2);

            String path;

            // Types 3 and 8 are looked up at the image loader's large size, type 6 through the
            // video save path, and anything else as a record file.
            if (attach.getAttachType() == 3 || attach.getAttachType() == 8) {
                path = ImageLoader2.getInstance().getImagePath(attach, "l");
            } else if (attach.getAttachType() == 6) {
                path = VideoThumbnailUtil.getVideoSavePath(attach);
            } else {
                path = RecordController.getRecordFilePath(attach);
            }

            log("verify path: " + path);
            // A missing file stops the whole send; attachments checked before it are already set
            // to upload state -2.
            if (!new File(path).exists()) {
                ToastUtil.showToastRes(R.string.moment_attach_not_exist);
                Log2.warn("is not exists path: " + path + "--moment_type=" + moment.getType());
                moment.setState(-1);
                MessageProxy.sendEmptyMessage(40200009);
                return;
            }
        }

        moment.setState(-2);
        MessageProxy.sendEmptyMessage(40200001);

        prepareUploadTask(moment);

        // Types 7, 8, 9 and 11 come from buildPictureMoment and upload attachments first; 1,
        // 2147483645, 5 and 12 carry no attachment and post directly; 6 and 10 are video;
        // everything else, including record types 2 and 3, goes to uploadPictureMoment.
        if (moment.getType() == 7 || moment.getType() == 8 ||
                moment.getType() == 9 || moment.getType() == 11) {
            uploadMomentWithAttachments(moment, actionId);
        } else if (moment.getType() == 1) {
            uploadMomentDirect(moment, actionId);
        } else if (moment.getType() == 2147483645) {
            uploadMomentDirect(moment, actionId);
        } else if (moment.getType() == 5) {
            uploadMomentDirect(moment, actionId);
        } else if (moment.getType() == 12) {
            uploadMomentDirect(moment, actionId);
        } else if (moment.getType() == 6 || moment.getType() == 10) {
            uploadVideoMoment(moment, actionId);
        } else {
            uploadPictureMoment(moment, actionId);
        }
    }

    /**
     * 上传图片动态
     */
    private static void uploadMomentWithAttachments(MomentInfo moment, int actionId) {
        // The copy is taken before upload while the live moment goes to the API; both reach
        // onAttachMomentSent.
        MomentInfo dbMoment = moment.deepCopy();
        AttachList attach = moment.getAttachments();

        MomentApi.uploadAttachments(moment.getMomentId(), moment.getType(), attach.getAttachList(),
                success -> onAttachesUploaded(moment, actionId, dbMoment, success));

    }

    /**
     * needAttach is the upload callback's success flag; when false the moment is marked -1, saved
     * and its progress task finished without sending.
     */
    private static void onAttachesUploaded(MomentInfo moment, int actionId, MomentInfo dbMoment, boolean needAttach) {
        if (needAttach) {
            MomentApi.sendMoment(moment, actionId, result -> onAttachMomentSent(dbMoment, moment, result));
        } else {
            finishUploadTask(moment);
            moment.setState(-1);
            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(moment);
            MessageProxy.sendEmptyMessage(40200009);
        }
    }

    /**
     * Called with the pre-upload copy as sourceMoment and the live moment as dbMoment. On success
     * the live moment moves from failed to published, the copy's table row is replaced by the live
     * one, and each attachment's large, small and middle local images are deleted. On failure the
     * live moment becomes -1, or -4 for -115.
     */
    private static void onAttachMomentSent(MomentInfo sourceMoment, MomentInfo dbMoment, HttpResult result) {
        finishUploadTask(sourceMoment);

        int errorCode = 0;
        if (result.isSuccess()) {
            synchronized (failedMoments) {
                failedMoments.remove(sourceMoment);
                failedMoments.remove(dbMoment);
            }

            synchronized (publishedMoments) {
                publishedMoments.add(0, dbMoment);
            }

            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).deleteMomentRecursive(sourceMoment);
            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(dbMoment);

            for (AttachInfo attach : sourceMoment.getAttachments().getAttachList()) {
                String largePath = ImageLoader2.getInstance().getImagePath(attach, "l");
                String smallPath = ImageLoader2.getInstance().getImagePath(attach, "s");
                String middlePath = ImageLoader2.getInstance().getImagePath(attach, "m");
                FileUtils.delete(largePath);
                FileUtils.delete(smallPath);
                FileUtils.delete(middlePath);
            }

            MessageProxy.sendEmptyMessage(40200016);
        } else {
            errorCode = result.getCode();
            dbMoment.setState(-1);
            if (errorCode == -134) {
                ToastUtil.showToastRes(R.string.moment_send_fail_forbidden);
            } else if (errorCode == -115) {
                dbMoment.setState(-4);
            }

            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(dbMoment);
            MessageProxy.sendEmptyMessage(40200009);
        }
    }

    /**
     * Called with the copy first and the live moment second, like the other upload paths. It
     * expects attachment 0 to be the image and 1 the recording, the layout buildRecordMoment
     * creates.
     */
    private static void onRecordMomentSent(MomentInfo moment, MomentInfo dbMoment, HttpResult result) {
        finishUploadTask(moment);

        log("send moment success: " + result.isSuccess());

        int errorCode = 0;
        errorCode = result.getCode();

        if (result.isSuccess()) {
            synchronized (failedMoments) {
                failedMoments.remove(moment);
                failedMoments.remove(dbMoment);
            }

            synchronized (publishedMoments) {
                publishedMoments.add(0, dbMoment);
            }

            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).deleteMomentRecursive(moment);
            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(dbMoment);

            AttachInfo attach = moment.getAttachments().getAttachList().get(0);
            String attachPath = ImageLoader2.getInstance().getImagePath(attach, "l");
            String picPath = ImageLoader2.getInstance().getImagePath(attach, "s");
            FileUtils.delete(attachPath);
            FileUtils.delete(picPath);
            FileUtils.delete(ImageLoader2.getInstance().getImagePath(attach, "m"));

            AttachInfo audit = moment.getAttachments().getAttachList().get(1);
            String recordPath = RecordController.getRecordFilePath(audit);
            // Recordings whose path contains "record_screen" stay on disk; others are deleted
            // after a successful send.
            if (!recordPath.contains("record_screen")) {
                FileUtils.delete(recordPath);
            }

            if (dbMoment.getType() == 3) {
                ToastUtil.showToastRes(R.string.moment_published_at_moment);
            }

            // For a to-world moment of type 2 or 3, recordThreadAction(2) is sent once per image
            // attachment of type 3.
            for (AttachInfo attachInfo : dbMoment.getAttachments().getAttachList()) {
                if (attachInfo.getAttachType() == 3 &&
                        (dbMoment.getType() == 2
                                || dbMoment.getType() == 3)
                        && dbMoment.isToWorld()) {
                    MomentApi.recordThreadAction(2);
                }
            }

            MessageProxy.sendEmptyMessage(40200016);
        } else {
            dbMoment.setState(-1);
            if (errorCode == -134) {
                ToastUtil.showToastRes(R.string.moment_send_fail_forbidden);
            } else if (errorCode == -115) {
                dbMoment.setState(-4);
            }

            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(dbMoment);
            MessageProxy.sendEmptyMessage(40200009);
        }
    }

    /**
     * Like onAttachesUploaded, but passes the copy and the live moment to onRecordMomentSent.
     */
    private static void onRecordAttachesUploaded(MomentInfo moment, int actionId, MomentInfo dbMoment, boolean needAttach) {
        if (needAttach) {
            MomentApi.sendMoment(moment, actionId, result -> onRecordMomentSent(dbMoment, moment, result));
        } else {
            finishUploadTask(moment);
            moment.setState(-1);
            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(moment);
            MessageProxy.sendEmptyMessage(40200009);
        }
    }

    /**
     * 上传含录音的动态
     */
    private static void uploadPictureMoment(MomentInfo moment, int actionId) {
        // Handles every type sendMoment does not route elsewhere, including record types 2 and 3;
        // the upload result goes to onRecordAttachesUploaded.
        MomentInfo dbMoment = moment.deepCopy();
        MomentManager.log("call uploadPictureAttach method");

        MomentApi.uploadAttachments(moment.getMomentId(), moment.getType(), moment.getAttachments().getAttachList(),
                success -> onRecordAttachesUploaded(moment, actionId, dbMoment, success));

    }

    /**
     * Video counterpart of onRecordMomentSent, where attachment 0 is the first-frame image and 1
     * the video. The video file is kept if its path contains "record_screen" or if the current
     * player is playing that exact path; otherwise it is deleted.
     */
    private static void onSendFinished(MomentInfo sourceMoment, MomentInfo dbMoment, HttpResult result) {
        finishUploadTask(sourceMoment);

        log("send moment success: " + result.isSuccess());

        int errorCode = 0;
        errorCode = result.getCode();

        if (result.isSuccess()) {
            synchronized (failedMoments) {
                failedMoments.remove(sourceMoment);
                failedMoments.remove(dbMoment);
            }

            synchronized (publishedMoments) {
                publishedMoments.add(0, dbMoment);
            }

            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).deleteMomentRecursive(sourceMoment);
            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(dbMoment);

            AttachInfo attach = sourceMoment.getAttachments().getAttachList().get(0);
            String attachPath = ImageLoader2.getInstance().getImagePath(attach, "l");
            String picPath = ImageLoader2.getInstance().getImagePath(attach, "s");
            FileUtils.delete(attachPath);
            FileUtils.delete(picPath);
            FileUtils.delete(ImageLoader2.getInstance().getImagePath(attach, "m"));

            AttachInfo audit = sourceMoment.getAttachments().getAttachList().get(1);
            String recordPath = VideoThumbnailUtil.getVideoSavePath(audit);
            if (!recordPath.contains("record_screen")) {
                MomentPlayer player = MomentPlayerHolder.getInstance().getCurrentPlayer();
                if (player == null || player.getUrl() == null || !player.getUrl().equals(recordPath) || !player.isPlaying()) {
                    FileUtils.delete(recordPath);
                }
            }

            if (dbMoment.getType() == 3) {
                ToastUtil.showToastRes(R.string.moment_published_at_moment);
            }

            MessageProxy.sendEmptyMessage(40200016);
        } else {
            dbMoment.setState(-1);
            if (errorCode == -134) {
                ToastUtil.showToastRes(R.string.moment_send_fail_forbidden);
            } else if (errorCode == -115) {
                dbMoment.setState(-4);
            }

            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(dbMoment);
            MessageProxy.sendEmptyMessage(40200009);
        }
    }

    /**
     * Like onAttachesUploaded, but passes the copy and the live moment to onSendFinished.
     */
    private static void onVideoAttachesUploaded(MomentInfo moment, int actionId, MomentInfo dbMoment, boolean needAttach) {
        if (needAttach) {
            MomentApi.sendMoment(moment, actionId, result -> onSendFinished(dbMoment, moment, result));
        } else {
            finishUploadTask(moment);
            moment.setState(-1);
            DatabaseManager.getDataTable(MainDatabase.class, MomentTable.class).saveMoment(moment);
            MessageProxy.sendEmptyMessage(40200009);
        }
    }

    /**
     * 上传含视频的动态
     */
    public static void uploadVideoMoment(MomentInfo moment, int actionId) {

        // Copy taken before upload; onSendFinished later deletes its table row and saves the live
        // moment.
        MomentInfo dbMoment = moment.deepCopy();

        MomentManager.log("call uploadPictureAttach method");

        MomentApi.uploadAttachments(moment.getMomentId(), moment.getType(), moment.getAttachments().getAttachList(), success -> onVideoAttachesUploaded(
                moment, actionId, dbMoment, success));

    }


    /**
     * Creates a type 1 moment, turns each existing file into an attachment and derives the final
     * type from the sequence of files. Missing files are skipped but still use up their index.
     * Visibility is 1 when toWorld, else 2.
     */
    private static void buildPictureMoment(String content, int contentType, List<MomentUser> atUsers,
                                           List<Integer> tags, boolean toWorld, int remindId, List<String> paths) {
        MomentInfo moment = createMoment(1, content, contentType, atUsers, tags);
        moment.setVisibility(toWorld ? 1 : 2);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int type = 1;

        List<AttachInfo> attaches = new ArrayList<>();

        // Daily-sign sends start from type 11; cp-house photos start from 7 and are then sent with
        // remindId 1.
        if (remindId == PictureMomentEditFragment.FROM_DAILY_SIGN) {
            type = 11;
        } else if (remindId == PictureMomentEditFragment.FROM_CP_HOUSE_PHOTO) {
            type = 7;
            remindId = 1;
        }

        for (int index = 0; index < paths.size(); index++) {
            String path = paths.get(index);
            log("path is:" + path);
            File mediaFile = new File(path);
            if (!mediaFile.exists()) {
                log("attach file not exist，path : " + path);
                continue;
            }

            AttachInfo attach = new AttachInfo();
            attach.setUserId(MasterManager.getMasterId());
            attach.setAttachIdx(index);

            // 根据已有附件类型决定动态类型
            int nextType = 9;
            if (ImageUtil.isGif(path)) {
                attach.setAssistant(MD5Util.getFileMD5String(mediaFile));
                attach.setAttachType(8);
                if (type == 7 || type == 8) {
                    nextType = 8;
                }
            } else {
                attach.setAttachType(3);
                if (type != 9 && type != 8) {
                    nextType = type == 11 ? 11 : 7;
                } else {
                    nextType = 8;
                }
            }
            attach.setMomentId(moment.getMomentId());
            // The name is the index, "_image_" and the current millis, so the first file's name
            // starts with "0_image_".
            attach.setAttachName(index + "_image_" + System.currentTimeMillis());

            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight without
            // loading pixels; their ratio becomes the attach size, e.g. 1080 by 1920 gives 0.5625.
            BitmapFactory.decodeFile(path, options);
            ImageLoader2.getInstance().createThumbnails(attach, path, 100);

            attach.setAttachSize((float) options.outWidth / options.outHeight);
            attach.setCommitTime(System.currentTimeMillis() * 1000);

            attaches.add(attach);
            type = nextType;
        }

        moment.setType(type);
        AttachList attachList = moment.getAttachments();
        attachList.getAttachList().addAll(attaches);
        attachList.setCount(attaches.size());

        sendMoment(moment, remindId);
    }


    /**
     * Text-only: a type 1 moment with an empty attachment list and count 0, so sendMoment posts it
     * directly.
     */
    private static void buildEmptyMoment(String content, int type, List<MomentUser> atUsers,
                                         List<Integer> tags, int remindId) {
        MomentInfo moment = createMoment(1, content, type, atUsers, tags);

        List<AttachInfo> attaches = new ArrayList<>();

        AttachList attachList = moment.getAttachments();
        attachList.getAttachList().addAll(attaches);
        attachList.setCount(attaches.size());
        sendMoment(moment, remindId);
    }

    /**
     * Type 5 moment with hotContent as extra text and a JSON object with title under "content" and
     * thumb under "image" as extra; a JSON error is only printed and the object is still
     * serialized.
     */
    private static void buildContentMoment(String content, List<MomentUser> atUsers,
                                           String hotContent, String title, String thumb, int remindId) {
        MomentInfo moment = createMoment(5, content, 0, atUsers, null);
        moment.setExtraText(hotContent);
        JSONObject thumbJson = new JSONObject();
        try {
            thumbJson.put("content", title);
            thumbJson.put("image", thumb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moment.setExtra(thumbJson.toString());

        sendMoment(moment, remindId);
    }

    /**
     * Forward moment of type 2147483645. If the source is itself a forward, its quote state and
     * content are kept, so the new quote points at the same moment; otherwise the source's author
     * id and moment id are used.
     */
    private static void buildForwardMoment(String content, int contentType, List<MomentUser> atUsers,
                                           List<Integer> tags, MomentInfo momentInfo, int remindId) {
        MomentInfo moment = createMoment(2147483645, content, contentType, atUsers, tags);

        MomentQuote quote = moment.getQuoteInfo();
        MomentQuote q = momentInfo.getQuoteInfo();
        quote.setQuoteState(q.getQuoteState() == 0 ? momentInfo.getUserId() : q.getQuoteState());
        quote.setQuoteContent(TextUtils.isEmpty(q.getQuoteContent()) ? momentInfo.getMomentId() : q.getQuoteContent());
        quote.setQuoteMoment(momentInfo);


        List<AttachInfo> attaches = new ArrayList<>();
        AttachList attachList = moment.getAttachments();
        attachList.getAttachList().addAll(attaches);
        attachList.setCount(attaches.size());
        sendMoment(moment, remindId);
    }

    /**
     * Writes the first frame as a JPEG at quality 100 to imagePath, then builds two attachments
     * sharing one timestamp: the image at index 0 and the type 6 video at index 1. Muted videos
     * get type 10 and visibility 2, others type 6 and visibility 1.
     */
    private static void buildVideoMoment(Bitmap videoFirstFrame, String imagePath, boolean isMuted, String content,
                                         int contentType, List<MomentUser> atUsers, List<Integer> tags, String videoPath,
                                         int remindId) {
        FileUtils.saveBitmap(videoFirstFrame, imagePath, Bitmap.CompressFormat.JPEG, 100, true);

        MomentInfo moment = createMoment(isMuted ? 10 : 6, content, contentType, atUsers, tags);

        moment.setVisibility(isMuted ? 2 : 1);

        Long time = System.currentTimeMillis();
        List<AttachInfo> attaches = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        AttachInfo picAttach = new AttachInfo();
        picAttach.setUserId(MasterManager.getMasterId());
        picAttach.setAttachIdx(0);
        picAttach.setAttachType(3);
        picAttach.setMomentId(moment.getMomentId());
        picAttach.setAttachName("image_" + time);
        picAttach.setCommitTime(time * 1000);
        BitmapFactory.decodeFile(imagePath, options);
        picAttach.setAttachSize((float) options.outWidth / options.outHeight);
        attaches.add(picAttach);
        // The temporary frame is deleted only when copying it into the image loader succeeded; the
        // source video is likewise deleted after a successful copy unless its path contains
        // "record_screen".
        if (ImageLoader2.getInstance().copyImage(picAttach, imagePath)) {
            FileUtils.delete(imagePath);
        }

        AttachInfo recordAttach = new AttachInfo();
        recordAttach.setUserId(MasterManager.getMasterId());
        recordAttach.setAttachIdx(1);
        recordAttach.setAttachType(6);
        recordAttach.setMomentId(moment.getMomentId());
        recordAttach.setAttachName("video_" + time);
        recordAttach.setCommitTime(time * 1000);
        attaches.add(recordAttach);
        if (VideoThumbnailUtil.copyVideoFile(recordAttach, videoPath)) {
            if (!videoPath.contains("record_screen")) {
                FileUtils.delete(videoPath);
            }
        }

        AttachList attachList = moment.getAttachments();
        attachList.getAttachList().addAll(attaches);
        attachList.setCount(attaches.size());

        sendMoment(moment, remindId);
    }

    /**
     * Builds an image attachment at index 0 with a fixed size ratio of 1.0 and a type 4 recording
     * at index 1 whose assistant field holds the AudioHelper duration as a string; both files are
     * imported or copied before the send.
     */
    private static void buildRecordMoment(int momentType, String content, int contentType, List<MomentUser> atUsers,
                                          List<Integer> tags, String imagePath, String recordPath, boolean toWorld, int remindId) {
        MomentInfo moment = createMoment(momentType, content, contentType, atUsers, tags);

        Long time = System.currentTimeMillis();
        List<AttachInfo> attaches = new ArrayList<>();

        AttachInfo picAttach = new AttachInfo();
        picAttach.setUserId(MasterManager.getMasterId());
        picAttach.setAttachIdx(0);
        picAttach.setAttachType(3);
        picAttach.setMomentId(moment.getMomentId());
        picAttach.setAttachName("image_" + time);
        picAttach.setAttachSize(1.00f);
        picAttach.setCommitTime(time * 1000);
        attaches.add(picAttach);

        ImageLoader2.getInstance().importImage(picAttach, imagePath);

        AttachInfo recordAttach = new AttachInfo();
        recordAttach.setUserId(MasterManager.getMasterId());
        recordAttach.setAttachIdx(1);
        recordAttach.setAttachType(4);
        recordAttach.setMomentId(moment.getMomentId());
        recordAttach.setAttachName("record_" + time);
        recordAttach.setCommitTime(time * 1000);
        recordAttach.setAssistant(String.valueOf(AudioHelper.getDuration(AppContext.getContext(), Uri.parse("file://" + recordPath))));
        attaches.add(recordAttach);

        RecordController.copyRecordFile(recordAttach, recordPath);

        AttachList attachList = moment.getAttachments();
        attachList.getAttachList().addAll(attaches);
        attachList.setCount(attaches.size());
        moment.setVisibility(toWorld ? 1 : 2);

        sendMoment(moment, remindId);
    }

    /**
     * Fills a new moment from the signed-in user's card and honor. The id is the current millis as
     * a string, times are stored as millis times 1000, and the state starts at -3, which
     * sendMoment treats as new.
     */
    private static MomentInfo createMoment(int momentType, String content, int contentType,
                                           List<MomentUser> atUsers, List<Integer> tags) {
        String momentId = String.valueOf(System.currentTimeMillis());
        UserCard card = UserCardManager.getMasterCard();
        UserHonor honor = HonorCache.getHonor(MasterManager.getMasterId());
        MomentInfo moment = new MomentInfo();
        moment.setUserId(card.getUserId());
        moment.setAuthorId(card.getUserId());
        moment.setUserName(card.getUserName());
        moment.setAuthorName(card.getUserName());
        moment.setMomentId(momentId);
        moment.setRootMomentId("0");
        moment.setCommitTime(System.currentTimeMillis() * 1000L);
        moment.setLastUpdateTime(System.currentTimeMillis() * 1000L);
        moment.setType(momentType);
        moment.setContent(content);
        moment.setExtraText("");
        moment.setPowerType(contentType);
        moment.setState(-3);
        moment.getUserTagInfo().setUsers(atUsers);
        // The stats object carries author fields: gender in commentCount, birthday in likeCount,
        // label sign in icon, and super account, wealth, online minutes and charm in collectCount,
        // timestamp, shareCount and replyCount.
        MomentStats publisher = moment.getStatsInfo();
        publisher.setCommentCount(card.getGenderType());
        publisher.setLikeCount(card.getBirthday());
        publisher.setLabel(showSign ? LocationCenter.getInstance().getCurrentCity() : "");
        publisher.setIcon(card.getLabelSign());
        publisher.setCollectCount(honor.getSuperAccount());
        publisher.setTimestamp(honor.getWealth());
        publisher.setShareCount(honor.getOnlineMinutes());
        publisher.setReplyCount(honor.getCharm());
        moment.getCounterInfo().setCount(0);
        moment.setTagIds(tags);
        return moment;
    }

    /**
     * Compares each cached attachment's moment id with the given value and returns the first
     * match, or null.
     */
    public static AttachInfo findAttach(String attachId) {
        synchronized (attachCache) {
            for (AttachInfo attach : attachCache) {
                if (attach.getMomentId().equals(attachId)) {
                    return attach;
                }
            }

            return null;
        }
    }

    public static List<AttachInfo> getAttachCache() {
        return attachCache;
    }


    public static void setUploadTask(AttachUpload upload) {
        uploadTask = upload;
    }

    /**
     * Acts only when the current task belongs to this moment, since prepareUploadTask stores the
     * moment id as the file path. It then sets max count 100 and retry count 1 and posts a
     * message, whatever the send outcome.
     */
    private static void finishUploadTask(MomentInfo moment) {
        if (uploadTask != null && moment.getMomentId().equals(uploadTask.getFilePath())) {
            uploadTask.setMaxCount(100);
            uploadTask.setRetryCount(1);
            MessageProxy.sendEmptyMessage(40200048);
        }
    }

    /**
     * Registers a new progress task holding the moment type through setProgress, the moment id as
     * file path and the first attachment if there is one. Types 2, 3, 4, 6, 7, 8, 9 and 10 start
     * max count at 0, others at 90; finishUploadTask later sets it to 100.
     */
    private static void prepareUploadTask(MomentInfo moment) {
        AttachUpload task = new AttachUpload();
        task.setProgress(moment.getType());
        task.setFilePath(moment.getMomentId());

        AttachInfo attach;
        if (moment.getAttachments() != null && moment.getAttachments().getAttachList() != null && moment.getAttachments().getAttachList().size() > 0) {
            attach = moment.getAttachments().getAttachList().get(0);
            task.setAttachInfo(attach);
        }
        switch (moment.getType()) {
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                task.setMaxCount(0);
                break;
            default:
                task.setMaxCount(90);
                break;
        }
        setUploadTask(task);
        MessageProxy.sendEmptyMessage(40200047);
    }


    /**
     * Looks up the signed-in user's card and honor, then reportUserStat requests recommended
     * rooms.
     */
    public static void reportMasterInfo() {
        UserDisplayHelper.queryUserInfoDefault(MasterManager.getMasterId(), (card, honor) -> reportUserStat(card, honor));
    }

    /**
     * Returns when either lookup is missing. The level is 1 unless the grade table is loaded, in
     * which case it comes from online minutes.
     */
    private static void reportUserStat(UserCard card, UserHonor honor) {
        if (card == null || honor == null) {
            return;
        }

        int level = 1;
        GradeLevelParser parser = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);
        if (parser != null) {
            level = parser.getLevelNumberAtMinutes(honor.getOnlineMinutes());
        }

        ChatsceneRequest.getRecomRoomList(card.getUserId(), card.getGenderType(), level, 2);
    }

    /**
     * Fetches when forced or when more than 600000 ms (ten minutes) have passed, so a call nine
     * minutes after the last one does nothing. The time is recorded before the request, so a
     * failed request also starts a new wait.
     */
    public static void loadLatestMoments(boolean isForce) {
        if (isForce || System.currentTimeMillis() - lastFetchTime > 10 * 60 * 1000) {
            lastFetchTime = System.currentTimeMillis();
            MomentApi.getHotTimeline(null, 0, MomentManager::onLatestMomentsResult);
        }
    }

    /**
     * Success replaces latestMoments with the returned list and posts 40200031; failure keeps the
     * old list and posts 40200032.
     */
    private static void onLatestMomentsResult(HttpResult response) {
        if (response.isSuccess()) {
            latestMoments = (List<MomentInfo>) response.getObject();
            MessageProxy.sendEmptyMessage(40200031);
        } else {
            MessageProxy.sendEmptyMessage(40200032);
            Log2.error("getLatestFiveImageMoments", "拉取最近五张图片失败！！");
        }
    }

    public static void log(String msg) {
        Log2.log("Moment", msg, false);
    }

    /**
     * The name the moment parsers and screens use for log.
     */
    public static void logMoment(String msg) {
        log(msg);
    }


    public static void setShowSign(boolean isShow) {
        showSign = isShow;
    }

    public static boolean isShowSign() {
        return showSign;
    }

    /**
     * True when any failed-list entry has state -1 or -4; new (-3) and uploading (-2) entries do
     * not count. The empty check runs before taking the lock.
     */
    public static boolean hasFailedMoment() {
        if (failedMoments == null || failedMoments.size() == 0) {
            return false;
        } else {
            synchronized (failedMoments) {
                for (int i = 0; i < failedMoments.size(); i++) {
                    if (failedMoments.get(i).getState() == -1 || failedMoments.get(i).getState() == -4) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike viewMoment there is no own-moment check and no transaction; each success adds one to
     * the local viewer total and posts the moment.
     */
    public static void increaseViewCount(MomentInfo moment) {
        MomentApi.addMomentViewer(moment, result -> onViewCountResult(moment, result));
    }

    private static void onViewCountResult(MomentInfo moment, HttpResult result) {
        if (result.isSuccess()) {
            moment.getViewerInfo().setTotal(moment.getViewerInfo().getTotal() + 1);
            MessageProxy.sendMessage(40200015, moment);
            refreshMoment(moment);
        }
    }

    /**
     * Returns the list stored for the signed-in user, or null if none has arrived.
     */
    public static List<RecommendRoomInfo> getRecommendList() {
        synchronized (recommendMoments) {
            return recommendMoments.get(MasterManager.getMasterId());
        }
    }

    /**
     * Re-enables liking, then on success refreshes and saves a message of kind 3. It toasts on
     * -113, does nothing on -6 and ends the transaction with the code.
     */
    private static void onLikeResult(MomentInfo moment, String tid, HttpResult result) {
        Object count = result.getCode();
        if (count == null) {
            return;
        }
        int likeCount = (int) count;
        MomentActions.setLikeEnabled(true);
        if (result.isSuccess()) {
            refreshMoment(moment);
            //保存消息
            MessageTasks.saveMessage(moment, 3);
        } else if (likeCount == -6) {

        } else if (likeCount == -113) {
            ToastUtil.showToastRes(R.string.blanklist_tip_you_have_been_joined);
        }
        TransactionManager.endTransaction(tid, likeCount);
    }

    /**
     * Success refreshes and saves a message of kind 4; -102 and -113 each show a toast; the
     * transaction ends with the code in every case.
     */
    private static void onRewardResult(MomentInfo moment, String tid, HttpResult result) {
        int rewardCount = result.getCode();
        if (result.isSuccess()) {
            refreshMoment(moment);
            //保存消息
            MessageTasks.saveMessage(moment, 4);
        } else if (rewardCount == -102) {
            ToastUtil.showToastRes(R.string.moment_reward_rewarded_tip);
            //已经打赏过
        } else if (rewardCount == -113) {
            ToastUtil.showToastRes(R.string.blanklist_tip_you_have_been_joined);
        }
        TransactionManager.endTransaction(tid, rewardCount);
    }

    /**
     * Stores the list only when flag is 0 and the list is non-null, replacing any earlier list for
     * that user.
     */
    public static void onGetRecommendList(int flag, int forUser, int size, List<RecommendRoomInfo> datas) {
        if (flag == 0 && datas != null) {
            synchronized (recommendMoments) {
                recommendMoments.put(forUser, datas);
                MessageProxy.sendMessage(40070018);
                Log2.debug("onGetRecomMomentList");
            }
        }
    }

    public static boolean isPendingSync() {
        return pendingSync;
    }

    public static void setPendingSync(boolean isPending) {
        pendingSync = isPending;
    }

    /**
     * A successful response is forwarded under 40200018 when isSave is set, else under 40200051;
     * failure posts 40200023 with 0.
     */
    public static void queryMoments(boolean isSave, String content, String order) {
        MomentApi.getHotTopicDetail(content, order, response -> onPostCommonMethod(isSave, response));
    }

    private static void onPostCommonMethod(boolean isSave, HttpResult response) {
        if (response.isSuccess()) {
            if (isSave) {
                MessageProxy.sendMessage(40200018, response);
            } else {
                MessageProxy.sendMessage(40200051, response);
            }
        } else {
            MessageProxy.sendMessage(40200023, 0);
        }
    }

    public static void queryThemeMoments(boolean isSave, String lastId, long publishTime) {
        MomentApi.getTopicDetail(lastId, publishTime, response -> onPostThemeMethod(isSave, response));
    }

    /**
     * Only a successful response with isSave set is forwarded; every other case posts 40200023
     * with 0.
     */
    private static void onPostThemeMethod(boolean isSave, HttpResult response) {
        if (response.isSuccess() && isSave) {
            MessageProxy.sendMessage(40200050, response);
        } else {
            MessageProxy.sendMessage(40200023, 0);
        }
    }


    /**
     * Replaces the first entry equal to moment in the failed list, the published list and each
     * user list with the given instance, so those caches then share that object.
     */
    public static void updateMoment(MomentInfo moment) {
        synchronized (failedMoments) {
            for (int i = 0; i < failedMoments.size(); i++) {
                if (moment.equals(failedMoments.get(i))) {
                    failedMoments.set(i, moment);
                    break;
                }
            }
        }

        synchronized (publishedMoments) {
            for (int i = 0; i < publishedMoments.size(); i++) {
                if (moment.equals(publishedMoments.get(i))) {
                    publishedMoments.set(i, moment);
                    break;
                }
            }
        }

        synchronized (momentsByUser) {
            for (int index = 0; index < momentsByUser.size(); index++) {
                int key = momentsByUser.keyAt(index);
                List<MomentInfo> list = momentsByUser.get(key);
                for (int i = 0; i < list.size(); i++) {
                    if (moment.equals(list.get(i))) {
                        list.set(i, moment);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each merge method applies one NodeMerger to every cached copy of the moment through
     * applyMomentUpdate.
     */
    public static void mergeViewState(MomentInfo info) {
        applyMomentUpdate(info, ViewStateMerger.getInstance());
    }

    public static void mergeTextAndChildren(MomentInfo momentInfo) {
        applyMomentUpdate(momentInfo, TextAndChildrenMerger.getInstance());
    }

    public static void mergeColor(MomentInfo momentInfo) {
        applyMomentUpdate(momentInfo, ColorMerger.getInstance());
    }

    public static void mergeGraphics(MomentInfo momentInfo) {
        applyMomentUpdate(momentInfo, GraphicsMerger.getInstance());
    }

    public static void mergeItem(MomentInfo momentInfo) {
        applyMomentUpdate(momentInfo, ItemMerger.getInstance());
    }

    /**
     * Unlike updateMoment, merges info into the cached objects in place so they keep their
     * identity; in each list only the first equal entry is merged.
     */
    private static void applyMomentUpdate(MomentInfo info, NodeMerger merger) {
        synchronized (failedMoments) {
            for (MomentInfo moment : failedMoments) {
                if (info.equals(moment)) {
                    merger.mergeInto(moment, info);
                    break;
                }
            }
        }

        synchronized (publishedMoments) {
            for (MomentInfo moment : publishedMoments) {
                if (info.equals(moment)) {
                    merger.mergeInto(moment, info);
                    break;
                }
            }
        }

        synchronized (momentsByUser) {
            for (int index = 0; index < momentsByUser.size(); index++) {
                int key = momentsByUser.keyAt(index);
                List<MomentInfo> list = momentsByUser.get(key);
                for (MomentInfo moment2 : list) {
                    if (info.equals(moment2)) {
                        merger.mergeInto(moment2, info);
                        break;
                    }
                }
            }
        }
    }


    public static void refreshMoment(MomentInfo momentInfo) {}
}
