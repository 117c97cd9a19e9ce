/*
 * Holds process-wide static state for invitee missions: an InviteeStore, a copy-on-write list of
 * ScoreHolder missions and a synchronized list of LevelInfo cards. The request methods delegate to
 * InviteRequest or InviteApi. Results come back through setMissionList, onMissionUpdated and the
 * invitee-list callback, which replace the cached data and post MessageProxy messages.
 * updateMissionProgress and removeMission change the store and post change messages.
 * refreshMissionState then rewrites the invite flag in MomentSettings and asks RedDotRefresher to
 * refresh. The list getters hand out copies, while the store itself is returned by reference.
 */
package apprentice;

import android.content.Context;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.api.HttpResult;
import app.api.InviteApi;
import app.common.RedDotRefresher;
import app.common.UserCardManager;
import app.common.VersionUtils;
import app.compat2.UuidManager;
import app.config.ServerConfig;
import app.config.base.ConfigTableManager;
import app.config.model.InviteReward;
import app.config5.InviteRewardParser;
import app.rank3.LevelInfo;
import app.rank3.RankEntry;
import app.rank3.ScoreHolder;
import app.settings.MomentSettings;

import common.ui.BrowserUI;
import common.ui.UserDisplayHelper;

import invitee.InviteeInfo;
import invitee.InviteeStore;

