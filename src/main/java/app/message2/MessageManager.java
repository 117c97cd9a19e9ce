package app.message2;

import android.content.ContentValues;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.LogHelper2;
import app.api.HttpResult;
import app.api.MomentApi;
import app.api.PrologueApi;
import app.api.TaskWebApi;
import app.common.NotificationHelper;
import app.common.RedDotRefresher;
import app.common.UserCardManager;
import app.context.AppContext;
import im.core.message.C2CMessageManager;
import app.compat2.ResultCallback;
import app.chat.text.MessagePendingItem;
import app.chat.text.PendingListManager;
import app.chat.text.PrioritizedTask;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import app.conversation.Conversation;
import app.conversation.ConversationManager;
import app.database.MainDatabase;
import app.db2.MessageTable;
import app.family2.FamilyMsg;
import app.focus.FriendManager;
import app.relation.FriendApplyNotice;
import app.family.notify.FriendSelectModel;
import app.gift.GiftLocker;
import grade.cache.GradeCache;
import app.listener3.ModelListener;
import app.listener3.NoOpListener;
import app.listener3.SessionListener;
import app.log.Log2;
import app.moment.AttachInfo;
import app.moment.MomentInfo;
import app.message.data.ActionTipsData;
import app.message.data.AgreeData;
import app.message.data.BubbleData;
import app.message.data.StatInfo;
import app.message.data.CallRecordData;
import app.message.data.ExpectData;
import app.message.data.ExpectRecord;
import app.message.data.FamilyNoticeData;
import app.message.data.FeeInfo;
import app.message.data.MeetSentence;
import app.message.data.Message2;
import app.message.data.MessageData;
import app.message.data.OrnamentData;
import app.message.data.CommonContentMessage;
import app.message.data.RevokeData;
import app.message.data.RoomUriData;
import app.message.data.ShareLinkData;
import app.message.data.ShareMomentData;
import app.message.data.TextData;
import app.message.data.TipsData;
import app.message.data.TopicInviteData;
import app.message.data.VoiceAttachmentMessage;
import app.message.MessageService;
import app.ornament.Ornament;
import app.model.RoomInfo;
import app.im.MessageSendResult;
import app.settings.MomentSettings;
import app.settings.SettingsStore;
import app.room.TimeFormatter;
import app.videocall.CallLog;
import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.ui.UserDisplayHelper;

import request.ChatsceneRequest;
import request.FriendRequests;

import message.OfficialChatUI;
import message.SystemChatUI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static hub for one-to-one messages. It builds local and outgoing Message2 records, tracks sends
 * and revokes that are still in flight (keyed by seq id), and routes conversation updates to badge
 * and notification handling. All state is static; clearAll resets it and registers the listeners.
 */
public class MessageManager {

    /**
     * Messages handed to the send service while the device was online, keyed by seq id. isSending
     * reads this map. Entries leave on a send result, a send failure, a recall or a re-save.
     * Guarded by synchronizing on the map itself.
     */
    private static final SparseArray<Message2> sendingMessages = new SparseArray<>();
    private static final Map<Integer, Integer> seqIdMap = new ConcurrentHashMap<>();

    //撤回前保存下seq到这里，然后结束成功或者失败 通过seq获取消息
    private static final SparseArray<Message2> pendingMessages = new SparseArray<>();
    /**
     * Revoke requests the service has accepted, keyed by the revoke message's seq id.
     * onRevokeResult uses presence here to tell a tracked revoke from an untracked one.
     */
    private static final SparseArray<Message2> revokingMessages = new SparseArray<>();

    /**
     * Per-seq-id value set through setSeqIdMapping. A nonzero value is reported once, together
     * with the send result, and then deleted. SparseIntArray.get returns 0 for a missing key, so 0
     * means "no entry".
     */
    private static final SparseIntArray seqIdFlags = new SparseIntArray();
    /**
     * Users whose report-tip check has already run. A value of 1 means skip; a missing key reads
     * as 0, which means not yet checked.
     */
    private static final SparseIntArray skipFlags = new SparseIntArray();
    private static boolean enabled = true;


    /**
     * Filled only by onCardListLoaded from cards with gender type 0. Key 2 holds match type 2; key
     * 1 holds every other match type.
     */
    private static final SparseArray<List<MeetSentence>> recommendLists = new SparseArray<>();
    /**
     * Keyed by buildKey, e.g. gender type 1 with match type 3 gives "1-3". Replaced on every
     * successful card fetch.
     */
    private static final HashMap<String, List<MeetSentence>> cardsByKey = new HashMap<>();

