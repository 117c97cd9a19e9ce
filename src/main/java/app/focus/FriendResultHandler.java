/*
 * Receives the outcomes of friend, friend-apply, blacklist, user-state and relation requests and
 * applies each one to the shared in-memory stores (FriendManager, UserCardManager,
 * PendingListManager), to database tables reached through DatabaseManager, and then broadcasts
 * numeric event codes through MessageProxy so that listeners can refresh. Most callbacks treat
 * result 0 as success, and on failure they only forward the code. Two callbacks finish pending
 * TransactionManager transactions whose ids are built from a user id. The handler keeps no state
 * of its own, so everything it changes lives in static managers and tables that other code also
 * reads.
 */
package app.focus;

import android.content.ContentValues;
import android.text.TextUtils;

import app.common.RedDotRefresher;
import app.common.UserCardManager;
import app.avatar2.OrnamentAvatarManager;
import app.chat.text.PendingListManager;
import app.chat.text.PrioritizedTask;
import app.context.AppContext;
import app.conversation.ConversationManager;
import app.database.MainDatabase;
import app.db2.MessageTable;
import app.friend.db.TableFriendApply;
import app.group2.GroupManager;
import app.im.YWImInitResult;
import app.listener3.NoOpListener;
import app.log.Log2;
import app.message.MessageService;
import app.message.data.Message2;
import app.message.data.RankedItem;
import app.message.data.TextData;
import app.message.data.TipsData;
import app.message2.ChatCacheManager;
import app.message2.MessageFactory;
import app.message2.MessageManager;
import app.relation.FriendApplyNotice;
import app.relation.FriendUpdateInfo;
import app.relation.Notice;
import app.relation.PeerSession;
import app.relation.SessionInfo;
import app.settings.SettingsStore;
import app.toast.ToastUtil;

import common.ui.UserDisplayHelper;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableFriend;
import cn.velmeria.common.torvedor.base.db.TableUserCard;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserRelationFriend;
import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import im.core.message.C2CMessageManager;

import request.FriendRequests;
import request.UserRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import task.LimitTimeTaskUI;

/**
 * Stateless implementation of FriendResultListener, so every callback only touches static
 * managers, tables and the message bus.
 */
public class FriendResultHandler implements FriendResultListener {

    /**
     * Pushes a conversation-list refresh item for a user whose name arrived asynchronously: cap 4,
     * count set to the user id, label set to the card's name, and stars set to the time in epoch
     * seconds. A timestamp of 0 means "now", so 0 becomes System.currentTimeMillis()/1000, for
     * example 1700000000. A null card produces no refresh at all.
     */
    private static void sendUserCardMessage(int timestamp, int friendId, UserCard card, UserHonor userHonor) {
        if(card == null) return;
        String userName = card.getUserName();
        int time = timestamp == 0 ? (int)(System.currentTimeMillis() / 1000) : timestamp;
        RankedItem item = new RankedItem();
        item.setCap(4);
        item.setCount(friendId);
        item.setLabel(userName);
        item.setStars(time);
        ConversationManager.Companion.getRefreshChangedListener().onNotifyChanged(item);
    }

    /**
     * Makes sure the notice's JSON carries a non-empty "apply_msg" and fills in the localized
     * placeholder otherwise. Empty JSON gives a new object holding only the placeholder. JSON
     * without the key gets the key added, for example {"a":1} becomes
     * {"a":1,"apply_msg":placeholder}. An empty-string value is replaced. Any other message is
     * left untouched. If the stored JSON cannot be parsed, the exception is printed and setJson is
     * skipped, so the notice keeps its original text.
     */
    private void fillApplyMessage(FriendApplyNotice friendApply) {
        String oldApplyJson = friendApply.getJson();
        String message = null;
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(oldApplyJson)) {
                jsonObject = new JSONObject(oldApplyJson);
                // The null fallback lets a missing key be told apart from a present but empty one,
                // and the two are handled in separate branches below.
                message = jsonObject.optString("apply_msg", null);
            }
            if (message == null) {
                jsonObject.put("apply_msg", AppContext.getAppContext().getString(R.string.vst_string_apply_friend_tip_placeholder));
                oldApplyJson = jsonObject.toString();
            } else if (message.equals("")) {
                jsonObject.remove("apply_msg");
                jsonObject.put("apply_msg", AppContext.getAppContext().getString(R.string.vst_string_apply_friend_tip_placeholder));
                oldApplyJson = jsonObject.toString();
            }
            friendApply.setJson(oldApplyJson);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Copies the network type and chat-open state onto the cached card, but persists only the
     * chat_open_state column. onUserStateChange calls it on the common thread, so the card and the
     * table are updated after the per-user event has already gone out.
     */
    private static void updateUserStateCard(final UserState tmpUserState) {
        UserCard userCard = UserCardManager.getOrCreateCard(tmpUserState.getUserId());
        userCard.setNetworkType(tmpUserState.getNetworkType());
        userCard.setChatOpenState(tmpUserState.getChatOpenState());

        ContentValues values = new ContentValues();
        values.put("chat_open_state", userCard.getChatOpenState());
        DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(tmpUserState.getUserId(), values);

        // A network type of 0 triggers a separate account-state query for that user.
        if (tmpUserState.getNetworkType() == 0) {
            UserRequests.queryUserAccountState(tmpUserState.getUserId());
        }
    }