import request.InviteRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MasterHelper {

    /**
     * 拜师的管理类
     */
    private static final InviteeStore missionManager = new InviteeStore();

    /**
     * 好友信息列表
     */
    private static final List<LevelInfo> inviteeCards;

    /**
     * 任务列表
     */
    private static final List<ScoreHolder> cachedMissionList;


    /**
     * Looked up lazily from ConfigTableManager on the first getMasterInfoService call. It stays
     * null while the table is unavailable, so each later call tries the lookup again.
     */
    private static InviteRewardParser masterInfoService;

    static {
        // The mission list is copy-on-write. The card list is an ArrayList wrapped by
        // Collections.synchronizedList, so its add, clear and copy calls each take the wrapper's
        // lock.
        cachedMissionList = new CopyOnWriteArrayList<>();
        inviteeCards = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * 请求师徒任务列表
     */
    public static void reloadMissions() {
        InviteRequest.getInviteRegList();
    }

    /**
     * 请求师徒列表
     */
    public static void loadMasterInfo() {
        InviteRequest.getInviteList();
    }

    /**
     * 重置任务列表
     */
    public static void setMissionList(List<ScoreHolder> missions) {
        // A null argument leaves both the cached list and the store untouched. A non-null list,
        // even an empty one, replaces the cache and then wipes the store through
        // clearMissionCache.
        if (missions != null) {
            cachedMissionList.clear();
            cachedMissionList.addAll(missions);
            clearMissionCache();
        }
    }

    public static void onMissionUpdated(RankEntry rankInfo) {
        missionManager.updateMission(rankInfo);
    }

    /**
     * 分享师徒
     */
    public static void shareMasterInfo(int shareMethod, String sharedUrl, String friendName) {

        // Sends the device id, the share channel, URL and friend name, and the register date taken
        // from the current master's user card.
        String identityId = UuidManager.getUuid2();
        InviteRequest.checkRegCode(shareMethod, identityId, sharedUrl, friendName,
                UserCardManager.getCard(MasterManager.getMasterId()).getRegisterDT());
    }

    /**
     * 打开徒弟任务策略页面
     */
    public static void openStrategyPage(Context context) {
        // The help URL is the server web root plus a fixed path. The other arguments carry the
        // server version, the master id and whether UserCardManager counts that id as large.
        String url = ServerConfig.getWebUrl() + "/help/MasterStrategy";
        int token = VersionUtils.getServerVersion();
        int userId = MasterManager.getMasterId();
        boolean flag = UserCardManager.isLargeUserId(MasterManager.getMasterId());
        BrowserUI.startActivity(context, url, false, true, token, userId, flag);
    }

    public static void requestInviteeList() {

        // The response is handled by onInviteeListLoaded, which rebuilds the card list.
        InviteApi.getInvitationHornList(result -> {
            onInviteeListLoaded(result);
        });

    }

    /**
     * 徒弟信息列表信息获取
     *
     */
    private static void onInviteeListLoaded(HttpResult result) {
        // A failed result or a null object leaves the existing card list as it was. Only a
        // non-null list clears it.
        if (result.isSuccess()) {

            List<LevelInfo> newItems = (List<LevelInfo>) result.getObject();

            if (newItems != null) {
                inviteeCards.clear();

                // Counts every reply, including those without a card. With 3 items and one null
                // card, the message goes out after the third reply and the list holds 2. An empty
                // list gets no replies, so the message is sent at once.
                if (newItems.isEmpty()) {
                    MessageProxy.sendMessage(40400009);
                }
                AtomicInteger responseCount = new AtomicInteger();
                for (LevelInfo item : newItems) {

                    // Each item's level value is passed as the user to look up. The card's user
                    // name is copied onto the item before it is stored, so inviteeCards follows
                    // reply order, not input order.
                    UserDisplayHelper.queryUserInfoAndHonor(item.getLevel(), (card, honor) -> {

                        responseCount.getAndIncrement();

                        if (card != null) {
                            item.setName(card.getUserName());
                            inviteeCards.add(item);
                        }

                        if (responseCount.get() >= newItems.size()) {
                            MessageProxy.sendMessage(40400009);
                        }

                    }, false);

                }
            }
        }
    }

    /**
     * @param taskId 任务id
     * @param count  完成数量
     */
    public static void updateMissionProgress(int taskId, int count) {

        // A zero count is ignored entirely, including the state refresh at the end.
        if (count == 0) {
            return;
        }

        // Task id 0 resets the whole store, posts 40400002 and then 40400003 with 0, and only
        // afterwards passes the count to updateTotal. For example, taskId 0 with count 5 leaves a
        // reset store that has received 5.
        if (taskId == 0) {
            missionManager.reset();
            MessageProxy.sendMessage(40400002);
            MessageProxy.sendMessage(40400003, 0);
            missionManager.updateTotal(count);


        } else {
            InviteeInfo inviteeInfo = getMissionManagerItem(taskId);
            if (inviteeInfo != null) {
                // Only an invitee that already has a progress object is updated. An unknown id, or
                // one without progress, posts nothing, though refreshMissionState below still
                // runs.
                if (inviteeInfo.getProgress() != null) {

                    inviteeInfo.setProgress(count);
                    MessageProxy.sendMessage(40400003, taskId);
                    missionManager.updateTotal(count);
                }
            }
        }

        refreshMissionState();
    }

    /**
     * 删除徒弟任务
     */
    public static void removeMission(int masterId) {
        // Matches on getScore equal to the given id and removes only the first match. The store
        // removal and message 40400002 follow even when nothing matched.
        for (int i = 0; i < cachedMissionList.size(); i++) {
            if (cachedMissionList.get(i).getScore() == masterId) {
                cachedMissionList.remove(i);
                break;
            }
        }

        missionManager.removeInvitee(masterId);
        MessageProxy.sendEmptyMessage(40400002);
    }

    /**
     * 刷新任务状态
     */
    public static void refreshMissionState() {

        // Invitees without a progress object are skipped. The flag is true as soon as any count
        // is above 0.
        boolean finished = false;
        for (InviteeInfo item : getMissionManager().getInvitees()) {
            if (item.getProgress() != null && item.getProgress().getCount() > 0) {
                finished = true;
                break;
            }
        }

        // The flag is written even when false, which clears any earlier true value before the red
        // dot is refreshed.
        MomentSettings.setInvite(finished);
        RedDotRefresher.refresh();
    }

    public static InviteReward getMasterInfoService(int id) {

        if (masterInfoService == null) {
            masterInfoService = ConfigTableManager.INSTANCE.getTable(InviteRewardParser.class);
        }

        // Returns null while the table cannot be loaded; the next call retries the lookup.
        if (masterInfoService == null) {
            return null;
        }
        return masterInfoService.getReward(id);

    }

    public static void refreshMasterInfo() {
        InviteRequest.getRegCode(UuidManager.getUuid2());
    }

    /**
     * 清除任务缓存信息
     */
    public static void clearMissionCache() {
        // clearAll runs before notifyChanged, so listeners are told only once the store is already
        // empty. setMissionList calls this right after replacing the list.
        InviteeStore manager = MasterHelper.missionManager;
        manager.clearAll();
        manager.notifyChanged();
    }

    /**
     * 清除拜师信息
     */
    public static void clearMissionState() {
        MasterHelper.missionManager.clearState();
    }


    public static boolean hasMissions() {
        return !missionManager.getInvitees().isEmpty();
    }


    public static List<ScoreHolder> getMissionList() {
        // Both getters return copies, so callers can iterate or modify them without touching the
        // cache, unlike getMissionManager, which returns the live store.
        return new ArrayList<>(cachedMissionList);
    }

    public static List<LevelInfo> getInviteeCards() {
        return new ArrayList<>(inviteeCards);
    }


    /**
     * 获取徒弟任务的类
     */
    public static InviteeStore getMissionManager() {
        return missionManager;
    }

    /**
     * Looks up by the given id. updateMissionProgress treats a null result as not found and skips
     * the update.
     */
    public static InviteeInfo getMissionManagerItem(int userId) {
        return missionManager.getInvitee(userId);
    }

}
