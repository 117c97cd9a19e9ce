/*
 * Keeps the signed-in user's friend data in static in-memory caches: friends of type 0, special
 * friends of type 2, user states, pending peer sessions and friend update requests. init fills the
 * caches from local database tables and, unless asked to stay local, asks the server for fresh
 * lists through FriendRequests. Most caches are guarded by synchronizing on the collection itself,
 * while pendingEntryMap is only written on the main thread. Sorted lists are rebuilt on each call
 * by resolving display names, converting them to pinyin sort keys and sorting with the two
 * comparators. Friend application rows live in TableFriendApply, and each change to them is
 * followed by message 40060010.
 */
package app.focus;

import app.call.CallManager;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableFriend;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.HanziToPinyinEx;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.RtlUtils;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.api.HttpResult;
import app.api.UserApi;
import app.chat.text.PendingListManager;
import app.context.AppContext;
import app.database.TempDatabase;
import app.db2.FriendUpdateTable;
import app.emoticon.BitmapCacheManager;
import app.log.Log2;
import app.relation.FriendApplyNotice;
import app.relation.FriendUpdateInfo;
import app.relation.PeerSession;
import app.relation.RoomInfo;
import request.FriendRequests;
import app.rookie.RookieFriendsDialog;
import app.task.TaskPopManager;
import app.toast.ToastUtil;

import common.ui.BaseActivity;
import common.ui.UserDisplayHelper;
import common.widget.InputDialog;

import app.friend.db.TableFriendApply;

import login.LoginDialogUI;
import login2.LoginInfo;
import login2.LoginSession;