    /**
     * On success with a non-zero type, records an outgoing application with status 1 and source 1,
     * with tinyPic stored as its JSON, then adds it to the pending list, saves it and broadcasts.
     * On success with type 0, nothing is stored or broadcast, but the success toast still shows.
     * Type 11 suppresses both the failure broadcast and every toast.
     */
    @Override
    public void onAddFriend(final int result, final int friendId, final long requestDate, final int type, final String tinyPic) {
        Log2.debug("---onAddFriend--- result=" + result + ", userId=" + friendId + ",requestDate=" + requestDate);
        if (result == 0) {
            if (type != 0) {
                FriendApplyNotice friendApply = new FriendApplyNotice(friendId);
                friendApply.setStatus(1);
                friendApply.setUserId(requestDate);
                friendApply.setSourceId(1);
                friendApply.setJson(tinyPic);
                PendingListManager.handleFriendRequest(friendApply);
                DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).saveApply(friendApply, true);
                MessageProxy.sendMessage(40060002, result, friendApply.getType(), friendApply.getStatus());
                MessageProxy.sendMessage(40060010, result);
            }
        } else {
            if (type != 11) {
                MessageProxy.sendMessage(40060002, result);
            }
        }
        // The result flag is cleared only while the friend-apply limited-time task is active.
        if (LimitTimeTaskUI.isTaskFriendApply) {
            if (LimitTimeTaskUI.isTaskFriendApplyResult) {
                LimitTimeTaskUI.isTaskFriendApplyResult = false;
            }
        }

        // Toast choice: 0 keeps the success text, 1040010 the send-limit text, 1020061 the
        // too-frequent text, and any other code the generic failure. For 1040001 the "already your
        // friend" text is used except with type 13, where the success text stays.
        int tipResId = R.string.vst_string_localized_friend_apply_success;
        if (result != 0) {
            if (result == 1040010) {
                tipResId = R.string.vst_string_friend_apply_data_self_send_max_null_tip;
            } else if (result == 1040001) {
                if (type != 13) {
                    tipResId = R.string.vst_string_localized_she_or_he_has_been_your_friend;
                }
            } else if (result == 1020061) {
                tipResId = R.string.vst_string_friends_toast_send_apply_failed_frequent;
            } else {
                tipResId = R.string.friends_toast_send_apply_failed;
            }
        }