    /**
     * Registered in clearAll. onUpdate routes by conversation type: 5 to handleChatMessage, 7 to
     * handleOfficialMessage, 4 to handleCallStatus, 1 to handleNoticeMessage. Updates of any other
     * type are ignored.
     */
    private static SessionListener messageListener = new SessionListener() {
        @Override
        public void onConnected(@NonNull Conversation session) {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onReset() {
            RedDotRefresher.refreshBadgeCount();
            MessageProxy.sendEmptyMessage(40000025);
        }

        @Override
        public void onUpdate(@NonNull Conversation session) {
            if (session.getType() == 5) {
                MessageManager.handleChatMessage(session);
            } else if (session.getType() == 7) {
                MessageManager.handleOfficialMessage(session);
            } else if (session.getType() == 4) {
                MessageManager.handleCallStatus(session);
            } else if (session.getType() == 1) {
                MessageManager.handleNoticeMessage(session);
            }
        }
    };

    /**
     * Attached in clearAll under id 1. Both callbacks move their work to the common thread, so
     * cache, unread and database work never run on the thread that delivers the callback.
     */
    private static ModelListener<Message2> sendResultListener = new ModelListener<Message2>() {

        @Override
        public void onCreated(@NonNull Message2 model) {
            Dispatcher.runOnCommonThread(() -> {
                ChatCacheManager.addMessage(model.getUserId(), model);
                MessageManager.updateUnreadCount(model);
                //处理接收到消息
                MessageManager.onMessageSent(model);
            });
        }

        @Override
        public void onDeleted(@NonNull Message2 model) {
            Dispatcher.runOnCommonThread(() -> {
                // The deleted model carries a RevokeData whose session id is the sms id of the
                // original message. The cache entry with that id is replaced by this model.
                ChatCacheManager.replaceMessage(model.getUserId(), model.findData(RevokeData.class).getSessionId(), model);

                //处理被删除消息
                RedDotRefresher.refreshBadgeCount();
                MessageProxy.sendMessage(40070001, model.getUserId());
            });

        }
    };

    /**
     * True when the user has no skip flag. SparseIntArray returns 0 for an absent key.
     */
    private static boolean isNotSkippedInternal(int userId) {
        synchronized (skipFlags) {
            return skipFlags.get(userId) == 0;
        }
    }

    /**
     * Returns true for any media type 17 message that carries RevokeData, whether or not it ends
     * up being replaced; callers then skip adding it themselves. The swap happens only within 120
     * seconds. Example: leave time 1000 and last delete time 900 give 100, so the message is
     * replaced; 1200 against 900 gives 300, so it is not.
     */
    private static boolean handleDuplicateApply(Message2 message2) {
        if (message2.getMediaType() == 17 && message2.hasData(RevokeData.class)) {
            RevokeData revokeData = message2.findData(RevokeData.class);
            if (message2.getLeaveTime() - revokeData.getLastDeleteTime() <= 120) {
                message2.setState(4);
                replaceFriendApply(message2);
            }
            return true;
        }
        return false;
    }

    /**
     * Swaps the stored original (sms id = RevokeData session id) for this message. The steps are:
     * delete the original, save this message with the original's delete time as its leave time,
     * then update the pending list and the cache.
     */
    private static void replaceFriendApply(Message2 message) {
        RevokeData revokeData = message.findData(RevokeData.class);
        long sessionId = revokeData.getSessionId();
        // Runs only if the original still had state 0 in the database. The user's pending item
        // then gets one retry fewer, and 40000025 is broadcast.
        if (DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).getMessageState(sessionId) == 0) {
            PrioritizedTask prioritizedTask = PendingListManager.getMessageItem(message.getUserId());
            if (prioritizedTask != null) {
                prioritizedTask.decreaseRetry();
                MessageProxy.sendEmptyMessage(40000025);
            }
        }
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).deleteMessage(sessionId);
        // Set before saving, so the stored row carries the original's delete time rather than this
        // message's own time.
        message.setLeaveTime(revokeData.getLastDeleteTime());
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).saveMessage(message);
        MessagePendingItem pendingMessage = PendingListManager.getMessageItem(message.getUserId());
        // The pending list takes this message only when the user has no pending item or message,
        // or when the pending message is the one being replaced. A newer pending message stays in
        // place.
        if (pendingMessage == null || pendingMessage.getMessage() == null || pendingMessage.getMessage().getSmsId() == sessionId) {
            PendingListManager.onMessage(message);
        }
        ChatCacheManager.replaceMessage(message.getUserId(), sessionId, message);
        RedDotRefresher.refreshBadgeCount();
    }


    /**
     * Result code 0 is success. Only revokes registered in revokingMessages by the onRemove
     * callback count as normal. An untracked seq id always shows the send-failed string; a tracked
     * failure is removed and shows the overtime string.
     */
    private static void onRevokeResult(MessageSendResult<Message2> result) {
        int resultCode = result.getResultCode();
        Message2 revokeMessage = result.getData();
        int seqId = revokeMessage.getSeqId();

        if (revokingMessages.get(seqId) != null) { //正常消息
            if (resultCode == 0) {  // 成功
                RevokeData revokeData = revokeMessage.findData(RevokeData.class);
                ChatCacheManager.replaceMessage(revokeMessage.getUserId(), revokeData.getSessionId(), revokeMessage);
                RedDotRefresher.refreshBadgeCount();
                MessageProxy.sendMessage(40070024);
            } else {//失败
                synchronized (revokingMessages) {
                    revokingMessages.remove(seqId);
                }
                MessageProxy.sendMessage(40070024, R.string.message_revoke_overtime_failed);
            }
        } else {
            synchronized (revokingMessages) {
                revokingMessages.remove(seqId);
            }
            MessageProxy.sendMessage(40070024, R.string.vst_string_message_revoke_send_failed);
        }
    }

    /**
     * Arguments map to media type 1205, io type 1 and msg type 2001. The message is built and
     * dispatched on the common thread.
     */
    public static void sendPresentMessage(FamilyMsg message2) {
        sendMessageAsync(1205, 1, 2001, message2);
    }

    /**
     * A null table leaves the message unsaved without an error.
     */
    private static void saveToDatabase(Message2 message) {
        MessageTable dataTable = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class);
        if (dataTable != null) {
            dataTable.saveMessage(message);
        }
    }

    /**
     * Adds only to the in-memory cache. Nothing is written to the database or dispatched.
     */
    public static void addExpectMessage(int userId, ExpectData expectData) {
        ChatCacheManager.addMessage(userId, buildMessage(userId, expectData));
        MessageProxy.sendEmptyMessage(40070022);
    }

    /**
     * Builds a local outgoing record (io type 0) with media type 1204, already in state 4. The
     * leave time is in Unix seconds. hasVisibleMessages does not count media type 1204.
     */
    public static Message2 buildMessage(int id, ExpectData expectData) {
        Message2 message = new Message2();
        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(MessageFactory.nextSeqId());
        message.setMediaType(1204);
        message.setUserId(id);
        message.setUserName(UserCardManager.getOrCreateCard(id).getUserName());
        message.setIoType(0);
        message.setState(4);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        message.addData(expectData);
        return message;
    }

    /**
     * Reports an ExpectRecord only when a conversation of type 0 exists for the user and the
     * message carries FeeInfo. onUserHonorLoaded adds FeeInfo just before calling this.
     */
    private static void notifyMessageRead(Message2 message) {
        ConversationManager.Holder holder = ConversationManager.holder;
        if (holder.getInstance().getSession(message.getUserId(), 0) != null) {
            FeeInfo feeInfo = message.findData(FeeInfo.class);
            if (feeInfo != null) {
                holder.getInstance().onSessionChanged(new ExpectRecord(message.getUserId(), 0, feeInfo.getAction(), message.getSeqId()));
            }
        }
    }


    /**
     * Runs only for messages whose content data carries tag data. The ack copies the original's sms id
     * and seq id before the original gets fresh ones. Reversing these steps would hand the new ids
     * to the ack. Because this runs before doSendMessage builds its copy and caches the message,
     * the outgoing message and the ack never share a seq id.
     */
    private static void sendRelayMessage(int userId, Message2 originalMessage, int sendType) {
        CommonContentMessage relayData = originalMessage.findData(CommonContentMessage.class);
        if (relayData != null && relayData.getTagData() != null) {
            Message2 confirmMessage = new Message2();
            confirmMessage.setSmsId(originalMessage.getSmsId());
            confirmMessage.setSeqId(originalMessage.getSeqId());
            confirmMessage.setState(2);

            // Reassign seq and sms IDs for the new message
            originalMessage.setSeqId(MessageFactory.nextSeqId());
            originalMessage.setSmsId(MessageFactory.nextLocalId());

            confirmMessage.setMediaType(39);
            confirmMessage.setUserId(userId);
            confirmMessage.setUserName(MasterManager.getMasterName());
            confirmMessage.setIoType(0);
            confirmMessage.setLeaveTime(originalMessage.getLeaveTime());
            confirmMessage.addData(relayData.getTagData());
            confirmMessage.setMsgType(102);

            MessageService.Companion.create(AppContext.getAppContext()).sendAck(userId, confirmMessage, null);
        }
    }

    /**
     * Handles only incoming messages (io type 1) that are not media type 17. The badge refresh is
     * skipped while SystemChatUI is open. The notification needs at least one unread message.
     */
    private static void handleOfficialMessage(Conversation session) {
        Message2 message = session.getMessage();
        if (message == null) {
            return;
        }
        if (message.getIoType() == 1 && message.getMediaType() != 17) {
            if (!SystemChatUI.isOpen()) {
                RedDotRefresher.refreshBadgeCount();
            }
            if (session.getUnreadCount() > 0) {
                NotificationHelper.showPrivateMessageNotification(session);
            }
        }
    }

    /**
     * The peer is the callee when the current user placed the call, and the caller otherwise. Our
     * own calls get io type 0.
     */
    public static void addCallRecord(StatInfo callInfo) {
        Message2 message = new Message2();
        int userId;
        if (callInfo.getLikeCount() == MasterManager.getMasterId()) {
            userId = callInfo.getReplyCount();
        } else {
            userId = callInfo.getLikeCount();
        }
        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(MessageFactory.nextSeqId());
        message.setUserId(userId);
        message.setUserName(UserCardManager.getUserName2(userId));
        message.setState(0);
        message.setMediaType(24);
        message.setLeaveTime(callInfo.getCollectCount());
        if (callInfo.getLikeCount() == MasterManager.getMasterId()) {
            message.setIoType(0);
        } else {
            message.setIoType(1);
        }
        message.addData(new CallRecordData(callInfo));
        // A message for a chat that is already cached starts in state 4 instead of 0.
        if (ChatCacheManager.hasChat(message.getUserId())) {
            message.setState(4);
        }
        C2CMessageManager.Companion.getInstance().dispatchMessage(message);
        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    /**
     * Direction 2 marks an outgoing call. The message is appended only if the chat is cached. The
     * database save runs on the caller's thread.
     */
    public static void sendNewMessage(CallLog callLog) {
        Message2 localMessage = new Message2();
        ChatMessageCache chatMessageCache = ChatCacheManager.getChat(callLog.getId());
        localMessage.setSmsId(MessageFactory.nextLocalId());
        localMessage.setUserId(callLog.getId());
        localMessage.setUserName(callLog.getPhoneNumber());
        localMessage.setSeqId(MessageFactory.nextSeqId());
        localMessage.setState(2);
        localMessage.setMediaType(24);
        localMessage.setLeaveTime(callLog.getCallTime());

        if (callLog.getDirection() == 2) {
            localMessage.setIoType(0);
        } else {
            localMessage.setIoType(1);
        }
        localMessage.addData(new CallRecordData(callLog));
        if (chatMessageCache != null) {
            chatMessageCache.appendMessage(localMessage);
        }
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).saveMessage(localMessage);
        ConversationManager.holder.getInstance().onMessageDeleted(localMessage);
        MessageProxy.sendMessage(40070001, localMessage.getUserId());
    }

    /**
     * Same flow as sendNewMessage, but the caller supplies the CallRecordData.
     */
    public static void sendCustomMessage(@NonNull CallLog callLog, @NonNull CallRecordData callRecordData) {
        Message2 localMessage = new Message2();
        ChatMessageCache chatMessageCache = ChatCacheManager.getChat(callLog.getId());
        localMessage.setSmsId(MessageFactory.nextLocalId());
        localMessage.setUserId(callLog.getId());
        localMessage.setUserName(callLog.getPhoneNumber());
        localMessage.setSeqId(MessageFactory.nextSeqId());
        localMessage.setState(2);
        localMessage.setMediaType(24);
        localMessage.setLeaveTime(callLog.getCallTime());

        if (callLog.getDirection() == 2) {
            localMessage.setIoType(0);
        } else {
            localMessage.setIoType(1);
        }

        localMessage.addData(callRecordData);
        if (chatMessageCache != null) {
            chatMessageCache.appendMessage(localMessage);
        }
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).saveMessage(localMessage);
        ConversationManager.holder.getInstance().onMessageDeleted(localMessage);
        MessageProxy.sendMessage(40070001, localMessage.getUserId());
    }

    /**
     * A leaveTime of -1 means "now". Outgoing messages start in state 4 and incoming ones in state
     * 0, but a cached chat forces state 4 either way. The message is only built, not saved or
     * dispatched.
     */
    public static Message2 buildLocalMessage(int userId, String content, int leaveTime, boolean outgoing) {
        Message2 message = new Message2();
        int nextSeqId = MessageFactory.nextSeqId();
        message.setMsgType(102);
        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(nextSeqId);
        message.setUserId(userId);
        message.setUserName(UserCardManager.getUserName2(userId));
        message.setIoType(outgoing ? 0 : 1);
        message.setState(outgoing ? 4 : 0);
        message.setLeaveTime(leaveTime == -1 ? DateUtil.getNowTime() : leaveTime);
        message.setMediaType(8);
        TipsData textData = new TipsData();
        textData.setContent(content);
        textData.setTipType(0);
        message.addData(textData);
        if (ChatCacheManager.hasChat(userId)) {
            message.setState(4);
        }
        return message;
    }

    /**
     * Ornament kind 5 is sent as media type 34; every other kind as 26. The duration is narrowed
     * to int. sendMessage assigns the ids.
     */
    public static void sendVoiceMessage(Ornament ornament, int id) {
        Message2 message = new Message2();
        message.setIoType(0);
        message.addData(new OrnamentData(ornament.getKind(), ornament.getId(), (int) ornament.getDuration()));
        message.setMsgType(0);
        if (ornament.getKind() == 5) {
            message.setMediaType(34);
        } else {
            message.setMediaType(26);
        }

        sendMessage(id, message);
    }

    /**
     * True at the first message whose media type is not 1204 or 39 and that holds at least one
     * data item whose type is not 12 or 43. A null or empty cache, or messages with no data items,
     * give false.
     */
    public static boolean hasVisibleMessages(int userId) {
        List<Message2> messages = ChatCacheManager.getMessages(userId);
        if (messages != null && messages.size() != 0) {
            for (Message2 message : messages) {
                if (message.getMediaType() != 1204
                        && message.getMediaType() != 39) {
                    List<MessageData> dataList = message.getDataList();
                    for (MessageData messageData : dataList) {
                        if (messageData.getType() != 12
                                && messageData.getType() != 43) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tip type 24, with reach time equal to leave time. This only builds the message;
     * onMessageSent saves and caches it.
     */
    private static Message2 buildReportTips(int userId) {
        Message2 message = new Message2();
        message.setUserId(userId);
        message.setMsgType(0);
        message.setMediaType(8);
        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(MessageFactory.nextSeqId());
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        message.setReachTime(message.getLeaveTime());
        message.setState(4);
        TipsData tipsData = new TipsData(24);
        Context context = AppContext.getAppContext();
        tipsData.setContent(context.getString(R.string.vst_string_msg_report_tips));
        tipsData.setHighlightText(context.getString(R.string.vst_string_new_msg_report_tips_keyword));
        // The highlight color goes through setHighlightCount.
        tipsData.setHighlightCount(context.getResources().getColor(R.color.common_text_yellow));
        message.addData(tipsData);
        return message;
    }

    /**
     * The badge refresh needs state 0 and a media type other than 17. The notification also needs
     * io type 1 and unread messages, and is shown on the common thread.
     */
    private static void handleNoticeMessage(Conversation session) {
        Message2 msg = session.getMessage();
        if (msg == null) {
            return;
        }
        if (msg.getState() == 0 && msg.getMediaType() != 17) {
            RedDotRefresher.refreshBadgeCount();
            if (msg.getIoType() == 1 && session.getUnreadCount() > 0) {
                Dispatcher.runOnCommonThread(() -> handleMessageNotice(session));
            }
        }
    }

    /**
     * A second put with the same seq id replaces the earlier entry.
     */
    public static void cacheSendingMessage(Message2 message2) {
        synchronized (sendingMessages) {
            sendingMessages.put(message2.getSeqId(), message2);
        }
    }

    /**
     * Ignores users 10000, 10001 and 10002, and media type 17. Outgoing messages of msg type 7,
     * such as room invites, are not counted.
     */
    private static void updateUnreadCount(Message2 message2) {
        if (message2.getUserId() != 10002 && message2.getUserId() != 10000 && message2.getUserId() != 10001
                && message2.getMediaType() != 17) {
            if (message2.getMsgType() == 7 && message2.getIoType() == 0) {
                return;
            }
            int flowerCount = RoomUIManager.getFlowerCount(message2.getUserId());
            Conversation session;
            // If the stored count is 0 and a type 1 conversation exists, the count is seeded from
            // that conversation's unread count without adding one. Otherwise it goes up by one.
            // Example: stored 0 with 3 unread gives 3; stored 3 gives 4; stored 0 with no
            // conversation gives 1.
            if (flowerCount == 0 && (session = MessageService.Companion.create(AppContext.getAppContext()).getItem(1, message2.getUserId())) != null) {
                flowerCount = session.getUnreadCount();
            } else {
                flowerCount++;
            }
            RoomUIManager.putFlowerCount(message2.getUserId(), flowerCount);
            RoomInfo currentRoom = ChatRoomManager.getCurrentRoom();
            if (currentRoom != null) {
                LogHelper2.logChatRoomFriend(1, currentRoom.getId());
            }
            MessageProxy.sendMessage(40720003, message2.getUserId());
        }
    }

    /**
     * The settings flags and unread refresh run on every update. The notification needs
     * interaction status 3 or 4 and unread messages.
     */
    private static void handleCallStatus(Conversation session) {
        MomentSettings.setInteractionNotify(true);
        MomentSettings.setMessage(true);
        RedDotRefresher.refreshBadgeCount();
        CallRecordData interactData = session.getInteractData();
        if (interactData != null && (interactData.getStatus() == 3 || interactData.getStatus() == 4) && session.getUnreadCount() > 0) {
            NotificationHelper.showUnreadMessageNotification(session);
        }
    }

    private static void handleChatMessage(Conversation session) {
        Message2 message = session.getMessage();
        if (message == null) {
            return;
        }
        // The badge refresh is skipped while OfficialChatUI is open. The notification is posted
        // for every incoming message that is not media type 17 and receives the unread count.
        if (message.getIoType() == 1 && message.getMediaType() != 17) {
            if (!OfficialChatUI.open) {
                RedDotRefresher.refreshBadgeCount();
            }
            NotificationHelper.showOfficialChatNotification(message, session.getUnreadCount());
        }
    }


    @NonNull
    private static Message2 buildTipMessage(int userId, String content) {
        Message2 message2 = new Message2();
        int nextSeqId = MessageFactory.nextSeqId();
        int nowTime = DateUtil.getNowTime();
        message2.setMsgType(102);
        message2.setSmsId(MessageFactory.nextLocalId());
        message2.setSeqId(nextSeqId);
        message2.setUserId(userId);
        message2.setUserName(UserCardManager.getUserName2(userId));
        message2.setLeaveTime(nowTime);
        message2.setMediaType(8);

        TipsData tipsData = new TipsData();
        tipsData.setContent(content);
        tipsData.setTipType(11);
        message2.addData(tipsData);

        if (ChatCacheManager.hasChat(message2.getUserId())) {
            if (message2.getMediaType() != 1 && message2.getMediaType() != 31) {
                message2.setState(4);
            } else {
                message2.setState(6);
            }
        }

        return message2;
    }


    /**
     * Also clears the skip flag, so onMessageSent runs the report-tip check again for this user.
     */
    private static void removeConversation(int userId) {
        ChatCacheManager.clearChat(userId);
        clearSkipFlag(userId);
    }

    /**
     * The callback is held weakly so the pending fetch does not keep it alive. A null callback is
     * allowed; the later get() then returns null and nothing is notified.
     */
    public static void registerCallback(int userId, @Nullable ResultCallback resultCallback) {
        WeakReference<ResultCallback> weakReference = new WeakReference<>(resultCallback);
        PrologueApi.fetchPrologues(userId, httpResult -> onCardListLoaded(weakReference, httpResult));
    }

    /**
     * The Object passed carries no data; it only signals that the card caches were refreshed.
     */
    private static void notifyCallback(WeakReference<ResultCallback> weakReference) {
        ResultCallback callBack = weakReference.get();
        if (callBack != null) {
            callBack.onResult(new Object());
        }
    }

    /**
     * An incoming notice for user 10002 in state 3. It is cached and saved on the caller's thread
     * but not dispatched.
     */
    public static void saveLocalNotice(String text) {
        Message2 message = new Message2();
        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(MessageFactory.nextSeqId());
        message.setMsgType(8);
        message.setMediaType(0);
        message.setLeaveTime(TimeFormatter.toUnixSeconds(new Date()));
        message.setUserId(10002);
        message.setIoType(1);
        message.setState(3);
        message.addData(new TextData(text));
        ChatCacheManager.addMessage(message.getUserId(), message);
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).saveMessage(message);
        MessageProxy.sendEmptyMessage(40070022);
    }

    /**
     * Null or empty text is ignored. Reach and leave time are both the current Unix second. The
     * dispatch runs on the common thread.
     */
    public static void sendSystemNotice(String text) {
        if (text != null && !text.isEmpty()) {
            Message2 message = new Message2();
            message.setSeqId(MessageFactory.nextSeqId());
            message.setSmsId(MessageFactory.nextLocalId());
            message.setUserId(10000);
            message.setIoType(1);
            message.setState(0);
            message.setMediaType(0);
            message.setMsgType(102);
            message.setReachTime((int) (System.currentTimeMillis() / 1000));
            message.setLeaveTime(message.getReachTime());
            message.addData(new TextData(text));
            Dispatcher.runOnCommonThread(() -> notifySystemMessage(message));
        }
    }

    /**
     * Finds the first sending message whose voice attachment local path equals localPath. The scan
     * holds the sendingMessages lock; the state updates run after the lock is released.
     */
    public static void recallMessage(String localPath) {
        Message2 message2;
        synchronized (sendingMessages) {
            int i = 0;
            while (true) {
                if (i < sendingMessages.size()) {
                    message2 = sendingMessages.valueAt(i);
                    VoiceAttachmentMessage voiceAttachmentMessage = message2.findData(VoiceAttachmentMessage.class);
                    if (voiceAttachmentMessage != null && voiceAttachmentMessage.getLpPath().equals(localPath)) {
                        break;
                    }
                    i++;
                } else {
                    message2 = null;
                    break;
                }
            }
        }
        if (message2 != null) {
            removeSendingMsg(message2.getSeqId());
            message2.setState(3);
            // Both the tracked object and the cached one get state 3. The cached one is looked up
            // by sms id first and by seq id as a fallback.
            ChatMessageCache chatMessageCache = ChatCacheManager.getChat(message2.getUserId());
            if (chatMessageCache != null) {
                Message2 messageBySmsId = chatMessageCache.getMessageBySmsId(message2.getSmsId());
                if (messageBySmsId == null) {
                    messageBySmsId = chatMessageCache.getMessageBySeqId(message2.getSeqId());
                }
                if (messageBySmsId != null) {
                    messageBySmsId.setState(3);
                }
            }
            MessageProxy.sendMessage(40070001, message2.getUserId());
            ConversationManager.holder.getInstance().onMessageDeleted(message2);
        }
    }

    /**
     * oldSeqId is the message's old seq id. contentValues holds the new one.
     */
    private static void updateSeqIdInDb(int oldSeqId, ContentValues contentValues) {
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).updateBySeqId(oldSeqId, contentValues);
    }

    private static void deleteMessageFromDb(long originSmsId) {
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).markSmsAsRead(originSmsId);
    }

    /**
     * mediaType is stored as the ActionTipsData action and msgType as its mode. The message itself
     * is always media type 1203 with msg type 0.
     */
    public static void sendDoubleClickMessage(int userId, int io_type, int time, int mediaType, int msgType) {

        Message2 message = new Message2();


        int nextSeqId = MessageFactory.nextSeqId();
        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(nextSeqId);
        message.setUserId(userId);
        message.setUserName(UserCardManager.getUserName2(userId));
        message.setLeaveTime(time);
        message.setMsgType(0);
        message.setMediaType(1203);
        message.setIoType(io_type);

        TipsData textData = new TipsData();
        // Outgoing messages get state 4 and the self text. Incoming ones get the peer name as a
        // prefix and state 0, or 4 if the chat is cached.
        if (io_type == 0) {
            message.setState(4);
            textData.setContent(AppContext.getAppContext().getString(R.string.vst_string_i_double_click_animation));
        } else {
            textData.setContent(message.getUserName() + AppContext.getAppContext().getString(R.string.vst_string_double_click_animation));
            message.setState(0);
            if (ChatCacheManager.hasChat(userId)) {
                message.setState(4);
            }
        }
        message.addData(textData);

        ActionTipsData actionTipsData = new ActionTipsData();
        actionTipsData.setMode(msgType);
        actionTipsData.setAction(mediaType);
        message.addData(actionTipsData);

        C2CMessageManager.Companion.getInstance().dispatchMessage(message);
        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    /**
     * Maps 2..6 to 1..5 and anything else to 0, e.g. 4 → 3 and 7 → 0.
     */
    public static int mapGenderType(int userGender) {
        switch (userGender) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return 0;
        }
    }

    public static void sendTipNoticeAsync(int userId, String content) {
        Dispatcher.runOnCommonThread(() -> sendTipNotice(userId, content));
    }

    // seconds to [h:]mm:ss
    public static String formatDuration(int duration) {
        // Example: 3725 gives hh 1, remainder 125, min 2, ss 5, so "1:02:05". 59 gives "00:59".
        // Hours are not padded.
        int hh = duration / 3600;
        int mm = duration % 3600;
        int min = mm / 60;
        int ss = mm % 60;

        return (hh == 0 ? "" : hh + ":")
                + (min < 10 ? "0" + min + ":" : min + ":")
                + (ss < 10 ? "0" + ss : "" + ss);
    }

    private static void sendTipNotice(int userId, String content) {
        Message2 message = buildTipMessage(userId, content);
        C2CMessageManager.Companion.getInstance().dispatchMessage(message);
        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    public static void sendTipOrSaveAsync(int userId, String content) {
        Dispatcher.runOnCommonThread(() -> sendTipOrSave(userId, content));
    }

    /**
     * The tip goes only into the cache, unless handleDuplicateApply handles it. It is neither
     * saved nor dispatched here.
     */
    private static void sendTipOrSave(int userId, String content) {
        Message2 message = buildTipMessage(userId, content);
        if (!handleDuplicateApply(message)) {
            ChatCacheManager.addMessage(message.getUserId(), message);
        }
        MessageProxy.sendMessage(40070001, message.getUserId());
    }


    public static void sendAlert(int userId, String content) {
        FriendRequests.dealFriendApply(userId, content, true, 5);
    }

    public static void saveMessageAsync(Message2 message) {
        Dispatcher.runOnCommonThread(() -> saveToDatabase(message));
    }

    /**
     * Argument order: type becomes the media type, extra1 the io type and extra2 the msg type.
     */
    public static void sendMessageAsync(int type, int extra1, int extra2, FamilyMsg data) {
        Dispatcher.runOnCommonThread(() -> sendRecordedMessage(data, type, extra1, extra2));
    }

    public static void removeConversationAsync(int userId) {
        Dispatcher.runOnCommonThread(() -> removeConversation(userId));
    }

    /**
     * The user id is the invite id for family type 500 and the user id for type 501, narrowed from
     * long to int. Other family types leave the user id unset.
     */
    private static void sendRecordedMessage(FamilyMsg payload, int mediaType, int ioType, int actionType) {
        Message2 message = new Message2();
        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(MessageFactory.nextSeqId());
        if (payload.getFamilyMessageType() == 500) {
            message.setUserId((int) payload.getInviteID());
        } else if (payload.getFamilyMessageType() == 501) {
            message.setUserId((int) payload.getUserID());
        }
        message.setLeaveTime(DateUtil.getNowTime());
        message.setMediaType(mediaType);
        message.setIoType(ioType);
        message.setMsgType(actionType);
        message.addData(new FamilyNoticeData(payload));
        C2CMessageManager.Companion.getInstance().dispatchMessage(message);
        MessageProxy.sendMessage(40070001, message.getUserId());
    }



    /**
     * The pending list is reloaded from the database last, so it reads the table after the row is
     * deleted.
     */
    private static void deleteMessage(Message2 message2) {
        MessageService.Companion.create(AppContext.getAppContext()).insertMessage(message2);
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).deleteMessage(message2.getSmsId());
        PendingListManager.refreshFromDatabase(message2.getUserId());
    }

    public static void sendSystemTextAsync(String text) {
        Dispatcher.runOnCommonThread(() -> sendSystemText(text));
    }

    /**
     * Text type 1, addressed to user 10000, dispatched directly without a state.
     */
    private static void sendSystemText(String text) {
        Message2 msg = new Message2();
        msg.setSmsId(MessageFactory.nextLocalId());
        msg.setSeqId(MessageFactory.nextSeqId());
        msg.setUserId(10000);
        msg.setLeaveTime(DateUtil.getNowTime());
        msg.setMediaType(0);
        msg.setMsgType(8);
        TextData textData = new TextData();
        textData.setText(text);
        textData.setId(1);
        msg.addData(textData);
        C2CMessageManager.Companion.getInstance().dispatchMessage(msg);
        MessageProxy.sendMessage(40070001, msg.getUserId());
    }

    /**
     * The notice's type is used as the user id. Tip type 17. Cached and saved on the caller's
     * thread.
     */
    public static void sendFriendApplyTip(FriendApplyNotice friendApplyNotice) {
        Message2 msgForFriendDecline = new Message2();
        msgForFriendDecline.setSmsId(MessageFactory.nextLocalId());
        msgForFriendDecline.setSeqId(MessageFactory.nextSeqId());
        msgForFriendDecline.setMediaType(8);
        msgForFriendDecline.setUserId(friendApplyNotice.getType());
        msgForFriendDecline.setIoType(1);
        msgForFriendDecline.setState(4);
        msgForFriendDecline.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        msgForFriendDecline.setReachTime((int) (System.currentTimeMillis() / 1000));
        TipsData tipsData = new TipsData();
        tipsData.setTipType(17);
        tipsData.setContent(AppContext.getAppContext().getString(R.string.vst_string_message_friend_apply));
        tipsData.setHighlightText(AppContext.getAppContext().getString(R.string.vst_string_new_friend_apply_pass_an));
        tipsData.setHighlightCount(AppContext.getAppContext().getResources().getColor(R.color.common_text_yellow));
        msgForFriendDecline.addData(tipsData);
        ChatCacheManager.addMessage(friendApplyNotice.getType(), msgForFriendDecline);
        DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).saveMessage(msgForFriendDecline);
        MessageProxy.sendEmptyMessage(40070022);
    }

    public static List<Message2> getMessageList(int userId) {
        return DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).getMessagesOfTypes2And27(userId);
    }


    public static void sendLinkMessage(int id, String title, String content, String url) {
        Message2 message = new Message2();
        message.setMediaType(25);
        message.setMsgType(0);
        ShareLinkData shareLinkData = new ShareLinkData();
        shareLinkData.setTitle(title);
        shareLinkData.setContent(content);
        shareLinkData.setUrl(url);
        message.addData(shareLinkData);
        message.addData(new TextData(title));
        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(MessageFactory.nextSeqId());
        sendMessageInternal(id, message, false);
    }

    /**
     * Null gives false. Only a media type 8 message whose TipsData text equals the stranger-limit
     * string matches.
     */
    public static boolean isSmsLimitTip(Message2 message2) {
        if (message2 == null) {
            return false;
        }
        if (message2.getMediaType() == 8) {
            TipsData tipsData = message2.findData(TipsData.class);
            if (tipsData != null) {
                return AppContext.getAppContext().getString(R.string.vst_string_stranger_sms_limit_tips).equals(tipsData.getContent());
            }
        }
        return false;
    }

    public static void addStrangerSmsLimitTip(int id) {
        List<Message2> messages = ChatCacheManager.getMessages(id);
        // The tip is added at the front only when the first cached message is not already the tip,
        // so repeated calls do not stack it. It is never saved to the database.
        if (messages == null || messages.isEmpty() || !isSmsLimitTip(messages.get(0))) {
            Message2 message = new Message2();
            message.setSmsId(MessageFactory.nextLocalId());
            message.setSeqId(MessageFactory.nextSeqId());
            message.setMediaType(8);
            message.setUserId(id);
            message.setIoType(0);
            message.setState(3);
            message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
            TipsData tipsData = new TipsData();
            tipsData.setTipType(9);
            tipsData.setContent(AppContext.getAppContext().getString(R.string.vst_string_stranger_sms_limit_tips));
            message.addData(tipsData);
            ChatCacheManager.addMessageFirst(id, message);
            MessageProxy.sendEmptyMessage(40070022);
        }
    }

    /**
     * A null momentInfo sends nothing. The first attachment's URL goes into setMomentId, or an
     * empty string when there are no attachments.
     */
    public static void sendShareMessage(int id, MomentInfo momentInfo) {
        if (momentInfo == null) {
            return;
        }
        Message2 message = new Message2();
        message.setMediaType(16);
        message.setMsgType(0);
        ShareMomentData shareData = new ShareMomentData();
        shareData.setUserId(momentInfo.getUserId());
        shareData.setTopicId(momentInfo.getMomentId());
        shareData.setType2(momentInfo.getType());

        String text = momentInfo.getContent();
        shareData.setContent(text.length() > 20
                ? text.substring(0, 20) : text);
        List<AttachInfo> attachments = momentInfo.getAttachments().getAttachList();
        if (attachments != null && !attachments.isEmpty()) {
            shareData.setMomentId(MomentApi.getAttachmentUrl(attachments.get(0)));
        } else {
            shareData.setMomentId("");
        }
        message.addData(shareData);
        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(MessageFactory.nextSeqId());
        sendMessageInternal(id, message, false);
    }

    /**
     * Progress 0. resend true means an already cached message is being sent again.
     */
    private static void sendMessageInternal(int id, Message2 message2, boolean resend) {
        doSendMessage(id, message2, resend, 0);
    }

    /**
     * Sends with progress state 6 and fresh ids.
     */
    public static void sendMessageForced(int id, Message2 message) {
        sendMessageWithState(id, message, 6);
    }

    private static void doSendMessage(int id, Message2 message2, boolean resend, int progress) {
        // Online means network connected and the user logged in. If not, the message starts in
        // state 3 and is never added to sendingMessages.
        boolean online = NetworkHelper.isConnected(AppContext.getAppContext()) && MasterManager.isUserOnline();
        message2.setState(online ? 1 : 3);
        message2.setUserId(id);
        message2.setIoType(0);
        // The existing leave time is kept only when progress is 5 and the time is nonzero. Example:
        // progress 5 with leave time 0 gets the current time.
        if (progress != 5 || 0 == message2.getLeaveTime()) {
            message2.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        }

        message2.setProgress(progress);
        // A bubble for the current grade level is added when the level is not 1 and the message
        // has none.
        if (GradeCache.getLevel() != 1 && !message2.hasData(BubbleData.class)) {
            message2.addData(new BubbleData(GradeCache.getLevel()));
        }
        if (resend) {
            ChatCacheManager.replaceMessage(message2.getUserId(), message2.getSmsId(), message2);
        } else {
            sendRelayMessage(id, message2, progress);
        }
        // The copy is made after sendRelayMessage, so it carries any ids reassigned there. The
        // service receives this copy in state 3, while the cache holds message2.
        Message2 serviceCopy = new Message2(message2, false);
        serviceCopy.setProgress(progress);
        serviceCopy.setState(3);
        if (online) {
            cacheSendingMessage(message2);
        }
        ChatCacheManager.addMessage(message2.getUserId(), message2);

        MessageService.Companion.create(AppContext.getAppContext()).queryMessage(resend, id, serviceCopy,
                new NoOpListener<MessageSendResult<Message2>>() {
                    @Override
                    public void onRemove(MessageSendResult<Message2> result) {
                        Message2 m = result.getData();
                        ChatCacheManager.addMessage(m.getUserId(), m);
                        MessageProxy.sendEmptyMessage(40070022);
                        onSendResult(result);
                    }

                    @Override
                    public void onError(int code, @NonNull String msg, @Nullable MessageSendResult<Message2> result) {
                        onSendFailed(code, msg, result != null ? result : new MessageSendResult<>(serviceCopy, code));
                    }

                    @Override
                    public void onAdd(MessageSendResult<Message2> result) {
                        onSendResult(result);
                    }
                });
    }

    /**
     * Result code 0 gives state 2; any other code gives 3. A nonzero seqIdFlags value is reported
     * once and deleted.
     */
    private static void onSendResult(MessageSendResult<Message2> result) {
        Message2 sentMessage = result.getData();
        int seqId = sentMessage.getSeqId();
        synchronized (seqIdFlags) {
            if (seqIdFlags.get(seqId) != 0) {
                TaskWebApi.reportTutorSmsRead(sentMessage.getSmsId(), seqIdFlags.get(seqId), 0);
                seqIdFlags.delete(seqId);
            }
        }
        int state = 3;
        if (result.getResultCode() == 0) {
            state = 2;
        }

        // The cached instance is updated when it exists, so the object the chat shows changes. The
        // sms id comes from the service result.
        Message2 cachedMessage = ChatCacheManager.getMessageBySeqId(seqId);
        if (cachedMessage == null) {
            cachedMessage = sentMessage;
        }

        removeSendingMsg(seqId);
        cachedMessage.setState(state);
        cachedMessage.setSmsId(sentMessage.getSmsId());
        MessageProxy.sendMessage(40070001, cachedMessage.getUserId());

        // 发送结果处理完成后 处理两种情况 正常发送完成 和撤回发送完成两种
        Message2 pendingMessage = pendingMessages.get(seqId);

        // A revoke queued while the send was in flight is now sent only if the send succeeded;
        // otherwise the revoke-failed string is shown.
        if (pendingMessage != null) {
            synchronized (pendingMessages) {
                pendingMessages.remove(seqId);
            }
            if (state == 2) {
                sendMessageToServer(pendingMessage);
            } else {
                MessageProxy.sendMessage(40070024, R.string.vst_string_message_revoke_send_failed);
            }
        }
    }

    /**
     * Marks the message failed and drops any queued revoke for the seq id, showing the
     * revoke-failed string.
     */
    private static void onSendFailed(int code, String msg, @Nullable MessageSendResult<Message2> result) {

        Message2 failedMessage = result.getData();
        int seqId = failedMessage.getSeqId();
        Message2 cachedMessage = ChatCacheManager.getMessageBySeqId(seqId);
        if (cachedMessage != null) {
            failedMessage = cachedMessage;
        }
        removeSendingMsg(seqId);

        failedMessage.setState(3);
        MessageProxy.sendMessage(40070001, failedMessage.getUserId());
        Message2 pendingMessage = pendingMessages.get(seqId);
        if (pendingMessage != null) {
            synchronized (pendingMessages) {
                pendingMessages.remove(seqId);
            }
            MessageProxy.sendMessage(40070024, R.string.vst_string_message_revoke_send_failed);
        }

    }

    private static void removeSendingMsg(int seqId) {
        // Logs every removal at error level.
        Log2.error("message.manager.MessageManager::removeSendingMsg seqId = " + seqId);
        synchronized (sendingMessages) {
            sendingMessages.remove(seqId);
        }
    }


    // Revokes a sent message, or queues the revoke while the message is still sending
    public static void sendMessageToServer(Message2 message) {
        // Only outgoing messages are revoked. State 2 revokes at once. A message still in
        // sendingMessages is queued, and onSendResult calls this again after the send succeeds.
        // Any other state does nothing.
        if (message.getIoType() == 0) {
            if (message.getState() == 2) {
                MessageProxy.sendMessage(40070023);
                MessageService.Companion.create(AppContext.getAppContext()).updateMessage(message, new NoOpListener<MessageSendResult<Message2>>() {
                    @Override
                    public void onRemove(MessageSendResult<Message2> m) {
                        Message2 revokeMessage = m.getData();
                        synchronized (revokingMessages) {
                            revokingMessages.put(revokeMessage.getSeqId(), revokeMessage);
                        }
                    }

                    @Override
                    public void onAdd(MessageSendResult<Message2> m) {
                        Message2 revokedMessage = m.getData();
                        RevokeData revokeData = revokedMessage.findData(RevokeData.class);
                        onRevokeResult(m);
                        ChatCacheManager.replaceMessage(revokedMessage.getUserId(), revokeData.getSessionId(), revokedMessage);
                        RedDotRefresher.refreshBadgeCount();
                    }

                    @Override
                    public void onError(int code, @NonNull String s, @Nullable MessageSendResult<Message2> m) {
                        if (m == null || m.getData() == null) {
                            MessageProxy.sendMessage(40070024, R.string.vst_string_message_revoke_send_failed);
                            return;
                        }
                        onRevokeResult(m);
                    }
                });
            } else if (isSending(message.getSeqId())) {
                MessageProxy.sendMessage(40070023);
                synchronized (pendingMessages) {
                    pendingMessages.put(message.getSeqId(), message);
                }
            }
        }
    }


    /**
     * The service call never runs on the UI thread; from any other thread it runs inline.
     */
    public static void cancelSending(int seqId) {

        Runnable runnable = () -> MessageService.Companion.create(AppContext.getAppContext()).removeMessage(seqId, null);
        if (Dispatcher.isOnUiThread()) {
            Dispatcher.runOnCommonThread(runnable);
        } else {
            runnable.run();
        }

    }

    /**
     * A value of 0 has the same effect as no mapping, because onSendResult treats 0 as absent.
     */
    public static void setSeqIdMapping(int seqId, int value) {
        synchronized (seqIdFlags) {
            seqIdFlags.put(seqId, value);
        }
    }

    /**
     * Returns null when no group exists for the key. With more than 3 cards it picks 3 distinct
     * ones by removing from a copy, e.g. 5 cards give 3 different picks. Otherwise all cards are
     * returned.
     */
    @Nullable
    public static List<MeetSentence> getRandomCards(int genderType, int matchType) {
        synchronized (cardsByKey) {
            List<MeetSentence> allCards = cardsByKey.get(buildKey(genderType, matchType));
            if (allCards == null) {
                return null;
            }
            ArrayList<MeetSentence> randomCards = new ArrayList<>();
            if (allCards.size() > 3) {
                List<MeetSentence> tempCards = new ArrayList<>(allCards);
                Random rand = new Random();

                for (int i = 0; i < 3; i++) {
                    int randomIndex = rand.nextInt(tempCards.size());
                    randomCards.add(tempCards.remove(randomIndex));
                }
                return randomCards;
            } else {
                return allCards;
            }

        }
    }

    private static String buildKey(int genderType, int matchType) {
        return genderType + "-" + matchType;
    }

    /**
     * Never returns null. The list is empty when nothing is stored for genderType, the stored list
     * is empty, or genderType equals the current user's own gender type. Otherwise up to 5
     * distinct random picks.
     */
    public static List<MeetSentence> getRecommendList(int genderType) {
        List<MeetSentence> sourceList;
        synchronized (recommendLists) {
            sourceList = recommendLists.get(genderType);
        }
        ArrayList<MeetSentence> resultList = new ArrayList<>();
        if (sourceList != null) {
            UserCard card = UserCardManager.getOrCreateCard(MasterManager.getMasterId());

            if (!sourceList.isEmpty() && card.getGenderType() != genderType) {
                if (sourceList.size() > 5) {
                    List<MeetSentence> tempList = new ArrayList<>(sourceList);
                    Random randomGenerator = new Random();

                    for (int i = 0; i < 5; i++) {
                        int randomIndex = randomGenerator.nextInt(tempList.size());
                        resultList.add(tempList.remove(randomIndex));
                    }
                } else {
                    resultList.addAll(sourceList);
                }
            }
        }

        return resultList;
    }

    /**
     * A failed fetch or a null object leaves both caches as they were. Cards with gender type 0
     * feed recommendLists; all others are grouped under "gender-match" keys.
     */
    private static void onCardListLoaded(WeakReference<ResultCallback> callbackRef, HttpResult httpResult) {
        if (httpResult.isSuccess() && httpResult.getObject() != null) {
            synchronized (cardsByKey) {
                cardsByKey.clear();
            }
            List<MeetSentence> allCards = (List) httpResult.getObject();
            ArrayList<MeetSentence> matchTypeList2 = new ArrayList<>();
            ArrayList<MeetSentence> matchTypeList3 = new ArrayList<>();

            for (MeetSentence card : allCards) {
                if (card.getGenderType() == 0) {
                    if (card.getMatchType() == 2) {
                        matchTypeList2.add(card);
                    } else {
                        matchTypeList3.add(card);
                    }
                } else {
                    synchronized (cardsByKey) {
                        String key = buildKey(card.getGenderType(), card.getMatchType());
                        List<MeetSentence> group = cardsByKey.get(key);
                        if (group == null) {
                            group = new ArrayList<>();
                            cardsByKey.put(key, group);
                        }
                        group.add(card);
                    }
                }
            }

            synchronized (recommendLists) {
                recommendLists.clear();
                recommendLists.put(1, matchTypeList3);
                recommendLists.put(2, matchTypeList2);

            }

            // The callback is posted to the UI thread only if it is still reachable;
            // notifyCallback checks the weak reference again there.
            ResultCallback wrapper = callbackRef.get();
            if (wrapper == null) {
                return;
            }
            Dispatcher.runOnUiThread(() -> notifyCallback(callbackRef));
        }
    }

    private static void setSkipFlagInternal(int userId) {
        synchronized (skipFlags) {
            skipFlags.put(userId, 1);
        }
    }

    public static void clearSkipFlag(int userId) {
        synchronized (skipFlags) {
            skipFlags.delete(userId);
        }
    }

    /**
     * Empties the tracking maps, registers messageListener and sendResultListener with the
     * service, then starts the seq id sync.
     */
    public static void clearAll() {
        synchronized (sendingMessages) {
            sendingMessages.clear();
        }
        synchronized (pendingMessages) {
            pendingMessages.clear();
        }
        synchronized (revokingMessages) {
            revokingMessages.clear();
        }
        synchronized (seqIdFlags) {
            seqIdFlags.clear();
        }
        synchronized (skipFlags) {
            skipFlags.clear();
        }
        MessageService.Companion.create(AppContext.getAppContext()).addListener(messageListener);
        MessageService.Companion.create(AppContext.getAppContext()).attach(1, sendResultListener);

        updateSeqIdOnStart();
    }

    private static void updateSeqIdOnStart() {
        // Transaction keyed per current user, with a 3000 ms timeout. The sync runs only when the
        // transaction is not reported as repeated for that key.
        ClientTransaction clientTransaction = TransactionManager.newTransaction("getMessageCache_" + MasterManager.getMasterId(), null, 3000L,
                new ClientTransaction.TransactionListener() {
                    @Override
                    public void onTransactionCreated(Object param, boolean success) {
                    }

                    @Override
                    public void onTransactionCompleted(Object param, Object result) {
                    }

                    @Override
                    public void onTransactionTimeout(Object param) {
                    }
                });
        if (!clientTransaction.isRepeated()) {
            // The database work is moved off the UI thread; on any other thread it runs inline.
            if (Dispatcher.isOnUiThread()) {
                Log2.error("updateSeqId Dispatcher.isOnUiThread");
                Dispatcher.runOnCommonThread(MessageManager::syncSeqIds);
            } else {
                syncSeqIds();
            }
        }
    }

    private static void syncSeqIds() {
        // The seq id counter is synced from the database before updateMessageSeqIds draws new ids
        // from it.
        MessageFactory.syncSeqIdFromDb();
        updateMessageSeqIds();
        ChatsceneRequest.getMsgCache(MasterManager.getMasterId());
    }

    public static void updateMessageSeqIds() {
        // One-time renumbering gated by a setting. Each stored message gets a fresh seq id,
        // written by sms id. The flag is cleared only after the loop, so a run that stops partway
        // repeats in full.
        if (SettingsStore.isNotUpdateMessageSeqIdV800()) {
            List<Message2> list = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).loadAllMessages();
            Log2.error("updateMessageSeqIdIfNeed true message count = " + list.size());
            for (Message2 item : list) {
                item.setSeqId(MessageFactory.nextSeqId());
                ContentValues contentValues = new ContentValues();
                contentValues.put("seq_id", item.getSeqId());
                DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class).updateBySmsId(item.getSmsId(), contentValues);
            }
            SettingsStore.setNotUpdateMessageSeqIdV800(false);
        }
    }

    public static void storeMessage(int userId, Message2 message2) {
        ChatCacheManager.addMessage(userId, message2);
        MessageProxy.sendEmptyMessage(40070022);
    }

    private static void handleMessageNotice(Conversation session) {
        NotificationHelper.showPrivateMessageNotification(session);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        MessageManager.enabled = enabled;
    }

    // Adds a one-time report tip to a stranger's chat once they have sent messages
    private static void onMessageSent(Message2 message) {
        // Skips users 10000–10003, msg type 102, users already flagged and friends.
        MessageTable dataTable = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class);
        if (dataTable != null && 10000 != message.getUserId() && 10001 != message.getUserId()
                && 10002 != message.getUserId() && 10003 != message.getUserId()
                && 102 != message.getMsgType() && isNotSkippedInternal(message.getUserId())
                && !FriendManager.isFriend(message.getUserId())) {
            int count = dataTable.countUnreadIncoming(message.getUserId());
            // Any stored message flags the user, so the check runs once until clearSkipFlag. The
            // tip is added only when the count is exactly 1, e.g. a first check that finds 2
            // messages flags the user but adds no tip.
            if (count > 0) {
                setSkipFlagInternal(message.getUserId());
                if (count == 1) {
                    Message2 reportTips = buildReportTips(message.getUserId());
                    dataTable.saveMessage(reportTips);
                    ChatCacheManager.addMessage(reportTips.getUserId(), reportTips);
                }
            }
        }
        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    public static void sendChatMessage(int id, Message2 msg) {
        // The old bubble is removed, so doSendMessage attaches one for the current grade level
        // when that level is not 1.
        msg.removeDataOfType(BubbleData.class);
        sendMessage(id, msg);
    }

    public static void sendMessage(int id, Message2 msg) {
        sendMessageWithState(id, msg, 0);
    }

    /**
     * Sends an existing message again. The old seq id leaves sendingMessages, the message gets a
     * new seq id, and the database row is found by the old seq id. The values are captured before
     * the async update runs.
     */
    public static void onMessageSaved(Message2 message) {
        int oldSeqId = message.getSeqId();
        removeSendingMsg(oldSeqId);
        ChatCacheManager.replaceMessage(message.getUserId(), message.getSmsId(), message);
        message.setSeqId(MessageFactory.nextSeqId());
        ContentValues values = new ContentValues();
        values.put("seq_id", message.getSeqId());
        Dispatcher.runOnCommonThread(() -> updateSeqIdInDb(oldSeqId, values));
        cacheSendingMessage(message);
        doSendMessage(message.getUserId(), message, true, 0);
    }

    public static void sendIfOnline(int id, Message2 message) {
        boolean isOnline = NetworkHelper.isConnected(AppContext.getAppContext())
                && MasterManager.isUserOnline();
        // When offline the message is dropped silently and not cached. This path goes through
        // ChatsceneRequest, not the send service, so it is never tracked in sendingMessages.
        if (!isOnline) {
            return;
        }

        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(MessageFactory.nextSeqId());
        message.setUserId(id);
        message.setIoType(0);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000));

        if (GradeCache.getLevel() != 1 && !message.hasData(BubbleData.class)) {
            message.addData(new BubbleData(GradeCache.getLevel()));
        }

        sendMessageWithCard(id, message, 0);
    }

    public static void sendMessageWithState(int id, Message2 msg, int state) {
        // State 5 keeps the existing ids (and, in doSendMessage, a nonzero leave time). Every
        // other state gets fresh ids.
        if (state != 5) {
            msg.setSmsId(MessageFactory.nextLocalId());
            msg.setSeqId(MessageFactory.nextSeqId());
        }
        doSendMessage(id, msg, false, state);
    }

    public static void sendMessageWithCard(int id, Message2 message, int state) {
        sendWithUserHonor(id, message, state, 0);
    }

    public static void sendWithUserHonor(int id, Message2 message, int state, int action) {
        // Queries the honor of the current user, not of the receiver.
        UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), (receiverCard, honor) -> {
            onUserHonorLoaded(message, action, id, state, receiverCard, honor);
        }, false);
    }

    private static void onUserHonorLoaded(Message2 message, int action, int id, int state, UserCard receiverCard, UserHonor honor) {
        long wealth = honor.getWealth();
        int onlineMinutes = honor.getOnlineMinutes();
        int charm = honor.getCharm();
        int gender = honor.getGender();

        // FeeInfo is added first because notifyMessageRead reports only messages that carry it.
        // Action 6 goes to sendFeedback; every other action goes to sendMsg with the honor values.
        message.addData(new FeeInfo(action));
        notifyMessageRead(message);

        switch (action) {
            case 6:
                ChatsceneRequest.sendFeedback(message);
                break;
            default:
                ChatsceneRequest.sendMsg(id, message, state, wealth, onlineMinutes, charm, gender, action);
                break;
        }
    }

    /**
     * Msg type 102 with media type 41; sendMessage assigns the ids.
     */
    public static void sendGameMessage(int id, long taskId, int smileCode, int mediaType, int status, int chatConfig, int refundStatus) {
        Message2 message = new Message2();
        message.setIoType(0);
        message.addData(new AgreeData(taskId, smileCode, mediaType, status, chatConfig, refundStatus));
        message.setUserId(id);
        message.setMsgType(102);
        message.setMediaType(41);
        sendMessage(id, message);
    }

    public static void sendRoomInvite(int roomId, int userId) {
        // Dispatched locally in state 2, not through the send service. The room address and port
        // are zero. Msg type 7 outgoing is excluded by updateUnreadCount.
        Message2 message = new Message2();
        message.setMediaType(0);
        message.setMsgType(7);
        message.setUserId(userId);
        message.setIoType(0);
        message.setState(2);
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        TextData textData = new TextData(AppContext.getAppContext().getString(R.string.vst_string_join_room_invite_self_introduce));
        message.addData(textData);
        RoomUriData uriData = new RoomUriData();
        uriData.setRoomId(roomId);
        uriData.setRoomType(0);
        uriData.setPcmsAddr(0L);
        uriData.setPcmsPort(0);
        message.addData(uriData);
        message.setSmsId(MessageFactory.nextLocalId());
        message.setSeqId(MessageFactory.nextSeqId());
        C2CMessageManager.Companion.getInstance().dispatchMessage(message);
        MessageProxy.sendMessage(40070001, message.getUserId());
    }

    public static void sendTopicInvite(FriendSelectModel.TopicModel topicModel, ArrayList<Integer> userIds) {
        // Builds one message per user id. A null model or a null or empty list sends nothing.
        if (topicModel == null || userIds == null || userIds.isEmpty()) {
            return;
        }

        for (Integer userId : userIds) {
            Message2 message = new Message2();
            message.setMediaType(40);
            message.setMsgType(0);
            message.setUserId(userId);
            message.setIoType(0);
            message.setLeaveTime((int) (System.currentTimeMillis() / 1000));

            TextData text = new TextData(AppContext.getAppContext().getString(R.string.vst_string_topic_invite_message_tip));
            message.addData(text);

            TopicInviteData data = new TopicInviteData();
            data.setTopicId(topicModel.getTopic().getThemeId());
            data.setAvChannel(topicModel.getTopic().getThemeIcon());
            data.setTopicName(topicModel.getTopic().getThemeTitle());
            message.addData(data);

            message.setSmsId(MessageFactory.nextLocalId());
            message.setSeqId(MessageFactory.nextSeqId());
            sendMessageInternal(userId, message, false);
        }
    }

    public static void sendGiftPackageNotify(GiftLocker giftLocker) {
        // A null product sends nothing. The notice is an incoming message for user 10000,
        // dispatched on the common thread.
        if (giftLocker.getProduct() != null) {
            String giftMessage = AppContext.getFormattedString(
                    R.string.vst_string_gift_package_new_notify_an,
                    giftLocker.getProduct().getName(),
                    String.valueOf(giftLocker.getProductCount())
            );
            Message2 message = new Message2();
            message.setSeqId(MessageFactory.nextSeqId());
            message.setSmsId(MessageFactory.nextLocalId());
            message.setUserId(10000);
            message.setIoType(1);
            message.setState(0);
            message.setMediaType(0);
            message.setMsgType(102);
            message.setReachTime((int) (System.currentTimeMillis() / 1000));
            message.setLeaveTime(message.getReachTime());
            message.addData(new TextData(giftMessage));
            Dispatcher.runOnCommonThread(() -> notifyMessageSent(message));
        }
    }

    /**
     * True only while the seq id is in sendingMessages, which holds only messages sent while
     * online.
     */
    public static boolean isSending(int seqId) {
        return getSendingMessage(seqId) != null;
    }

    private static Message2 getSendingMessage(int seqId) {
        synchronized (sendingMessages) {
            return sendingMessages.get(seqId);
        }
    }

    public static void updateMessage(Message2 message) {
        // The message leaves the cache at once; removal from the service, the database and the
        // pending list runs on the common thread.
        ChatCacheManager.removeMessage(message.getUserId(), message);
        Dispatcher.runOnCommonThread(() -> deleteMessage(message));
    }

    public static void notifyReportMessage(long smsId) {
        Message2 message = ChatCacheManager.getMessageBySmsId(smsId);
        // && binds tighter than ||. This acts when the message is not cached, or when it is
        // incoming and not yet in state 4. The database update by sms id runs on the common
        // thread.
        if (message == null || message.getIoType() == 1 && message.getState() != 4) {
            if (message != null) {
                message.setState(4);
            }
            Dispatcher.runOnCommonThread(() -> deleteMessageFromDb(smsId));
        }
    }

    private static void notifyMessageSent(Message2 msg) {
        C2CMessageManager.Companion.getInstance().dispatchMessage(msg);
    }

    private static void notifySystemMessage(Message2 msg) {
        C2CMessageManager.Companion.getInstance().dispatchMessage(msg);
    }
}
