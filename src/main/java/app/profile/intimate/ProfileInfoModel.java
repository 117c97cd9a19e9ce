/*
 * Gathers one user's profile data. reload fires the requests. Results come back either as direct
 * callbacks (user info, moments) or as bus messages routed through handleMessage by message id.
 * Results are cached in fields and announced to a weakly held UserInfoListener, while badge and
 * guard data are pushed through LiveData. Several paths depend on whether this user is the current
 * master: accompany info is requested and registered only for other users, and the gift-list and
 * badge-refresh messages act only when the user is the master.
 */
package app.profile.intimate;

import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.withu.manager.WithuRequest;
import cn.velmeria.withu.model.AccompanyInfo;

import app.model7.UserInfoListener;
import app.model7.UserInfoDispatcher;

import app.api.HttpResult;
import app.api.MomentApi;
import app.gift.UserBadgeBean;
import app.log.Log2;
import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.nft.data.NftInfo;

import common.ui.UserDisplayHelper;

import gift2.BadgeCache;

import app.guard.GuardConfigManager;

import request.GiftRequests;
import request.UserRequests;

import messaging.DialogMessageHandler;
import messaging.MessageReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import profile.guard.model.BuyGuardResponse;
import profile.guard.model.UserGuardResponse;

public class ProfileInfoModel implements UserInfoListener, MessageReceiver {
    private final int userId;
    /**
     * Built with this model as receiver; it is the object registered for each message id in
     * registerMessages.
     */
    private final DialogMessageHandler messageReceiver;
    private AccompanyInfo accompanyInfo;
    private final List<MomentInfo> moments = new ArrayList<>();
    private UserCard userCard;
    private UserHonor honor;
    private static ProfileInfoModel instance;
    private final MutableLiveData<List<NftInfo>> giftList = new MutableLiveData<>();
    private final MutableLiveData<List<UserBadgeBean>> rankLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserGuardResponse> guardLiveData = new MutableLiveData<>();
    private WeakReference<UserInfoListener> listener;
    /**
     * The total reported by the server in the result's extra data, which can exceed the number of
     * moments returned.
     */
    private int momentTotal = 0;

    @UiThread
    public ProfileInfoModel(int userId) {
        this.userId = userId;
        messageReceiver = new DialogMessageHandler(this);
        // Registration happens here, so messages can arrive before registerListener. Such messages
        // update fields but notify no one.
        registerMessages();
    }

    private AttachInfo findBadge(List<AttachInfo> list) {
        if (list != null && !list.isEmpty()) {
            for (AttachInfo attachInfo : list) {
                // Returns the first attachment of type 3 or 8. It returns null for a null or empty
                // list or when nothing matches.
                if (attachInfo.getAttachType() == 3 || attachInfo.getAttachType() == 8) {
                    return attachInfo;
                }
            }
        }
        return null;
    }

    private void onMomentsLoaded(HttpResult result) {
        Log2.error("moment", "loadMoment -- 1");
        if (!result.isSuccess()) {
            return;
        }

        Log2.error("moment", "loadMoment -- 2");

        List<MomentInfo> list = (List<MomentInfo>) result.getObject();
        // The extra data must print as an integer. A null extra becomes the text "null", and
        // parseInt then throws NumberFormatException.
        this.momentTotal = Integer.parseInt(String.valueOf(result.getExtraData()));

        synchronized (moments) {
            moments.clear();
            // A successful result with a null list still empties the cache.
            if (list != null) {
                moments.addAll(list);
            }
        }
        UserInfoListener refListener;
        if (this.listener != null) {
            Log2.error("moment", "loadMoment -- 3");
            refListener = this.listener.get();
            if (refListener != null) {
                Log2.error("moment", "loadMoment -- 4");
                // Called directly on the thread that delivered the result, with the server list
                // itself rather than the cached copy.
                refListener.onMomentLoaded(list, momentTotal);
            }
        }

    }

    private void onAccompanyInfo(Object msg) {
        if (!(msg instanceof AccompanyInfo)) {
            return;
        }
        accompanyInfo = (AccompanyInfo) msg;
        if (listener != null) {
            UserInfoListener refListener = listener.get();
            if (refListener != null) {
                refListener.onAccompanyInfoLoaded();
            }
        }
    }

    private void notifyGiftLoaded() {
        if (listener != null) {
            UserInfoListener refListener = listener.get();
            if (refListener != null) {
                refListener.onGiftLoaded();
            }
        }
    }

    public List<MomentInfo> getMoments() {
        synchronized (moments) {
            return new ArrayList<>(moments);
        }
    }