        if (type != 11) {
            ToastUtil.showToastRes(tipResId);
        }
    }

    /**
     * Processes pushed application changes; entries with type 0 are skipped. fillApplyMessage runs
     * for every other entry before its status is examined. The list must not be null, because its
     * size is logged first. A single event carrying the status is sent after the loop, even when
     * the list is empty.
     */
    @Override
    public void onFriendApplyChange(int status, List<FriendApplyNotice> friendApplyList) {
        Log2.debug("---onFriendApplyChange--- result=" + status + ", friendApplyList.size=" + friendApplyList.size());
        for (FriendApplyNotice apply : friendApplyList) {
            if (apply.getType() == 0) {
                continue;
            }

            fillApplyMessage(apply);
            // Status 2 is an incoming application and goes to both the friend-list pending data
            // and the conversation tip before it is saved.
            if (apply.getStatus() == 2) {
                // 好友列表页的数据
                PendingListManager.handleFriendRequest(apply);
                // 会话列表的数据
                MessageManager.sendFriendApplyTip(apply);
                DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).saveApply(apply, true);
            } else if (apply.getStatus() == 4) {
                Notice friendApply = DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).queryApply(apply.getType(), 2);
                if (friendApply != null) {
                    apply.setJson(friendApply.getJson());
                } else {
                    friendApply = DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).queryApply(apply.getType(), 1);
                    if (friendApply != null) {
                        apply.setJson(friendApply.getJson());
                    }
                }
                apply.setSourceId(1);
                DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).deleteApply(apply.getType());
                DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).saveApply(apply, true);
            }
        }

        MessageProxy.sendMessage(40060010, status);
    }

    @Override
    public void onUserStateChange(int result, List<UserState> userStateList) {
        // FriendManager is updated and the per-user event is sent synchronously for each state.
        // The card and database update is queued on the common thread. The result code is not
        // checked, and the summary event is sent once after the whole list.
        for (UserState userState : userStateList) {
            FriendManager.updateUserState(userState);
            MessageProxy.sendMessage(40060001, result, userState.getUserId(), userState.getNetworkType());
            final UserState tmpUserState = userState;
            Dispatcher.runOnCommonThread(() -> updateUserStateCard(tmpUserState));
        }
        MessageProxy.sendMessage(40060030, result);
    }

    /**
     * Maintains the login-notify id list. Type 0 removes an id and type 1 adds it only if it is
     * absent, so the list never gains duplicates this way. Result 1020054 resets the membership
     * update flag to 0. Any other failure is ignored.
     */
    @Override
    public void onSpecialFriendChange(int result, int friendId, int type) {
        if (result == 0) {
            if (type == 0) {
                // Boxing to Integer selects List.remove(Object), which removes by value;
                // remove(int) would instead treat friendId, for example 5, as the index of the
                // sixth element.
                FriendManager.getLoginNotifyIds().remove((Integer) friendId);
            } else if (type == 1) {
                if (!FriendManager.getLoginNotifyIds().contains(friendId)) {
                    FriendManager.getLoginNotifyIds().add(friendId);
                }
            }
            MessageProxy.sendEmptyMessage(40060031);
        } else if (result == 1020054) {
            SettingsStore.setUpdateMemberShipFlag(0L);
        }
    }

    /**
     * Sends a text message with message type 102 and media type 0 to every id, but only when the
     * result is 0.
     */
    @Override
    public void onSendFirstPlayMessage(int result, List<Integer> friendIds) {
        if (result == 0) {
            for (int id : friendIds) {
                // The recommend token is read on every iteration. An empty token falls back to the
                // localized first-play text.
                String token = FriendManager.getRecommendToken();
                if (TextUtils.isEmpty(token)) {
                    token = AppContext.getAppContext().getString(R.string.vst_string_message_first_play);
                }
                Message2 message2 = new Message2();
                message2.setMediaType(0);
                message2.setMsgType(102);
                message2.addData(new TextData(token));
                // With VIP recommend set, each message goes through sendIfOnline instead of the
                // plain send.
                if (FriendManager.isVipRecommend()) {
                    MessageManager.sendIfOnline(id, message2);
                } else {
                    MessageManager.sendMessage(id, message2);
                }
            }
        }
    }

    /**
     * Same card update as updateUserStateCard, but it runs on the calling thread and never queries
     * account state. A null state returns before any broadcast. Both events are sent whatever the
     * result code is.
     */
    @Override
    public void onUserStateUpdate(int result, UserState userState) {
        if (userState == null) {
            return;
        }
        if (result == 0) {
            FriendManager.updateUserState(userState);
            UserCard userCard = UserCardManager.getOrCreateCard(userState.getUserId());
            userCard.setNetworkType(userState.getNetworkType());
            userCard.setChatOpenState(userState.getChatOpenState());

            ContentValues values = new ContentValues();
            values.put("chat_open_state", userCard.getChatOpenState());
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(userCard.getUserId(), values);
        }
        MessageProxy.sendMessage(40060001, result, userState.getUserId(), userState.getNetworkType());
        MessageProxy.sendMessage(40060030, result);
    }

    /**
     * Resolves a display name for a conversation refresh in this order: the name passed in, then
     * the cached friend's name, then the user card's name. If all three are empty, the card is
     * queried asynchronously and sendUserCardMessage pushes the item once it arrives. Failed
     * results do nothing.
     */
    @Override
    public void onUserNameFetched(int result, int userId, String userName, int timestamp) {
        if (result != 0) return;
        String userName2 = userName;
        if (TextUtils.isEmpty(userName)) {
            Friend friend = FriendManager.getFriend(userId);
            if (friend != null) {
                userName2 = friend.getUserName();
            }
            if (TextUtils.isEmpty(userName2)) {
                userName2 = UserCardManager.getUserName2(userId);
            }
        }
        if (TextUtils.isEmpty(userName2)) {
            int time2 = timestamp;
            UserDisplayHelper.queryUserInfoDefault(userId, (userCard, userHonor) -> sendUserCardMessage(time2, userId, userCard, userHonor));
        } else {
            // Builds the same item that sendUserCardMessage builds, with 0 again replaced by the
            // current epoch seconds.
            int time = timestamp == 0 ? (int)(System.currentTimeMillis() / 1000) : timestamp;
            RankedItem item = new RankedItem();
            item.setCap(4);
            item.setCount(userId);
            item.setLabel(userName2);
            item.setStars(time);
            ConversationManager.Companion.getRefreshChangedListener().onNotifyChanged(item);
        }
    }

    /**
     * Moves fetched applications along one step: status 1 becomes 2, joins the pending list and is
     * saved with true; status 2 becomes 4, gets source 1, and replaces its stored record while
     * being saved with false. Entries with other statuses only have their JSON filled in memory.
     * The same event is sent for success and for failure.
     */
    @Override
    public void onGetFriendApplyList(int result, List<FriendApplyNotice> friendApplyList) {
        Log2.debug("---onGetFriendApplyList--- result=" + result + ", friendApplyList.size=" + friendApplyList.size());
        if (result == 0) {
            for (FriendApplyNotice friendApply : friendApplyList) {
                fillApplyMessage(friendApply);
                if (friendApply.getStatus() == 1) {
                    friendApply.setStatus(2);
                    PendingListManager.handleFriendRequest(friendApply);
                    DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).saveApply(friendApply, true);
                } else if (friendApply.getStatus() == 2) {
                    friendApply.setStatus(4);
                    friendApply.setSourceId(1);
                    DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).deleteApply(friendApply.getType());
                    DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).saveApply(friendApply, false);
                }
            }
            MessageProxy.sendMessage(40060010, result);
        } else {
            MessageProxy.sendMessage(40060010, result);
        }
    }

    /**
     * On success the login-notify list is replaced wholesale by the server list, duplicates
     * included. On failure the previous list is kept.
     */
    @Override
    public void onGetFavoriteList(int result, List<Integer> favoriteList) {
        if (result == 0) {
            FriendManager.getLoginNotifyIds().clear();
            FriendManager.getLoginNotifyIds().addAll(favoriteList);
        }
    }

    /**
     * Has no result code, so the request list is always updated and both events are sent. This
     * matches the success path of onRefreshGroupList.
     */
    @Override
    public void onGetGroupList(List<FriendUpdateInfo> updateInfoList) {
        FriendManager.updateRequestList(updateInfoList);
        MessageProxy.sendEmptyMessage(40060024);
        MessageProxy.sendEmptyMessage(40060018);
    }

    /**
     * Result 1040001 ("already friends") counts as success and forces apply to true. A friendId of
     * 0 returns without any broadcast. A successful result with apply false also changes nothing
     * and sends nothing. Any other result sends only the failure event 40060007.
     */
    @Override
    public void onDealFriendApply(int result, int friendId, boolean apply) {
        Log2.debug("---onDealFriendApply--- result=" + result + ", friendId=" + friendId + ",isApply=" + apply);
        if (result == 0 || result == 1040001) {
            if (friendId == 0) return;

            if (result == 1040001) {
                apply = true;
            }
            if (apply) {
                // Accepting marks the application read and sets apply_state 3. It then fixes the
                // chat: a cached chat is cleared, otherwise stored tips of type 17 are rewritten
                // to the success text with an empty highlight and saved one by one.
                ContentValues values = new ContentValues();
                values.put("read_state", 1);
                values.put("apply_state", 3);
                DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).markRead(friendId, 1);
                DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).updateApplyState(friendId, values);
                MessageProxy.sendMessage(40060010, result);
                if (ChatCacheManager.hasChat(friendId)) {
                    ChatCacheManager.getOrCreateChat(friendId).clear();
                } else {
                    MessageTable messageTable = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class);
                    List<Message2> messages = messageTable.getMessagesOfType8(friendId);
                    for (Message2 message : messages) {
                        TipsData tipsData = message.findData(TipsData.class);
                        if (tipsData != null && tipsData.getTipType() == 17) {
                            tipsData.setContent(AppContext.getAppContext().getString(R.string.vst_string_message_friend_apply_success));
                            tipsData.setHighlightText("");
                            messageTable.saveMessage(message);
                        }
                    }
                }
            }
        } else {
            MessageProxy.sendMessage(40060007, result);
        }
    }

    /**
     * Both branches send 40060004 with the friend id so that listeners can tell success from
     * failure. On success the friend is removed from memory, from the friend table and from the
     * apply table before the summary reload and GroupManager.init.
     */
    @Override
    public void onDeleteFriend(int result, int friendId) {
        Log2.debug("---onDeleteFriend--- result=" + result + ", userId=" + friendId);
        if (result == 0) {
            FriendManager.removeFriend(friendId);
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).removeFriend(friendId);
            DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).deleteApply(friendId);

            // 40000025 is sent only when the summary load reports an added result through onAdd.
            MessageService.Companion.create(AppContext.getAppContext()).loadSummary(new NoOpListener<YWImInitResult>() {
                @Override
                public void onAdd(YWImInitResult result) {
                    MessageProxy.sendEmptyMessage(40000025);
                }
            });
            GroupManager.init();

            ToastUtil.showToastRes(R.string.vst_string_friends_del_friend_success);
            MessageProxy.sendMessage(40060004, result, friendId);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_friends_del_friend_failed);
            MessageProxy.sendMessage(40060004, result, friendId);
        }
    }

    /**
     * Moves the user into the special-friend store with friend type 2. An existing special entry
     * is reused, otherwise a new Friend is created, and clearEntry runs before the entry is put
     * back. lastOnlineTime is stored as the add time, and the row is saved from a Friend built
     * from the in-memory one. Finally operateFocus(userId, 0, 3) is sent to the server.
     */
    @Override
    public void onAddBlacklist(int result, int userId, long lastOnlineTime) {
        Log2.debug("---onAddBlacklist--- result=" + result + ", userId=" + userId);
        if (result == 0) {
            Friend friend = FriendManager.getSpecialFriend(userId);
            if (friend == null) {
                friend = new Friend(userId);
            }
            FriendManager.clearEntry(userId);
            friend.setAddFriendTime(lastOnlineTime);
            friend.setFriendType(2);
            FriendManager.putSpecialFriend(friend);

            Friend storageFriend = new Friend(friend);
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).saveFriendInfo(storageFriend);
            MessageProxy.sendMessage(40060005, result, storageFriend.getUserId(), null);
            MessageProxy.sendMessage(40060009, result);

            UserRequests.operateFocus(userId, 0, 3);
        } else {
            MessageProxy.sendMessage(40060005, result);
        }
    }

    /**
     * On success the user leaves the special-friend store and the friend table, and a removal tip
     * is dispatched locally.
     */
    @Override
    public void onDeleteBlacklist(int result, int userId) {
        Log2.debug("---onDeleteBlacklist--- result=" + result + ", userId=" + userId);
        if (result == 0) {
            FriendManager.removeSpecialFriend(userId);
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).removeFriend(userId);
            // The tip is stamped 60 seconds in the past, for example now = 1700000000 gives
            // 1699999940.
            int timestamp = (int)(System.currentTimeMillis() / 1000) - 60;
            C2CMessageManager.Companion.getInstance().dispatchMessage(MessageFactory.createBlacklistRemoveTip(userId, timestamp));
            MessageProxy.sendMessage(40060006, result, userId, null);
            MessageProxy.sendMessage(40060009, result);
        } else {
            MessageProxy.sendMessage(40060006, result);
        }
    }

    /**
     * A successful fetch fully replaces the blacklist: memory and type-2 rows are cleared first,
     * so an empty list empties both. Each entry is set to type 2 before saving so the rows match
     * the next removeFriendByType(2). The same event is sent for success and for failure.
     */
    @Override
    public void onGetBlacklist(int result, List<Friend> friendList) {
        Log2.debug("---onGetBlacklist--- result=" + result + ", blacklist.size=" + friendList.size());
        if (result == 0) {
            FriendManager.clearSpecialFriends();
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).removeFriendByType(2);
            for (Friend friend : friendList) {
                friend.setFriendType(2);
                FriendManager.putSpecialFriend(friend);
            }
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).saveFriendInfo(friendList);
            MessageProxy.sendMessage(40060009, result);
        } else {
            MessageProxy.sendMessage(40060009, result);
        }
    }

    /**
     * On success, rows of friend type 0 are replaced by the fetched list, which is skipped if the
     * table is unavailable. FriendManager then reloads, stale entries are cleaned asynchronously,
     * and dynamics are queried. The event is sent either way.
     */
    @Override
    public void onGetFriendList(int result, List<Friend> friendList) {
        if (result == 0) {
            TableFriend tableFriend = DatabaseManager.getDataTable(DbCommon.class, TableFriend.class);
            if (tableFriend != null) {
                tableFriend.removeFriendByType(0);
                tableFriend.saveFriendInfo(friendList);
            }
            FriendManager.loadFriends();
            FriendManager.cleanStaleEntriesAsync();
            FriendRequests.queryFriendWithDynamic();
            MessageProxy.sendMessage(40060008, result);
        } else {
            MessageProxy.sendMessage(40060008, result);
        }
    }

    /**
     * Each SessionInfo maps onto a user card: count is the user id, level the avatar state, title
     * the signature, and content the user name. The avatar comparison happens before the card is
     * overwritten, so the ornament is preloaded only when the state actually changes. Only three
     * columns are persisted, and the event is sent only on success.
     */
    @Override
    public void onGetFriendPropertyCache(int result, List<SessionInfo> friendPropertyList) {
        Log2.debug("---onGetFriendPropertyCache--- result=" + result + ", propertyList.size=" + friendPropertyList.size());
        if (result == 0) {
            for (SessionInfo info : friendPropertyList) {
                final UserCard userCard = UserCardManager.getOrCreateCard(info.getCount());
                if (userCard.getAvatarState() != info.getLevel()) {
                    int ornamentId = info.getCount();
                    OrnamentAvatarManager.preloadOrnament(ornamentId);
                }
                userCard.setAvatarState(info.getLevel());
                userCard.setSignature(info.getTitle());
                userCard.setUserName(info.getContent());
                userCard.setLastRefreshDT(System.currentTimeMillis());
                UserCard storageCard = new UserCard(userCard);
                ContentValues values = new ContentValues();
                values.put("user_avatar_state", storageCard.getAvatarState());
                values.put("user_signature", storageCard.getSignature());
                values.put("user_name", storageCard.getUserName());
                DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(storageCard.getUserId(), values);
            }
            MessageProxy.sendEmptyMessage(40060012);
        }
    }

    /**
     * The result code is ignored. The transaction id is the peer id followed by
     * "_watchUserStatus", for example 42 gives "42_watchUserStatus", and it has to match the id
     * used when the watch began.
     */
    @Override
    public void onWatchUserStatus(int result, PeerSession peerSession) {
        UserStatusCache.INSTANCE.applyStatus(peerSession);
        MessageProxy.sendMessage(40060032, peerSession);
        TransactionManager.endTransaction(String.format("%1$d_watchUserStatus", peerSession.getPeerId()), peerSession.getPeerId());
    }

    /**
     * friend must not be null, because the id ("<userId>_onQueryUserRelation") is built before the
     * result is checked. On failure the transaction ends with null instead of the friend.
     */
    @Override
    public void onQueryUserRelation(int result, Friend friend) {
        String transactionId = String.format("%s_onQueryUserRelation", friend.getUserId());
        if (result == 0) {
            TransactionManager.endTransaction(transactionId, friend);
        } else {
            TransactionManager.endTransaction(transactionId, null);
        }
    }

    /**
     * On success the card's relation list and the stored relations are replaced for userId. The
     * event carries the list for success and for failure.
     */
    @Override
    public void onGetUserRelationList(int result, int userId, ArrayList<UserRelationFriend> userRelations) {
        if (result == 0) {
            UserCard userCard = UserCardManager.getOrCreateCard(userId);
            userCard.setUserRelationList(userRelations);
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).insertRelation(userId, userRelations);
            MessageProxy.sendMessage(40060026, result, userRelations);
        } else {
            MessageProxy.sendMessage(40060026, result, userRelations);
        }
    }

    /**
     * Branches on the friend type after the update and ignores the result code. Type 0 (now a
     * friend) updates the store, lowers the placeholder item's retry count by one, refreshes
     * conversations, saves, queries the online state and refreshes the badge. Type 1 removes the
     * friend from memory and from both tables. Every type then reloads the summary, runs
     * GroupManager.init and sends 40060003 and 40060008.
     */
    @Override
    public void onUpdateFriendType(int result, Friend friend) {
        switch (friend.getFriendType()) {
            case 0:
                FriendManager.updateFriend(friend);
                PrioritizedTask prioritizedTask = PendingListManager.getPlaceholderItem();
                prioritizedTask.setRetryCount(prioritizedTask.getRetryCount() - 1);
                ConversationManager.Companion.getRefreshChangedListener().onRefresh();
                DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).saveFriendInfo(friend);
                FriendRequests.queryFriendOnlineState(friend.getUserId());

                RedDotRefresher.refreshBadgeCount();
                break;
            case 1:
                FriendManager.removeFriend(friend.getUserId());
                DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).removeFriend(friend.getUserId());
                DatabaseManager.getDataTable(DbCommon.class, TableFriendApply.class).deleteApply(friend.getUserId());
                break;
            default:
                break;
        }
        MessageProxy.sendMessage(40060003, result, friend.getUserId(), friend.getFriendType());
        MessageService.Companion.create(AppContext.getAppContext()).loadSummary(new NoOpListener<YWImInitResult>() {
            @Override
            public void onAdd(YWImInitResult result) {
                MessageProxy.sendEmptyMessage(40000025);
            }
        });
        GroupManager.init();
        MessageProxy.sendMessage(40060008, result);
    }

    /**
     * On success, copies the name, the flag and the relation fields onto the cached friend if
     * there is one, updates the master card's relation list, and persists only user_name to the
     * friend table. The event is sent either way, with the friend object.
     */
    @Override
    public void onUpdateFriendInfo(int result, Friend friend) {
        if (result == 0 && friend != null) {
            Friend oldFriend = FriendManager.getFriend(friend.getUserId());
            if (oldFriend != null) {
                oldFriend.setUserName(friend.getUserName());
                oldFriend.setIsXingFriend(friend.getIsXingFriend());
                oldFriend.setRelationType(friend.getRelationType());
                oldFriend.setRelationRemark(friend.getRelationRemark());
            }
            List<UserRelationFriend> userRelationList = UserCardManager.getMasterCard().getUserRelationList();
            UserRelationFriend memberRelation = new UserRelationFriend();
            memberRelation.setRelationId(friend.getUserId());
            memberRelation.setRelationType(friend.getRelationType());
            memberRelation.setRelationRemark(friend.getRelationRemark());
            // Removing before adding means an entry equal to memberRelation, as judged by its
            // equals, is moved to the end rather than duplicated. The whole list is then written
            // back under the master card's user id.
            userRelationList.remove(memberRelation);
            userRelationList.add(memberRelation);
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).insertRelation(UserCardManager.getMasterCard().getUserId(), userRelationList);

            ContentValues values = new ContentValues();
            values.put("user_name", friend.getUserName());
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).updateFriend(friend.getUserId(), values);
            MessageProxy.sendMessage(40060011, result, friend);
        } else {
            MessageProxy.sendMessage(40060011, result, friend);
        }
    }

    /**
     * Same work as onGetGroupList, but only when the result is 0, so a failure sends no event.
     */
    @Override
    public void onRefreshGroupList(int result, List<FriendUpdateInfo> requestIds) {
        if (result == 0) {
            FriendManager.updateRequestList(requestIds);
            MessageProxy.sendEmptyMessage(40060024);
            MessageProxy.sendEmptyMessage(40060018);
        }
    }
}