import app.common.UserCardManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FriendManager {
    /**
     * Friends keyed by user id. Every access locks this map, and isFriend is true only for ids
     * present here.
     */
    private static final SparseArray<Friend> friendMap = new SparseArray(0);
    /**
     * Latest UserState per user id. updateUserState replaces an entry whole rather than merging
     * it.
     */
    private static final SparseArray<UserState> userStateMap = new SparseArray();
    /**
     * Pending peer sessions keyed by peer id. Writes happen on the main thread only, through
     * addPendingEntry and clearPending, and getPendingEntry reads without a lock.
     */
    private static final SparseArray<PeerSession> pendingEntryMap = new SparseArray();
    /**
     * Special friends, loaded from the friend table with type 2. They are kept apart from
     * friendMap, so isFriend does not count them.
     */
    private static final SparseArray<Friend> specialFriendMap = new SparseArray(0);
    /**
     * Ids taken from incoming update requests, excluding the master's own id. getPendingRequestIds
     * hands out this same set, so callers see and change live data.
     */
    private static Set<Integer> pendingRequestIds = new HashSet();
    /**
     * One FriendUpdateInfo per user id, merged by updateRequestList and mirrored in
     * FriendUpdateTable on a background thread.
     */
    private static final List<FriendUpdateInfo> requestList = new ArrayList();
    /**
     * Cleared before each login-notify query. getLoginNotifyIds returns this same list.
     */
    private static final List<Integer> loginNotifyIds = new ArrayList();
    private static boolean loading = false;
    /**
     * Title of the last successful recommendation result. It stays null until one arrives.
     */
    private static String lastRecommendToken = null;
    /**
     * True when the last non-empty recommendation result had a count of 1.
     */
    private static boolean vipRecommend = false;

    /**
     * Orders friends by sort key, with empty keys always last. In left-to-right layouts, keys
     * starting with a letter come before keys starting with anything else. Example keys "abc",
     * "#x" and "": "abc" beats "#x" because 'a' is a letter and '#' is not, and "" loses to both,
     * giving abc, #x, "".
     */
    private static class SortKeyComparator implements Comparator<Friend> {
        private final Collator collator;

        /**
         * Uses the holder idiom: the JVM creates the instance once, on the first call, without
         * explicit locking.
         */
        public static SortKeyComparator getInstance() {
            return SortKeyComparator.InstanceHolder.instance;
        }

        private static class InstanceHolder {
            private static final SortKeyComparator instance = new SortKeyComparator();

            private InstanceHolder() {
            }

        }

        private SortKeyComparator() {
            // The collator is taken once, with the default locale of that moment, because the
            // comparator is a singleton.
            this.collator = Collator.getInstance();
        }

        public int compare(Friend obj1, Friend obj2) {
            // Right-to-left layouts compare the unconverted names with the collator alone,
            // skipping the letter-first grouping.
            if (RtlUtils.isRTL()) {
                String str1 = obj1.getOriginalSortKey();
                String str2 = obj2.getOriginalSortKey();
                if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
                    return 0;
                }
                if (TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                    return 1;
                }
                if (!TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
                    return -1;
                }
                return this.collator.compare(str1, str2);
            }
            String str1 = obj1.getSortKey();
            String str2 = obj2.getSortKey();
            if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
                return 0;
            }
            if (TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                return 1;
            }
            if (!TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
                return -1;
            }
            // Only the first characters choose the group. Example: "Bob" against "3am": 'B' is a
            // letter and '3' is not, so the result is -1 and Bob sorts first.
            char char1 = str1.charAt(0), char2 = str2.charAt(0);
            if ((Character.isLetter(char1) && Character.isLetter(char2)) ||
                    (!Character.isLetter(char1) && !Character.isLetter(char2))) {
                return this.collator.compare(str1, str2);
            }

            if (Character.isLetter(char1)) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Applies the same ordering rules as SortKeyComparator, but to the xing sort keys of starred
     * friends.
     */
    private static class XingSortComparator implements Comparator<Friend> {
        private volatile static XingSortComparator instance = null;
        private final Collator collator;

        public static XingSortComparator getInstance() {
            // Double-checked locking. The volatile field and the second null check inside the lock
            // make sure only one instance is ever published.
            if (instance == null) {
                synchronized (XingSortComparator.class) {
                    if (instance == null) {
                        instance = new XingSortComparator();
                    }
                }
            }
            return instance;
        }

        private XingSortComparator() {
            this.collator = Collator.getInstance();
        }

        public int compare(Friend obj1, Friend obj2) {
            if (RtlUtils.isRTL()) {
                String str1 = obj1.getOriginalXingSortKey();
                String str2 = obj2.getOriginalXingSortKey();
                if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
                    return 0;
                }
                if (TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                    return 1;
                }
                if (!TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
                    return -1;
                }
                return this.collator.compare(str1, str2);
            }
            String str1 = obj1.getXingSortKey();
            String str2 = obj2.getXingSortKey();
            if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
                return 0;
            }
            if (TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                return 1;
            }
            if (!TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
                return -1;
            }
            char char1 = str1.charAt(0), char2 = str2.charAt(0);
            if ((Character.isLetter(char1) && Character.isLetter(char2)) ||
                    (!Character.isLetter(char1) && !Character.isLetter(char2))) {
                return this.collator.compare(str1, str2);
            }

            if (Character.isLetter(char1)) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    public static boolean isSupported() {
        return false;
    }

    /**
     * onRecommendResult and showRecommendDialog reset this to false when the recommendation flow
     * ends.
     */
    public static void setLoading(boolean value) {
        loading = value;
    }

    /**
     * Returns null for a user who is not a friend. The lock covers only the lookup, so the caller
     * changes the returned object outside it.
     */
    public static Friend getFriend(int id) {
        Friend friend;
        synchronized (friendMap) {
            friend = friendMap.get(id);
        }
        return friend;
    }

    public static UserState getUserState(int id) {
        UserState state;
        synchronized (userStateMap) {
            state = userStateMap.get(id);
        }
        return state;
    }

    /**
     * Builds a snapshot in ascending user-id order, because SparseArray keeps its keys sorted.
     */
    public static List<Friend> getSpecialFriendList() {
        List<Friend> friends = new ArrayList(0);
        synchronized (specialFriendMap) {
            for (int i = 0; i < specialFriendMap.size(); i++) {
                int userId = specialFriendMap.keyAt(i);
                // A zero key is removed, and the list is rebuilt from the start because the
                // removal shifts every later index down by one.
                if (userId == 0) {
                    specialFriendMap.remove(userId);
                    friends.clear();
                    // Setting i to -1 makes the next i++ restart the scan at index 0.
                    i = -1;
                } else {
                    friends.add(specialFriendMap.get(userId));
                }
            }
        }
        return friends;
    }

    public static List<Friend> getAllFriendList() {
        return getFriendList(true);
    }

    /**
     * Recomputes every friend's sort keys on each call, while holding friendMap. resolveUserName
     * locks friendMap again, which is allowed because Java monitors are reentrant.
     */
    public static List<Friend> getFriendList(boolean isNeedOfficialFriend) {
        List<Friend> friends = new ArrayList(0);
        synchronized (friendMap) {
            HanziToPinyinEx oAcronmPinying = HanziToPinyinEx.getInstance();
            for (int i = 0; i < friendMap.size(); i++) {
                int userId = friendMap.keyAt(i);
                // A zero key is invalid: drop it and rebuild the list
                if (userId == 0) {
                    friendMap.remove(userId);
                    friends.clear();
                    i = -1;
                } else {
                    Friend friend = friendMap.get(userId);
                    if (null != friend) {
                        friend.setOriginalSortKey(resolveUserName(friend.getUserId()));
                        friend.setSortKey(oAcronmPinying.getPinyinEx(friend.getOriginalSortKey()));
                        friends.add(friend);
                    }
                }
            }
        }

        // The official friend is built anew on each call and is never put into friendMap.
        if (isNeedOfficialFriend) {
            Friend friend = createOfficialFriend();
            friends.add(friend);
        }

        // A sort failure is logged and reported to Crashlytics rather than thrown. The list is
        // then returned in whatever order the failed sort left it.
        try {
            Collections.sort(friends, SortKeyComparator.getInstance());
        } catch (Exception e) {
            Log2.logException(e, "FriendListSortException", true);

            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return friends;
    }

    /**
     * Unlike resolveUserName, this gives no user-card fallback. It returns null for non-friends
     * and for friends with empty names.
     */
    public static String getFriendName(int userId) {
        Friend friend;
        if (isFriend(userId)) {
            friend = getFriend(userId);
            if (null != friend && !TextUtils.isEmpty(friend.getUserName())) {
                return friend.getUserName();
            }
        }
        return null;
    }

    /**
     * Tries the friend's own name first, then the name on the user card from
     * UserCardManager.queryCard, and finally "".
     */
    public static String resolveUserName(int userId) {
        Friend friend;
        if (isFriend(userId)) {
            friend = getFriend(userId);
            if (null != friend && !TextUtils.isEmpty(friend.getUserName())) {
                return friend.getUserName();
            }
        }

        UserCard userCard = UserCardManager.queryCard(userId, null, false, false);
        if (!TextUtils.isEmpty(userCard.getUserName())) {
            return userCard.getUserName();
        }
        return "";
    }

    /**
     * 获取所有的星标好友，星标为空则获取空
     */
    public static List<Friend> getXingFriendList() {
        // Fills the list with new Friend copies, so the sort keys set here never touch the objects
        // in friendMap.
        List<Friend> xingFriends = new ArrayList<>(0);
        synchronized (friendMap) {
            HanziToPinyinEx mAcronmPinying = HanziToPinyinEx.getInstance();
            for (int i = 0; i < friendMap.size(); i++) {
                int userId = friendMap.keyAt(i);
                if (userId == 0) {
                    friendMap.remove(userId);
                    xingFriends.clear();
                    i = -1;
                } else {
                    Friend friend = friendMap.get(userId);
                    // Only friends whose xing flag is exactly 1 are included.
                    if (friend.getIsXingFriend() == 1) {
                        Friend xingfriend = new Friend();
                        xingfriend.setUserId(friend.getUserId());
                        xingfriend.setIsXingFriend(friend.getIsXingFriend());
                        xingfriend.setAddFriendTime(friend.getAddFriendTime());
                        xingfriend.setFriendType(friend.getFriendType());
                        xingfriend.setNewUserName(friend.getNewUserName());
                        xingfriend.setUserName(friend.getUserName());
                        // Every starred copy gets the same star-icon sort key, so they all fall
                        // into one section; getSortLetter maps that string to '★'. Within the
                        // section, the xing key built from the resolved name sets the order.
                        xingfriend.setOriginalSortKey(AppContext.getAppContext().getString(R.string.vst_string_circle_xing_icon));
                        xingfriend.setSortKey(xingfriend.getOriginalSortKey());
                        String userName = resolveUserName(friend.getUserId());
                        xingfriend.setOriginalXingSortKey(userName);
                        xingfriend.setXingSortKey(mAcronmPinying.getPinyinEx(xingfriend.getOriginalXingSortKey()));
                        xingFriends.add(xingfriend);
                    }
                }
            }
        }
        Collections.sort(xingFriends, XingSortComparator.getInstance());
        return xingFriends;
    }

    /**
     * Example: if resolveUserName gives "" and summary is "Tom", the result is "Tom". If both are
     * empty, the result is "".
     */
    public static String getUserNameOrDefault(int userId, String summary) {
        String userName = resolveUserName(userId);
        if (TextUtils.isEmpty(userName)) {
            if (TextUtils.isEmpty(summary)) {
                return "";
            }
            userName = summary;
        }
        return userName;
    }

    /**
     * The local tables are read first and in this order, so the caches are usable before any
     * server reply. With initLocalOnly set, no server queries are sent and the login-notify list
     * is not reset.
     */
    public static void init(boolean initLocalOnly) {
        Log2.info("========= FriendManager, init: ========= initLocalOnly: " + initLocalOnly);
        loadFriends();
        loadSpecialFriends();
        loadRequests();
        BitmapCacheManager.loadEmoticons();
        if (!initLocalOnly) {
            FriendRequests.queryFriendList();
            FriendRequests.queryBlackList();
            FriendRequests.queryFriendApplyList();
            loadLoginNotifyList();
        }
    }

    /**
     * Replaces the whole special-friend map under its lock. Unlike loadFriends, it computes no
     * sort keys.
     */
    private static void loadSpecialFriends() {
        List<Friend> list = DatabaseManager.getDataTable(
                DbCommon.class, TableFriend.class).loadAllFriendWithType(2);
        synchronized (specialFriendMap) {
            specialFriendMap.clear();
            for (Friend friend : list) {
                specialFriendMap.put(friend.getUserId(), friend);
            }
        }
    }

    private static void loadLoginNotifyList() {
        Log2.debug("loadFriendLoginNotifyList");
        // The ids are cleared before the query is sent, so ids from an earlier session do not
        // remain.
        loginNotifyIds.clear();
        FriendRequests.queryLoginNotifyList();
    }

    /**
     * Rebuilds requestList from FriendUpdateTable and drops any entry whose user id is the
     * master's own. A null table result leaves the list empty.
     */
    private static void loadRequests() {
        List<FriendUpdateInfo> loadAllFriendUpdates = DatabaseManager.getDataTable(
                TempDatabase.class, FriendUpdateTable.class).loadAllFriendUpdates();
        synchronized (requestList) {
            requestList.clear();
            if (loadAllFriendUpdates != null) {
                for (FriendUpdateInfo info : loadAllFriendUpdates) {
                    if (info.getUserId() == MasterManager.getMasterId()) {
                        continue;
                    }
                    requestList.add(info);
                }
            }
        }
    }

    /**
     * Reloads friends of type 0. A null result leaves the current map untouched, while a non-null
     * result replaces it completely.
     */
    public static void loadFriends() {

        List<Friend> friends = DatabaseManager.getDataTable(
                DbCommon.class, TableFriend.class).loadAllFriendWithType(0);
        if (friends != null) {
            Log2.error("FriendManager", "db data size : " + friends.size());
            synchronized (friendMap) {
                friendMap.clear();
                HanziToPinyinEx oAcronmPinying = HanziToPinyinEx.getInstance();
                for (Friend friend : friends) {
                    // The map was just cleared and this friend is put only afterwards. So
                    // resolveUserName finds no friend entry for this id and takes the name from
                    // the user card, or "".
                    friend.setOriginalSortKey(resolveUserName(friend.getUserId()));
                    friend.setSortKey(oAcronmPinying.getPinyinEx(friend.getOriginalSortKey()));
                    friendMap.put(friend.getUserId(), friend);
                }
            }
        } else {
            Log2.error("FriendManager", "db data is null");
        }

    }

    /**
     * Needs a live connection and a call state of 0. Friends pass with any chat-open state except
     * 0; everyone else needs exactly 1. Example: with chat-open state 2, a friend can chat and a
     * stranger cannot.
     */
    public static boolean canChat(int userId) {
        if (!NetworkHelper.isConnected(AppContext.getAppContext())) {
            return false;
        }
        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        if (isFriend(userId)) {
            if (userCard == null || userCard.getChatOpenState() == 0 || userCard.getCallState() != 0) {
                return false;
            }
            return true;
        } else if (userCard == null || userCard.getChatOpenState() != 1 || userCard.getCallState() != 0) {
            return false;
        } else {
            return true;
        }
    }

    public static void queryUserRelationDefault(int friendId, Callback<Friend> callback) {
        queryUserRelation(friendId, true, callback);
    }

    public static void queryUserRelation(int userId, boolean isShowPromt, Callback<Friend> callback) {
        // When isShowPromt is false, the network check is skipped and the request is tried anyway.
        // Otherwise, no network means a toast and no request.
        if (!isShowPromt || NetworkHelper.isAvailable(AppContext.getAppContext())) {
            // The transaction key is "<id>_onQueryUserRelation", with a 15000 ms timeout. On
            // completion, the extra data is cast to Friend and passed to the callback with code 0.
            // A timeout does nothing, so the callback is not called in that case.
            if (TransactionManager.newTransaction(String.format("%s_onQueryUserRelation", new Object[]{Integer.valueOf(userId)}), Integer.valueOf(userId), 15000, new ClientTransaction.TransactionListener() {
                @Override
                public void onTransactionCreated(Object key, boolean repeated) {
                }

                @Override
                public void onTransactionTimeout(Object key) {
                }

                @Override
                public void onTransactionCompleted(Object key, Object extraData) {
                    if (key.equals(key)) {
                        Friend friend = (Friend) extraData;
                        if (callback != null) {
                            callback.onCallback(userId, 0, friend);
                        }
                    }
                }
            }).isRepeated()) {
                // When newTransaction reports the transaction as repeated, the method returns
                // before a second request goes out.
                return;
            }
            FriendRequests.queryUserRelation(userId);
        } else {
            ToastUtil.showToastRes(R.string.common_network_poor);
        }
    }

    /**
     * First loads the master's honor data, then sends the request with it in onHonorLoaded. The
     * callback therefore runs only after the honor data is loaded.
     */
    public static void sendFriendRequestWithCallback(int friendId, int type, String message, final Function<Boolean, Void> callback) {
        UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(),
                (user, honor) -> onHonorLoaded(friendId, type, message, callback, user, honor), false);
    }

    public static void showAddFriendDialogDefault(Context context, int userId, int source, boolean isRello) {
        showAddFriendDialog(context, userId, source, isRello, null);
    }

    /**
     * The source argument becomes the request's type. The dialog accepts up to 15 ems of text.
     */
    public static void showAddFriendDialog(Context context, int friendId, int source, boolean isRello, Function<Boolean, Void> callback) {
        new InputDialog.Builder(context)
                .setCanceledOnTouchOutside4(false)
                .setTitleHint(context.getString(R.string.vst_string_friends_add_friend_request))
                .setHint3(context.getString(R.string.vst_string_apply_friend_tip_placeholder))
                .setMaxEms(15)
                .setCancel(context.getString(R.string.common_cancel), v -> hideInput(v))
                .setOk(context.getString(R.string.vst_string_common_ok), v -> onApplyConfirm(friendId, source, callback, v))
                .build().show();
    }

    /**
     * The typed text is ignored; cancelling only hides the soft keyboard.
     */
    private static void hideInput(String text) {
        ActivityHelper.defaultHideSoftInput(AppContext.getTopActivity());
    }

    private static void onApplyConfirm(int friendId, int source, Function callback, String text) {
        // An empty message is replaced by the placeholder text shown in the dialog.
        if (TextUtils.isEmpty(text)) {
            text = AppContext.getAppContext().getString(R.string.vst_string_apply_friend_tip_placeholder);
        }
        ActivityHelper.defaultHideSoftInput(AppContext.getTopActivity());

        sendFriendRequestWithCallback(friendId, source, text, callback);
    }

    /**
     * Each write to TableFriendApply in this class is followed by message 40060010; keep them
     * paired when adding writes.
     */
    public static void clearEntry(int userId) {
        // Removes every application row for this user.
        DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).deleteApply(userId);

        MessageProxy.sendMessage(40060010, 0);
    }

    public static void removeEntry(int userId, int mode) {
        // A narrower delete, matching both the user id and the given mode value.
        DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).deleteEntry(userId, mode);

        MessageProxy.sendMessage(40060010, 0);
    }

    /**
     * If called off the main thread, the put is posted to the UI thread so the map is written from
     * one thread only. A later entry for the same peer replaces the earlier one.
     */
    public static void addPendingEntry(PeerSession entry) {
        if (Dispatcher.checkOnMain()) {
            pendingEntryMap.put(entry.getPeerId(), entry);
        } else {
            Dispatcher.runOnUiThread(new Runnable() {
                public void run() {
                    pendingEntryMap.put(entry.getPeerId(), entry);
                }
            });
        }
    }

    public static PeerSession getPendingEntry(int userId) {
        return pendingEntryMap.get(userId);
    }

    public static void cleanStaleEntriesAsync() {
        // The cleanup runs on the single database thread, so its deletes are queued in order with
        // other work on that thread.
        Dispatcher.runOnDBSingleThread(() -> removeStaleEntries());
    }

    // Deletes entries with status 3 or 4 whose user is no longer a friend
    private static void removeStaleEntries() {
        List<FriendApplyNotice> entryList = DatabaseManager.getDataTable(
                DbCommon.class, TableFriendApply.class).loadAll();
        if (entryList != null) {
            Iterator<FriendApplyNotice> it = entryList.iterator();
            while (it.hasNext()) {
                FriendApplyNotice entry = it.next();
                // The entry's type value is used as the user id, both for the friend check and for
                // the delete. Its status is passed as the second key.
                if (!isFriend(entry.getType()) && (entry.getStatus() == 3 || entry.getStatus() == 4)) {
                    DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class)
                            .deleteEntry(entry.getType(), entry.getStatus());
                }
            }
            // The message is sent once after the loop, even when nothing was deleted. It is not
            // sent when the table returned null.
            MessageProxy.sendMessage(40060010, 0);
        }
    }

    /**
     * Also clears the friend pending list in PendingListManager before notifying.
     */
    public static void clearDbEntries() {
        DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).clearAll();
        PendingListManager.clearFriendPending();
        MessageProxy.sendMessage(40060010, 0);
    }

    /**
     * Entries with mode 13 and status 1 are removed from the returned list only; the database rows
     * stay.
     */
    public static List<FriendApplyNotice> getEntryListFiltered() {
        List<FriendApplyNotice> list = DatabaseManager.getDataTable(
                DbCommon.class, TableFriendApply.class).loadAll();
        Iterator<FriendApplyNotice> it = list.iterator();
        while (it.hasNext()) {
            FriendApplyNotice entry = it.next();
            if (entry.getMode() == 13 && entry.getStatus() == 1) {
                it.remove();
            }
        }
        return list;
    }

    public static boolean isFriend(int userId) {
        boolean contains;
        synchronized (friendMap) {
            contains = friendMap.get(userId) != null;
        }
        return contains;
    }

    public static void updateUserState(UserState state) {
        if (state != null) {
            synchronized (userStateMap) {
                userStateMap.put(state.getUserId(), state);
            }
        }
    }

    /**
     * A known friend is updated in place through copyCommonData, so anyone holding the old object
     * sees the change. A new friend is stored by reference, without sort keys.
     */
    public static void updateFriend(Friend friend) {
        if (friend != null) {
            synchronized (friendMap) {
                Friend localFriend = friendMap.get(friend.getUserId());
                if (localFriend != null) {
                    localFriend.copyCommonData(friend);
                } else {
                    friendMap.put(friend.getUserId(), friend);
                }
            }
        }
    }

    public static void removeFriend(int userId) {
        synchronized (friendMap) {
            friendMap.remove(userId);
        }
    }

    static void clearFriends() {
        synchronized (friendMap) {
            friendMap.clear();
        }
    }

    static void clearSpecialFriends() {
        synchronized (specialFriendMap) {
            specialFriendMap.clear();
        }
    }

    /**
     * Clears only in-memory state. The pending entries are cleared later, on the UI thread, so
     * getPendingEntry can still return entries right after this call.
     */
    public static void clearAll() {
        clearSpecialFriends();
        clearFriends();
        clearPending();
    }

    public static void clearPending() {
        Dispatcher.runOnUiThread(new Runnable() {
            public void run() {
                pendingEntryMap.clear();
            }
        });
    }

    public static void sendFriendRequestFromContext(Context context, final int friendId, final int mode, boolean isRello) {
        // Always sends the placeholder text as the message, with no callback.
        String message = AppContext.getAppContext().getString(R.string.vst_string_apply_friend_tip_placeholder);
        sendFriendRequest(friendId, mode, message);
    }

    public static void sendFriendRequest(int friendId, int source, String message) {
        sendFriendRequestWithCallback(friendId, source, message, null);
    }

    private static void onHonorLoaded(int friendId, int source, String message, Function callback, UserCard card, UserHonor honor) {
        // The request carries the master's wealth, online minutes, charm and gender from the honor
        // data.
        FriendRequests.addFriend(
                friendId, source, message,
                honor.getWealth(), honor.getOnlineMinutes(), honor.getCharm(), honor.getGender()
        );
        if (null != callback) {
            // The callback gets true right after the request is handed to FriendRequests, not
            // after any server reply.
            callback.apply(true);
        }
    }

    /**
     * Merges each update into requestList. The first entry with the same user id takes the new
     * type and value; otherwise the update is appended. Example: if the list holds user 7 with
     * type 1, an update for 7 with type 2 changes that entry, and an update for 9 is appended.
     */
    public static synchronized void updateRequestList(List<FriendUpdateInfo> updateInfoList) {
        synchronized (requestList) {
            for (FriendUpdateInfo updateInfo : updateInfoList) {
                boolean add = true;
                Iterator<FriendUpdateInfo> iterator = requestList.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        FriendUpdateInfo request = iterator.next();
                        if (request.getUserId() == updateInfo.getUserId()) {
                            request.setType(updateInfo.getType());
                            request.setValue(updateInfo.getValue());
                            add = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (add) {
                    requestList.add(updateInfo);
                }
                // The master's own update still enters requestList but never pendingRequestIds.
                // loadRequests skips such entries on the next load.
                if (updateInfo.getUserId() != MasterManager.getMasterId()) {
                    pendingRequestIds.add(updateInfo.getUserId());
                }
                // The incoming object, not the merged one, is saved on the common thread.
                Dispatcher.runOnCommonThread(() -> saveRequest(updateInfo));
            }
        }
    }

    /**
     * Returns the first request for the user, or null if there is none.
     */
    public static synchronized FriendUpdateInfo findRequest(int userId) {
        synchronized (requestList) {
            for (FriendUpdateInfo request : requestList) {
                if (request.getUserId() == userId) {
                    return request;
                }
            }
            return null;
        }
    }

    private static void saveRequest(FriendUpdateInfo request) {
        DatabaseManager.getDataTable(TempDatabase.class, FriendUpdateTable.class).saveFriendUpdate(request);
    }

    public static void removeRequest(final int userId) {
        synchronized (requestList) {
            // Iterating over a copy lets every matching entry be removed without a
            // ConcurrentModificationException.
            for (FriendUpdateInfo request : new ArrayList<>(requestList)) {
                if (request.getUserId() == userId) {
                    requestList.remove(request);
                }
            }
        }
        // The database delete runs later on the common thread, after the in-memory removal.
        Dispatcher.runOnCommonThread(() -> deleteRequestFromDb(userId));
    }

    private static void deleteRequestFromDb(int userId) {
        DatabaseManager.getDataTable(TempDatabase.class, FriendUpdateTable.class).deleteByUserId(userId);
    }

    public static void removePendingId(int userId) {
        // Set.remove takes an Object, so the int is boxed and the matching id is removed.
        pendingRequestIds.remove(userId);
    }

    public static Set<Integer> getPendingRequestIds() {
        return pendingRequestIds;
    }

    public static List<Integer> getLoginNotifyIds() {
        return loginNotifyIds;
    }

    public static Friend getSpecialFriend(int friendId) {
        synchronized (specialFriendMap) {
            return specialFriendMap.get(friendId);
        }
    }

    public static boolean isSpecialFriend(int userId) {
        synchronized (specialFriendMap) {
            return specialFriendMap.get(userId) != null;
        }
    }

    static void putSpecialFriend(Friend friend) {
        if (friend != null) {
            synchronized (specialFriendMap) {
                specialFriendMap.put(friend.getUserId(), friend);
            }
        }
    }

    static void removeSpecialFriend(int friendId) {
        synchronized (specialFriendMap) {
            specialFriendMap.remove(friendId);
        }
    }

    /**
     * A user who is not a friend gets the current time, as if just updated.
     */
    public static long getLastUpdateTime(int friendId) {
        Friend friend;
        synchronized (friendMap) {
            friend = friendMap.get(friendId);
        }
        return friend != null ? friend.getLastUpdateUserCardDT() : System.currentTimeMillis();
    }

    /**
     * Does nothing for a user who is not a friend.
     */
    public static void setLastUpdateTime(int friendId, long value) {
        Friend friend;
        synchronized (friendMap) {
            friend = friendMap.get(friendId);
        }
        if (friend != null) {
            friend.setLastUpdateUserCardDT(value);
        }
    }

    public static boolean isOfficialUser(Friend friend) {
        return friend != null && friend.getUserType() == 1;
    }

    public static void addToBlacklist(final Context context, final int userId) {
        // A master id of 0 sends the user to login instead. The context must be a BaseActivity for
        // the toast branches below.
        if (MasterManager.getMaster().getUserId() == 0) {
            LoginDialogUI.startActivity(context);
            return;
        }
        // Blacklisting the user on the other side of an active call is refused with a toast.
        if (CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == userId) {
            ((BaseActivity) context).showToast(R.string.vst_common_toast_calling_not_operate);
            return;
        }
        new AlertDialogEx.Builder(context).setTitle(cn.velmeria.lmkit.R.string.common_prompt)
                .setMessage(R.string.vst_string_friends_tip_confirm_add_blacklist)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.vst_string_common_ok, (dialog, i) -> onBlacklistConfirm(context, userId, dialog, i))
                .create().show();
    }

    private static void onBlacklistConfirm(Context context, int userId, DialogInterface dialog, int which) {
        // Network availability is checked at confirm time, not when the dialog opens.
        if (!NetworkHelper.isAvailable(context)) {
            ((BaseActivity) context).showToast(R.string.vst_string_common_network_unavailable);
        } else {
            FriendRequests.addBlackList(userId);
        }
    }

    /**
     * Maps an application source mode to "(" + the come-from text + the source text + ")". Modes
     * not listed fall back to the same text as 405.
     */
    public static String getApplySourceText(int mode) {
        int resId;
        switch (mode) {
            case 1:
                resId = R.string.vst_string_new_friend_apply_secret_hole;
                break;
            case 3:
                resId = R.string.friend_apply_chat_room;
                break;
            case 5:
                resId = R.string.friend_apply_message;
                break;
            case 8:
                resId = R.string.friend_apply_werewolf;
                break;
            case 10:
                resId = R.string.friend_apply_draw_guess;
                break;
            case 11:
                resId = R.string.friend_apply_invitation;
                break;
            case 12:
                resId = R.string.vst_string_friend_apply_dynamic;
                break;
            case 13:
                resId = R.string.friend_apply_match_game;
                break;
            case 15:
                resId = R.string.vst_string_msg_from_module_meet;
                break;
            case 405:
                resId = R.string.friend_apply_play_guy;
                break;
            default:
                resId = R.string.friend_apply_play_guy;
                break;
        }
        return "(" + AppContext.getAppContext().getString(R.string.common_come_from) + AppContext.getAppContext().getString(resId) + ")";
    }

    /**
     * The star-icon string maps to '★' and blank text to '#'. A leading ASCII letter after
     * trimming is uppercased, and anything else gives '#'. Example: " bob" gives 'B', and a
     * Chinese first character gives '#'. The text must not be null.
     */
    public static char getSortLetter(String text) {
        if (text.equals(AppContext.getAppContext().getString(R.string.vst_string_circle_xing_icon))) {
            return '★';
        }
        if (text.trim().length() == 0) {
            return '#';
        }
        char c = text.trim().substring(0, 1).charAt(0);
        Matcher matcher = Pattern.compile("^[A-Za-z]+$").matcher("" + c);
        if (matcher.matches()) {
            matcher.reset();
            return Character.toUpperCase(c);
        }
        matcher.reset();
        return '#';
    }

    /**
     * Shows the view for friends and hides it, with GONE, for anyone else.
     */
    public static void setVisibilityByFriend(View view, int userId) {
        synchronized (friendMap) {
            view.setVisibility(friendMap.get(userId) != null ? View.VISIBLE : View.GONE);
        }
    }

    public static void setNameText(int userId, TextView nameTv, ParseIOSEmoji.EmojiType emojiType) {
        String userName = resolveUserName(userId);
        // Uses the same name fallback as resolveUserName and renders emoji in it.
        nameTv.setText(ParseIOSEmoji.getContainFaceString(nameTv.getContext(), userName, emojiType));
    }

    /**
     * Builds a fixed-id friend named from a resource string. Its sort keys are set only when the
     * pinyin helper is available.
     */
    public static Friend createOfficialFriend() {
        Friend friend = new Friend();
        friend.setUserId(10002);
        friend.setUserName(AppContext.getAppContext().getString(R.string.vst_string_friends_torvedor_official));
        friend.setFriendType(0);
        friend.setIsXingFriend(0);
        HanziToPinyinEx oAcronmPinying = HanziToPinyinEx.getInstance();
        if (oAcronmPinying != null) {
            friend.setOriginalSortKey(AppContext.getAppContext().getString(R.string.vst_string_friends_torvedor_official));
            friend.setSortKey(oAcronmPinying.getPinyinEx(friend.getOriginalSortKey()));
        }
        return friend;
    }

    public static boolean isVipRecommend() {
        return vipRecommend;
    }

    public static String getRecommendToken() {
        return lastRecommendToken;
    }

    public static void fetchRecommendList(Context context) {
        // Without network, a toast is shown and nothing is sent.
        if (!NetworkHelper.isConnected(context) && !NetworkHelper.isAvailable(context)) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable);
            return;
        }
        int genderType = UserCardManager.getMasterCard().getGenderType();
        // A gender type of 0 on the master card is replaced by the login user's type when a user
        // is logged in.
        if (genderType == 0) {
            LoginInfo user = LoginSession.getUser();
            if (null != user) {
                genderType = user.getType();
            }
        }

        UserApi.getRecommendUserList(genderType, result -> onRecommendResult(result));
    }

    /**
     * On success, the title is kept as the token even when no ids come back. A non-VIP list opens
     * the dialog after 2000 ms and marks success, which holds back the task popup. Example:
     * success with 3 ids and count 0 shows the dialog. A VIP result, an empty list or a failure
     * ends loading and triggers the task popup instead.
     */
    private static void onRecommendResult(HttpResult result) {
        RoomInfo info = (RoomInfo) result.getObject();
        List<Integer> userIds;
        boolean isSuccess = false;
        if (result.isSuccess() && info != null) {
            userIds = info.getUserIds();
            lastRecommendToken = info.getTitle();
            if (userIds != null && userIds.size() > 0) {
                vipRecommend = info.getCount() == 1;
                if (!vipRecommend) {
                    Dispatcher.delayRunOnUiThread(() -> showRecommendDialog(userIds), 2000);
                    isSuccess = true;
                } else {
                    FriendRequests.buildUserIdArray(userIds);
                }
            }
        }
        if (!isSuccess) {
            setLoading(false);
            TaskPopManager.setInitialized(true);
            TaskPopManager.tryShowPop();
        }
    }

    /**
     * Without a top activity, or without a list, the task popup is shown instead of the dialog.
     */
    private static void showRecommendDialog(List list) {
        setLoading(false);
        FragmentActivity activity = AppContext.getTopActivity();
        if (activity == null || list == null) {
            TaskPopManager.setInitialized(true);
            TaskPopManager.tryShowPop();
            return;
        }
        RookieFriendsDialog dialog = new RookieFriendsDialog(activity, list);
        dialog.show();
    }
}