    /**
     * Builds at most five items, keeping input order. A pinned moment is kept and marked editable
     * if it has text or a badge. Any other moment is kept only if it has a badge. For example, a
     * pinned text-only moment yields an editable item, while an unpinned text-only one is skipped.
     */
    public List<IntimateFriendItem> buildFriendItems(List<MomentInfo> list) {
        List<IntimateFriendItem> items = new ArrayList<>();
        for (MomentInfo moment : list) {
            if (items.size() >= 5) {
                break;
            }
            // getAttachments() must be non-null for every moment, since its result is dereferenced
            // directly.
            AttachInfo badge = findBadge(moment.getAttachments().getAttachList());
            IntimateFriendItem item = new IntimateFriendItem();
            item.setUserId(userId);
            item.setBadge(badge);
            item.setTimestamp(moment.getCommitTime());
            item.setLevel(moment.getType());
            item.setMoment(moment);
            if (moment.isPinned()) {
                if (!TextUtils.isEmpty(moment.getContent()) || badge != null) {
                    item.setEditable(true);
                    items.add(item);
                    continue;
                }
            }
            if (badge != null) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40030017:
                // For this message, arg1 carries the user id rather than a status code.
                if (msg.arg1 == userId) {
                    onAccompanyInfo(msg.obj);
                }
                break;
            case 40030002:
                // arg1 of 0 with arg2 matching this user re-queries user info; the answer arrives
                // in onGetUserInfo.
                if (msg.arg1 == 0 && (msg.arg2 == userId))
                    UserDisplayHelper.queryUserInfoDefault(userId, new UserInfoDispatcher(this));
                break;
            case 40150002:
                if (userId == MasterManager.getMasterId()) {
                    notifyGiftLoaded();
                }
                break;
            case 40150019:
                // The list is posted only when it is non-empty and its first element is a
                // UserBadgeBean. A non-zero arg1 for this user posts null instead; messages for
                // other users are ignored.
                if (msg.arg1 == 0 && (msg.arg2 == userId)) {
                    if (msg.obj instanceof List) {
                        List<?> badgeList = (List<?>) msg.obj;
                        if (badgeList.size() > 0 && badgeList.get(0) != null && badgeList.get(0) instanceof UserBadgeBean) {
                            rankLiveData.postValue((List<UserBadgeBean>) badgeList);
                        }
                    }
                } else if (msg.arg2 == userId) {
                    rankLiveData.postValue(null);
                }
                break;
            case 40150009:
                if (msg.arg1 == 0 && (msg.arg2 == userId)) {
                    notifyGiftLoaded();
                }
                break;
            case 40150020:
                if (userId == MasterManager.getMasterId()) {
                    BadgeCache.INSTANCE.refreshBadge(userId);
                }
                break;
            case 40850003:
                // Guard results are not filtered by user id here; any successful response is
                // posted.
                if (msg.arg1 == 0 && msg.obj instanceof UserGuardResponse) {
                    postGuardResponse((UserGuardResponse) msg.obj);
                }
                break;
            case 40850002:
                // Re-posts the current value, so active observers get notified again with the same
                // data.
                postGuardResponse(guardLiveData.getValue());
                break;
            case 40850001:
                if (msg.obj instanceof BuyGuardResponse) {
                    if (((BuyGuardResponse) msg.obj).getPeerID() == userId) {
                        // A guard purchase aimed at this user refreshes its top-guard query.
                        UserRequests.queryTopUserGuard(userId);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fires every request at once, and each result arrives independently through its own callback
     * or message. The accompany request is skipped for the master, matching the skipped
     * registration of 40030017.
     */
    public void reload() {
        UserDisplayHelper.queryUserInfoDefault(userId, new UserInfoDispatcher(this));
        loadMoments();
        GiftRequests.queryUserGift(userId);
        BadgeCache.INSTANCE.refreshBadge(userId);
        GuardConfigManager.INSTANCE.loadConfigs(false, null);
        UserRequests.queryTopUserGuard(userId);
        if (!MasterManager.isMaster(userId)) {
            WithuRequest.getAccompanyFrequency(userId);
        }
    }

    public void registerMessages() {
        MessageProxy.register(40150009, messageReceiver);
        MessageProxy.register(40030002, messageReceiver);
        MessageProxy.register(40150002, messageReceiver);
        MessageProxy.register(40150020, messageReceiver);
        MessageProxy.register(40150019, messageReceiver);
        MessageProxy.register(40850003, messageReceiver);
        MessageProxy.register(40850002, messageReceiver);
        MessageProxy.register(40850001, messageReceiver);
        // Same master check as in reload, so accompany messages are only heard for users whose
        // frequency was requested.
        if (!MasterManager.isMaster(userId)) {
            MessageProxy.register(40030017, messageReceiver);
        }
    }

    public void registerListener(UserInfoListener listener) {
        Log2.error("moment", "UserInfoModel registerLoadListener");
        // Replaces any earlier listener. Only a weak reference is kept, so the caller must hold
        // the listener itself.
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onGetUserInfo(@Nullable UserCard userCard, @Nullable UserHonor honor) {
        // Either value may be null and is stored as is. The listener receives only the user id and
        // reads the data elsewhere.
        this.userCard = userCard;
        this.honor = honor;
        UserInfoListener refListener;
        if (listener != null) {
            refListener = listener.get();
            if (refListener != null) {
                refListener.onDataLoaded(userId);
            }
        }
    }

    public interface UserInfoListener {
        void onDataLoaded(int userId);

        void onGiftLoaded();

        void onMomentLoaded(List<MomentInfo> list, int moment_total);

        void onAccompanyInfoLoaded();
    }

    public static ProfileInfoModel getInstance() {
        return instance;
    }

    public static void setInstance(ProfileInfoModel infoModel) {
        instance = infoModel;
    }

    public LiveData<List<UserBadgeBean>> getRankLiveData() {
        return rankLiveData;
    }

    public int getMomentTotal() {
        return momentTotal;
    }

    @Override
    public int getUserID() {
        return userId;
    }

    public MutableLiveData<UserGuardResponse> getGuardLiveData() {
        return guardLiveData;
    }

    public void loadMoments() {
        // The result is handled by onMomentsLoaded, which replaces the cached moments and total.
        MomentApi.getLatestThreeMoments(this.userId, 0, this::onMomentsLoaded);
    }

    /**
     * Uses postValue, so it can be called from any thread. Several posts before the main thread
     * runs deliver only the latest value.
     */
    public void postGuardResponse(UserGuardResponse response) {
        guardLiveData.postValue(response);
    }
}
