/*
 * Holds static, per-room state for a chat room's message stream. It keeps three queues capped at
 * 200 entries (main, sent, danmaku), per-room favorite and masked user sets, send rate limits and
 * pending revokes. switchRoom must run before the user-set checks, because it binds those sets. It
 * also clears the queues and registers the service listener. Outgoing messages go through
 * prepareAndSend, checkSendLimit and then sendMessageAsync on the common thread; results come back
 * through onSendResult, which updates the matching main-queue entry. Incoming and history messages
 * are numbered from the shared sequence, queued and passed to mention and favorite handling, and
 * the UI is told through MessageProxy codes.
 */
package app.chatroom2;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ChatApi;
import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.MessageCache;
import app.chatroom.RoomUIManager;
import app.common.FilePaths;
import app.context.AppContext;
import app.event.SpreadGiftState;
import app.im.MessageSendResult;
import app.listener3.EmptyDataListener;
import app.listener3.ListenerBase;
import app.log.Log2;
import app.message.MessageBuilder;
import app.message.MessageService;
import app.message.data.AltData;
import app.message.data.AttachmentData;
import app.message.data.BubbleData;
import app.message.data.GiftSpreadData;
import app.message.data.Message2;
import app.message.data.ParcelableItem;
import app.message.data.PictureAttachmentData;
import app.message.data.RevokeData;
import app.message.data.TipsData;
import app.message2.MessageFactory;
import app.message2.MessageUtils;
import app.model.MemberInfo;
import app.model.RoomLikeModel;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.model.LimitMessageQueue;
import cn.velmeria.pengpeng.R;

import common.widget.EntryWidgetHelper;

import app.image2.ImageLoader2;

import grade.cache.GradeCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class DaoDaoManager {

    /**
     * The main queue gets every accepted message. The sent queue gets own sends, failed sends,
     * messages that mention the master user and messages from favorite users. The danmaku queue
     * gets only the media types listed in addToDanmakuQueue.
     */
    private static final Queue<ParcelableItem> mainMessages;
    private static final Queue<ParcelableItem> sentMessages;
    private static final Queue<ParcelableItem> danmakuMessages;

    /**
     * handleIncomingMessage accepts only messages whose kind equals roomId, and prepareAndSend
     * stamps roomId as the kind of outgoing messages.
     */
    private static int roomId;
    /**
     * unreadCount and mentionCount grow only while mode is not 2, the mode that shows the sent
     * queue.
     */
    private static int unreadCount;
    private static int mode;
    private static int mentionCount;
    /**
     * timeLimit is the number of seconds required between sends; the value 65535 disables sending
     * and revoking. speakerOnlyMode 1 limits sending to users who hold a valid seat.
     */
    private static int timeLimit;
    private static int speakerOnlyMode;
    private static long targetId;
    /**
     * Points to the main queue in mode 0 or the sent queue in mode 2; it is null after reset.
     */
    private static Queue<ParcelableItem> currentQueue;
    private static ParcelableItem lastSentMessage;
    private static ParcelableItem pendingMessage;

    /**
     * Keyed by room id. reset does not clear these maps, so the sets come back when the same room
     * is entered again.
     */
    private static Map<Integer, Set<Integer>> favoriteSets = new HashMap<>();
    private static Map<Integer, Set<Integer>> maskSets = new HashMap<>();

    /**
     * These are the live map values for the current room, so favoriteUser, maskUser and the remove
     * methods write straight into the maps. They are null until switchRoom runs.
     */
    private static Set<Integer> favoriteUserIds;
    private static Set<Integer> maskedUserIds;

    private static final MessageCache sendQueue;
    private static final RoomLikeModel listeners;

    /**
     * Holds the last list produced by filterPendingNotices; switchRoom and reset empty it.
     */
    private static List<MemberInfo> pendingNotices;
    /**
     * Revoke requests keyed by seq id while saveSession is pending. onSendResult uses this map to
     * tell a revoke result from a normal send result.
     */
    private static final SparseArray<ParcelableItem> pendingRevokes;
    /**
     * Starts at 1, so the first incrementAndGet returns 2. It numbers both incoming and outgoing
     * messages and is never reset.
     */
    private static AtomicInteger sequence;
    /**
     * Keyed by the current ChatRoomManager room id, holding the last send time in milliseconds. A
     * missing entry reads as 0, so the first send in a room always passes the interval check.
     */
    private static SparseArray<Long> lastSendTimes;

    static {
        // Each queue is capped at 200, matching the size check in sendMessageAsync; the send
        // interval starts at 5 seconds.
        mainMessages = new LimitMessageQueue(200);
        sentMessages = new LimitMessageQueue(200);
        danmakuMessages = new LimitMessageQueue(200);
        sendQueue = new MessageCache();
        mode = 0;
        mentionCount = 0;
        unreadCount = 0;
        targetId = 0L;
        timeLimit = 5;
        speakerOnlyMode = 0;
        lastSendTimes = new SparseArray<>();
        listeners = new RoomLikeModel();
        pendingNotices = new ArrayList<>();
        pendingRevokes = new SparseArray();
        sequence = new AtomicInteger(1);
    }

    private static ListenerBase sendListener;

    static {
        // switchRoom registers this listener. Created and deleted callbacks both go through
        // handleIncomingMessage, record start counts as a completed send, and record stop as a
        // failed one.
        sendListener = new ListenerBase() {

            @Override
            public void onCreated(@NonNull ParcelableItem message) {
                DaoDaoManager.handleIncomingMessage(message);
            }

            @Override
            public void onDeleted(@NonNull ParcelableItem message) {
                DaoDaoManager.handleIncomingMessage(message);
            }

            @Override
            public void onRecordStart(@NonNull ParcelableItem message) {
                DaoDaoManager.onMessageSent(message);
            }

            @Override
            public void onRecordStop(@NonNull ParcelableItem message) {
                DaoDaoManager.onSendFailed(message);
            }
        };
    }

    /**
     * Walks a snapshot copy so the shared queue is not iterated while other threads change it.
     * Only the first message whose gift spread id matches is reported, by its index in the main
     * queue, with -1 in the state slot.
     */
    public static void notifyMessageDeleted(long messageId) {
        List<ParcelableItem> snapshot = new ArrayList(DaoDaoManager.mainMessages);
        for (int i = 0; i < snapshot.size(); ++i) {
            ParcelableItem message = snapshot.get(i);
            GiftSpreadData gift = message.findData(GiftSpreadData.class);
            if (gift != null && gift.getGiftSpreadId() == messageId) {
                MessageProxy.sendMessage(40120358, i, -1, messageId);
                break;
            }
        }
    }

    /**
     * Works like notifyMessageDeleted but passes newState instead of -1.
     */
    public static void notifyMessageUpdated(long messageId, int newState) {
        List<ParcelableItem> snapshot = new ArrayList(DaoDaoManager.mainMessages);
        for (int i = 0; i < snapshot.size(); ++i) {
            ParcelableItem message = snapshot.get(i);
            GiftSpreadData gift = message.findData(GiftSpreadData.class);
            if (gift != null && gift.getGiftSpreadId() == messageId) {
                MessageProxy.sendMessage(40120358, i, newState, messageId);
                break;
            }
        }
    }

    /**
     * Looks for the message whose sms id equals the revoke session id, stopping at the first match
     * in each of the three queues. It attaches the revoke data plus TipsData(10) and sets media
     * type 17. Listeners are notified only when at least one queue held the message.
     */
    private static void replaceMessageContent(RevokeData revokeData) {
        if (revokeData == null) return;

        boolean replaced = false;
        for (Message2 msg : DaoDaoManager.mainMessages) {
            if (msg.getSmsId() == revokeData.getSessionId()) {
                msg.addData(revokeData);
                msg.addData(new TipsData(10));
                msg.setMediaType(17);
                Log2.info("A/pengpeng", "replace message 1");
                replaced = true;
                break;
            }
        }
        for (Message2 msg : DaoDaoManager.sentMessages) {
            if (msg.getSmsId() == revokeData.getSessionId()) {
                msg.addData(revokeData);
                msg.addData(new TipsData(10));
                msg.setMediaType(17);
                Log2.info("A/pengpeng", "replace message 2");
                replaced = true;
                break;
            }
        }
        for (Message2 msg : DaoDaoManager.danmakuMessages) {
            if (msg.getSmsId() == revokeData.getSessionId()) {
                msg.addData(revokeData);
                msg.addData(new TipsData(10));
                msg.setMediaType(17);
                Log2.info("A/pengpeng", "replace message 3");
                replaced = true;
                break;
            }
        }
        if (replaced) {
            MessageProxy.sendMessage(40120355, revokeData);
        }
    }
    // Room switching
    public static synchronized void switchRoom(int newRoomId) {
        // Synchronized, like reset, so a room switch and a reset cannot interleave their field
        // updates.
        roomId = newRoomId;
        currentQueue = DaoDaoManager.mainMessages;
        mode = 0;
        mentionCount = 0;
        unreadCount = 0;
        if (favoriteSets.containsKey(newRoomId)) {
            favoriteUserIds = favoriteSets.get(newRoomId);
        } else {
            favoriteUserIds = new HashSet<>();
            favoriteSets.put(newRoomId, favoriteUserIds);
        }
        // Covers a map entry that exists but holds null; containsKey alone would leave the set
        // null.
        if (DaoDaoManager.favoriteUserIds == null) {
            DaoDaoManager.favoriteUserIds = new HashSet<>();
        }

        if (maskSets.containsKey(newRoomId)) {
            DaoDaoManager.maskedUserIds = maskSets.get(newRoomId);
        } else {
            DaoDaoManager.maskedUserIds = new HashSet<>();
            maskSets.put(newRoomId, DaoDaoManager.maskedUserIds);
        }
        if (DaoDaoManager.maskedUserIds == null) {
            DaoDaoManager.maskedUserIds = new HashSet<>();
        }

        // The send interval returns to its default of 5 seconds, and all queues and notices start
        // empty for the new room.
        timeLimit = 5;
        DaoDaoManager.mainMessages.clear();
        DaoDaoManager.danmakuMessages.clear();
        DaoDaoManager.sentMessages.clear();
        DaoDaoManager.pendingNotices.clear();
        MessageService.Companion.create(AppContext.getAppContext()).addCallback(DaoDaoManager.sendListener);
        // Drops the last-sent marker so removeOldestMessage does not compare against a message
        // from the previous room.
        clearLastSent();
    }

    // Send helpers — prepare message fields, optionally add to queues, handle attachment upload
    private static void prepareAndSend(ParcelableItem message, boolean isResend) {
        // If the limit check refuses, the message is neither stamped nor queued, and the user has
        // already seen a toast.
        if (checkSendLimit()) {
            return;
        }
        message.setKind(roomId);
        message.setIoType(0);
        message.setUserId(MasterManager.getMasterId());
        message.setUserName(MasterManager.getMasterName());
        // The leave time is in seconds; revokeMessage and handleIncomingMessage compare it with
        // 120-second windows.
        message.setLeaveTime((int) (System.currentTimeMillis() / 1000L));
        message.setState(1);
        // A bubble is added only when the grade level is not 1 and the message has none yet, so a
        // resend does not add a second bubble.
        if (GradeCache.getLevel() != 1 && !message.hasData(BubbleData.class)) {
            message.addData(new BubbleData(GradeCache.getLevel()));
        }
        Dispatcher.runOnCommonThread(() -> DaoDaoManager.sendMessageAsync(isResend, message));
    }

    /**
     * Returns true when sending must be refused, after showing the reason. A user whose id equals
     * the room id skips every check.
     */
    public static boolean checkSendLimit() {
        if (roomId == MasterManager.getMasterId()) {
            return false;
        }
        if (speakerOnlyMode == 1 && !AppServices.getSessionCache().isSeatIndexValid(MasterManager.getMasterId())) {
            ToastUtil.showCenterToastRes(R.string.vst_string_chat_room_daodao_limit_only_speaker_usable);
            return true;
        }
        // A limit of 65535 seconds means sending is disabled
        if (timeLimit == 65535) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_daodao_daodao_is_disable);
            return true;
        }
        // The key is the ChatRoomManager room id, not roomId. The comparison uses <=, so a send
        // exactly at the limit is still refused.
        long elapsed = System.currentTimeMillis() - lastSendTimes.get((int) ChatRoomManager.getCurrentRoom().getRoomId(), 0L);
        if (elapsed <= timeLimit * 1000) {
            // Worked example: timeLimit 90 and last send 30 s ago give elapsed 30000 <= 90000 and
            // remaining 90 - 30 = 60. That yields unit "1" with the minute label and 0 seconds.
            // With remaining 45, the unit and label become empty and only 45 seconds is shown.
            // Integer division rounds elapsed seconds down.
            int remaining = timeLimit - (int) ((System.currentTimeMillis() -
                    lastSendTimes.get((int) ChatRoomManager.getCurrentRoom().getRoomId(), 0L)) / 1000L);
            if (remaining >= 65535) {
                ToastUtil.showToastRes(R.string.vst_string_chat_room_daodao_daodao_is_disable);
                return true;
            }
            String unit = String.valueOf(remaining / 60);
            String unitLabel = AppContext.getAppContext().getString(R.string.chat_room_daodao_minute);
            int seconds = remaining % 60;
            if (remaining < 60) {
                unit = "";
                unitLabel = "";
            }
            ToastUtil.showToast(String.format(AppContext.getAppContext().getString(
                    R.string.chat_room_daodao_send_text_time_limit), unit, unitLabel, seconds));
            return true;
        }
        return false;
    }

    private static void sendMessageAsync(boolean isResend, ParcelableItem message) {
        // A fresh send drops the oldest main message when the queue is full; a resend is already
        // queued and skips this step and the queueing below.
        if (!isResend && DaoDaoManager.mainMessages.size() == 200) {
            removeOldestMessage();
        }
        if (!isResend) {
            if (!ChatRoomManager.isSoloRoom()) {
                DanmakuPlugin.onSendDanmaku(message);
            }
            enqueueMessage(message);
            DaoDaoManager.sentMessages.add(message);
        }
        AttachmentData attachment = message.findData(AttachmentData.class);
        // An attachment with an empty wp path has not been uploaded. A resend, or a fresh
        // attachment of any type other than 1, goes out with state 5 and no result listener. A
        // fresh type-1 attachment is not sent here at all.
        if (attachment != null && TextUtils.isEmpty(attachment.getWpPath())) {
            if (isResend || attachment.getAttachmentType() != 1) {
                message.setState(5);
                MessageService.Companion.create(AppContext.getAppContext()).resendMessage(message, null);
            }
        } else {
            // Messages with no attachment or an uploaded one get a listener that reports back to
            // onSendResult. Only this branch stamps the send time that checkSendLimit reads.
            MessageService.Companion.create(AppContext.getAppContext()).resendMessage(message, new EmptyDataListener<ParcelableItem>() {
                @Override
                public void onAdd(ParcelableItem message) {
                    DaoDaoManager.onSendResult(message, true);
                }

                @Override
                public void onError(int errorCode, @NonNull String errorMessage, @Nullable ParcelableItem message) {
                    DaoDaoManager.onSendResult(message, false);
                }
            });
            lastSendTimes.put((int) ChatRoomManager.getCurrentRoom().getRoomId(), System.currentTimeMillis());
        }
        MessageProxy.sendEmptyMessage(40120074);
    }

    private static void resendMessage(ParcelableItem message) {
        // Runs after updateMessageText has filled in the uploaded path. The state goes back to 1
        // (sending), and the result updates the queued copy through onSendResult.
        message.setState(1);
        MessageService.Companion.create(AppContext.getAppContext()).resendMessage(message, new EmptyDataListener<ParcelableItem>() {
            @Override
            public void onAdd(ParcelableItem message) {
                DaoDaoManager.onSendResult(message, true);
            }

            @Override
            public void onError(int errorCode, @NonNull String errorMessage, @Nullable ParcelableItem message) {
                DaoDaoManager.onSendResult(message, false);
            }
        });
        lastSendTimes.put((int) ChatRoomManager.getCurrentRoom().getRoomId(), System.currentTimeMillis());
    }

    public static void logDebug(String tag) {
        Log2.debug("DaoDao", tag, false);
    }

    public static void applyTimeLimit(int resultCode, int newTimeLimit, int newSpeakerMode) {
        // Applies the new limits only on result code 0 and gives no feedback;
        // handleTimeLimitResult does the same but also shows a toast for either outcome.
        if (resultCode == 0) {
            timeLimit = newTimeLimit;
            speakerOnlyMode = newSpeakerMode;
        }
    }

    /**
     * Called from the listener's record-stop callback. The message gets media type 8, which is one
     * of the types addToDanmakuQueue accepts, so enqueueMessage also puts it in the danmaku queue.
     */
    public static void onSendFailed(ParcelableItem message) {
        if (!ChatRoomManager.isSoloRoom()) {
            Message2 msg = new Message2(message, true);
            MessageProxy.sendMessage(40120233, 0, msg);
        }
        message.setMediaType(8);
        DaoDaoManager.sentMessages.add(message);
        enqueueMessage(message);
        MessageProxy.sendMessage(40120118, message);
    }

    public static void removeOldestMessage() {
        // poll on an empty queue gives null, and that still notifies when no last-sent message is
        // held, because isLastMessage treats a missing marker as a match.
        if (isLastMessage(DaoDaoManager.mainMessages.poll())) {
            MessageProxy.sendEmptyMessage(40120205);
        }
    }

    static void addFavoriteMessage(ParcelableItem message) {
        // Only messages from favorite users that are not already in the sent queue (by equals) are
        // added. The unread count is not raised while the sent queue is on screen (mode 2).
        if (isFavoriteUser(message.getUserId())) {
            if (!DaoDaoManager.sentMessages.contains(message)) {
                if (mode != 2) {
                    unreadCount++;
                }
                DaoDaoManager.sentMessages.add(message);
                MessageProxy.sendMessage(40120201, message);
            }
        }
    }

    /**
     * Takes the result of an upload. An empty result or the literal text "null" marks the message
     * failed (state 3) and refreshes the list. A message that is no longer in the main queue is
     * ignored.
     */
    public static void updateMessageText(int seqId, String newText) {
        ParcelableItem message = findMainQueueMessage(seqId);
        if (message != null) {
            if (!TextUtils.isEmpty(newText) && !newText.equals("null")) {
                AttachmentData attachment = message.findData(AttachmentData.class);
                if (attachment != null) {
                    attachment.setWpPath(newText);
                    // Picture attachments also take the path as their file name.
                    if (attachment instanceof PictureAttachmentData) {
                        attachment.setFileName(newText);
                    }
                }
                Dispatcher.runOnCommonThread(() -> DaoDaoManager.resendMessage(message));
            } else {
                message.setState(3);
                MessageProxy.sendEmptyMessage(40120064);
            }
        }
    }

    static void addMentionMessage(ParcelableItem message) {
        AltData altData = message.findData(AltData.class);
        if (altData != null) {
            List<AltData.AltEntry> entries = altData.getEntries();
            if (entries != null && !entries.isEmpty()) {
                for (AltData.AltEntry entry : entries) {
                    // Each alt entry whose nonzero id equals the master id adds the message and
                    // raises the count. A message listing the master twice is therefore added and
                    // counted twice.
                    if (entry.id != 0 && entry.id == MasterManager.getMasterId()) {
                        DaoDaoManager.sentMessages.add(message);
                        if (mode != 2) {
                            mentionCount++;
                        }
                        MessageProxy.sendEmptyMessage(40120200);
                    }
                }
            }
        }
    }

    public static void handleHistoryMessages(List<ParcelableItem> messages) {
        for (ParcelableItem message : messages) {
            // Messages from masked users are dropped unless they carry gift spread data. Unlike
            // handleIncomingMessage, history skips the room and revoke checks, and the two list
            // notifications go out once after the whole batch.
            if (!isMaskedUser(message.getUserId()) || message.findData(GiftSpreadData.class) != null) {
                message.setSeqId(DaoDaoManager.sequence.incrementAndGet());
                downloadAttachmentsIfNeeded(message);
                enqueueMessage(message);
                addMentionMessage(message);
                addFavoriteMessage(message);
                AltData altData = message.findData(AltData.class);
                // The current master source is taken from alt data only while RoomUIManager
                // reports recording.
                if (altData != null && RoomUIManager.isRecording()) {
                    EntryWidgetHelper.setCurrentMasterFrom(altData);
                }
            }
        }
        MessageProxy.sendEmptyMessage(40120345);
        MessageProxy.sendEmptyMessage(40120074);
    }

    public static void handleIncomingMessage(ParcelableItem message) {
        if (message.getKind() == roomId) {
            if (!isMaskedUser(message.getUserId()) || message.findData(GiftSpreadData.class) != null) {
                if (message.getMediaType() == 17 && message.hasData(RevokeData.class)) {
                    RevokeData revokeData = message.findData(RevokeData.class);
                    // A revoke is applied only when its leave time is at most 120 s after the last
                    // delete time. For example, 1000 - 900 = 100 applies. The revoke message
                    // itself is never queued.
                    if (message.getLeaveTime() - revokeData.getLastDeleteTime() <= 120) {
                        message.setState(4);
                        replaceMessageContent(revokeData);
                    }
                } else {
                    message.setSeqId(DaoDaoManager.sequence.incrementAndGet());
                    downloadAttachmentsIfNeeded(message);
                    enqueueMessage(message);
                    addMentionMessage(message);
                    addFavoriteMessage(message);
                    if (!ChatRoomManager.isSoloRoom()) {
                        DanmakuPlugin.onDanmaku(message);
                    }
                    MessageProxy.sendMessage(40120118, message);
                }
            }
        }
    }

    public static void sendMessageAndRefresh(ParcelableItem message) {
        // Passes isResend = true, so the message keeps its seq id and is not queued again. The
        // refresh is posted even when checkSendLimit refused the send.
        prepareAndSend(message, true);
        MessageProxy.sendEmptyMessage(40120064);
    }

    public static void enqueueMessage(ParcelableItem message) {
        // MessageUtils returns -1 when the message does not carry the master's id. Any other
        // result makes it the last-sent message that removeOldestMessage compares against.
        if (MessageUtils.findSelfMasterId(message) != -1) {
            lastSentMessage = message;
        }
        // If the main queue refuses the offer, the oldest entry is dropped and the offer is
        // retried once.
        if (!DaoDaoManager.mainMessages.offer(message)) {
            removeOldestMessage();
            DaoDaoManager.mainMessages.offer(message);
        }
        addToDanmakuQueue(message);
    }

    public static void revokeMessage(ParcelableItem message) {
        // Revoking is refused while speaker-only mode is 1 or sending is disabled (limit 65535),
        // and after 120 seconds. Leave times are in seconds, as set in prepareAndSend.
        if (speakerOnlyMode == 1 || timeLimit == 65535) {
            ToastUtil.showToastRes(R.string.vst_string_chat_room_daodao_daodao_is_disable_and_cannot_revoke);
            return;
        }
        // Example: leave time 1000 and now 1121 give 121 > 120, so the revoke is refused.
        int now = (int) (System.currentTimeMillis() / 1000L);
        if (now - message.getLeaveTime() > 120) {
            ToastUtil.showToastRes(R.string.message_revoke_overtime_failed);
            return;
        }
        // Only a delivered message (state 2) produces a revoke request; any other state returns
        // silently. The request is stored under its own seq id before saving, so onSendResult can
        // recognise it. A success passes the service's returned item, an error passes the locally
        // built request.
        if (message.getState() == 2) {
            ParcelableItem revokeMessage = MessageBuilder.INSTANCE.buildVoiceMessage(
                    message.getUserId(), message.getSmsId(), message.getLeaveTime());
            DaoDaoManager.pendingRevokes.put(revokeMessage.getSeqId(), revokeMessage);
            MessageService.Companion.create(AppContext.getAppContext()).saveSession(revokeMessage, new EmptyDataListener<MessageSendResult<ParcelableItem>>() {
                @Override
                public void onAdd(MessageSendResult<ParcelableItem> result) {
                    DaoDaoManager.onSendResult(result.getData(), true);
                }

                @Override
                public void onError(int errorCode, @NonNull String errorMessage, @Nullable MessageSendResult<ParcelableItem> result) {
                    DaoDaoManager.onSendResult(revokeMessage, false);
                }
            });
        }
    }

    public static void favoriteUser(int userId) {
        // A user is never both masked and favorite: favoriting removes any mask, and maskUser does
        // the reverse.
        if (isMaskedUser(userId)) {
            removeMask(userId);
        }
        DaoDaoManager.favoriteUserIds.add(userId);
        ToastUtil.showToastRes(R.string.vst_string_chat_room_favorite_success);
    }

    public static void updateMessageField(SpreadGiftState newState) {
        if (newState == null) return;
        // Only the first main-queue message whose gift spread id matches gets the new state as its
        // version. Null entries are skipped.
        for (Message2 msg : mainMessages) {
            if (msg == null) continue;
            GiftSpreadData giftSpreadData = msg.findData(GiftSpreadData.class);
            if (giftSpreadData != null && giftSpreadData.getGiftSpreadId() == newState.getGiftSessionId()) {
                giftSpreadData.setVersion(newState.getState());
                break;
            }
        }
    }

    public static void handleTimeLimitResult(int resultCode, int newTimeLimit, int newSpeakerMode) {
        if (resultCode == 0) {
            timeLimit = newTimeLimit;
            speakerOnlyMode = newSpeakerMode;
            ToastUtil.showToastRes(R.string.chat_room_daodao_set_time_limit_success);
        } else {
            ToastUtil.showToastRes(R.string.chat_room_daodao_set_time_limit_fail);
        }
    }

    public static void sendBroadcast(CharSequence text) {
        // The seq id comes from MessageFactory, not from this class's sequence. Only failures are
        // handled: three error codes have their own toasts, and any other code shows the generic
        // status error.
        int seqId = MessageFactory.nextSeqId();
        Message2 broadcast = MessageBuilder.INSTANCE.buildTextMessage(text.toString(), seqId);
        MessageService.Companion.create(AppContext.getAppContext()).queryMessageAt(4, seqId, broadcast, new EmptyDataListener<Message2>() {
            @Override
            public void onError(int errorCode, @NonNull String errorMessage, @Nullable Message2 message) {
                if (errorCode == 26) {
                    ToastUtil.showToastRes(R.string.chat_room_lock_golden_coin_not_enough_tip);
                } else if (errorCode == 1100053) {
                    ToastUtil.showToastRes(R.string.vst_string_room_user_broadcast_limit);
                } else if (errorCode == 1020047) {
                    ToastUtil.showToastRes(R.string.vst_string_room_user_broadcast_sensitive);
                } else {
                    ToastUtil.showToastRes(R.string.chat_room_status_error_tip);
                }
            }
        });
    }

    public static void maskUser(int userId) {
        if (isFavoriteUser(userId)) {
            removeFavorite(userId);
        }
        DaoDaoManager.maskedUserIds.add(userId);
        ToastUtil.showToastRes(R.string.vst_string_chat_room_mask_success);
    }

    public static void sendMessageNow(ParcelableItem message) {
        // The seq id is taken before the limit check, so a refused send still uses up one number.
        message.setSeqId(sequence.incrementAndGet());
        prepareAndSend(message, false);
    }

    public static void addToDanmakuQueue(ParcelableItem message) {
        // Only these media types reach the danmaku queue. When it is full, the oldest entry is
        // dropped and the offer is retried once, and every accepted message is posted to the
        // danmaku view.
        if (message.getMediaType() == 0 || message.getMediaType() == 3 || message.getMediaType() == 2 || message.getMediaType() == 4 || message.getMediaType() == 35 || message.getMediaType() == 29 || message.getMediaType() == 8 || message.getMediaType() == 1311 || message.getMediaType() == 1312 || message.getMediaType() == 27 || message.getMediaType() == 1301) {
            if (!DaoDaoManager.danmakuMessages.offer(message)) {
                DaoDaoManager.danmakuMessages.poll();
                DaoDaoManager.danmakuMessages.offer(message);
            }
            MessageProxy.sendMessage(40120411, message);
        }
    }

    public static void setMode(int newMode) {
        if (mode == newMode) {
            return;
        }
        mode = newMode;
        // Only modes 0 and 2 select a queue. Any other value changes the mode but leaves the
        // previous queue selected.
        switch (mode) {
            case 0:
                DaoDaoManager.currentQueue = DaoDaoManager.mainMessages;
                break;
            case 2:
                DaoDaoManager.currentQueue = DaoDaoManager.sentMessages;
                break;
        }
    }

    /**
     * Called from the listener's record-start callback; the message goes into both the sent and
     * main queues.
     */
    public static void onMessageSent(ParcelableItem message) {
        DaoDaoManager.sentMessages.add(message);
        enqueueMessage(message);
        MessageProxy.sendMessage(40120118, message);
    }

    public static synchronized void reset() {
        // Clears only the room, the queues and the message markers. The favorite and mask maps,
        // counters, limits, lastSendTimes and sequence keep their values. With currentQueue null,
        // isQueueEmpty returns true and clearQueues skips the queue step.
        listeners.reset();
        DaoDaoManager.roomId = 0;
        DaoDaoManager.mainMessages.clear();
        DaoDaoManager.danmakuMessages.clear();
        DaoDaoManager.sentMessages.clear();
        DaoDaoManager.currentQueue = null;
        DaoDaoManager.lastSentMessage = null;
        DaoDaoManager.pendingMessage = null;
        DaoDaoManager.pendingNotices.clear();
        ImageLoader2.getInstance().clear();
    }

    static void onSendResult(Message2 resultMessage, boolean success) {
        if (resultMessage == null) return;
        // A seq id found in pendingRevokes is a revoke result. The entry is removed in every case,
        // and on success the revoke data of the stored request is applied to all queues.
        ParcelableItem pendingRevoke = pendingRevokes.get(resultMessage.getSeqId());
        if (pendingRevoke != null) {
            DaoDaoManager.pendingRevokes.remove(resultMessage.getSeqId());
            if (success) {
                RevokeData revokeData = pendingRevoke.findData(RevokeData.class);
                replaceMessageContent(revokeData);
            }
        } else {
            // A normal send result copies the server sms id onto the queued message and sets state
            // 2 on success or 3 on failure. A message already dropped from the main queue is
            // ignored.
            ParcelableItem mainMessage = findMainQueueMessage(resultMessage.getSeqId());
            if (mainMessage != null) {
                mainMessage.setSmsId(resultMessage.getSmsId());
                mainMessage.setState(success ? 2 : 3);
                if (!success) {
                    MessageProxy.sendEmptyMessage(40120064);
                }
            }
        }
    }

    public static void clearQueues() {
        // Clears the queue currently on screen; in mode 0 the danmaku queue and its view are
        // cleared as well.
        Queue<ParcelableItem> q = DaoDaoManager.currentQueue;
        if (q != null) {
            q.clear();
        }
        if (DaoDaoManager.mode == 0) {
            Queue<ParcelableItem> danmaku = DaoDaoManager.danmakuMessages;
            if (danmaku != null) {
                danmaku.clear();
                MessageProxy.sendEmptyMessage(40120417);
            }
        }
        MessageProxy.sendEmptyMessage(40120064);
    }

    private static void downloadAttachmentsIfNeeded(Message2 message) {
        Log2.debug("onMemberDaoDaoSMS", "downloadAttachIfNeed");
        for (AttachmentData attachment : message.findDataList(AttachmentData.class)) {
            // Type 2 files only get a local path in the pics folder. Type 3 files get a path in
            // the text folder and a download keyed by the message's sms id. Other types, and names
            // whose path resolves outside the folder, are left unchanged.
            switch (attachment.getAttachmentType()) {
                case 2: {
                    String picPath = resolveAttachmentPath(FilePaths.getDaodaoPicsPath(), attachment.getFileName());
                    if (picPath != null) {
                        attachment.setLpPath(picPath);
                    }
                    break;
                }
                case 3: {
                    String textPath = resolveAttachmentPath(FilePaths.getDaodaoTextPath(), attachment.getFileName());
                    if (textPath != null) {
                        attachment.setLpPath(textPath);
                        ChatApi.downloadSmsAttachment(message.getSmsId(), attachment);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns baseDir + "/" + fileName only if its canonical path stays inside the canonical base
     * folder. Example: base /data/pics with "../x" resolves to /data/x, which does not start with
     * "/data/pics/", so null is returned.
     */
    private static String resolveAttachmentPath(String baseDir, String fileName) {
        String path = baseDir + "/" + fileName;
        try {
            // An empty base falls back to the root folder.
            File base = new File(TextUtils.isEmpty(baseDir) ? File.separator : baseDir).getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator keeps a sibling such as /data/pics2 from passing as a prefix
            // of /data/pics.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            String targetPath = new File(path).getCanonicalPath();
            if (!targetPath.startsWith(basePath)) {
                Log2.info("onMemberDaoDaoSMS", "attachment path outside folder");
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // The joined path is returned as given, not in its canonical form; an IOException during
        // resolution also yields null.
        return path;
    }

    public static Message2 findMessageById(long msgId) {
        // The long id is compared with each seq id over a snapshot copy of the main queue.
        List<ParcelableItem> snapshot = new ArrayList(DaoDaoManager.mainMessages);
        for (Message2 msg : snapshot) {
            if (msg.getSeqId() == msgId) {
                return msg;
            }
        }
        return null;
    }

    private static ParcelableItem findMainQueueMessage(int seqId) {
        // Unlike findMessageById, this walks the live main queue without copying it.
        for (ParcelableItem message : mainMessages) {
            if (seqId == message.getSeqId()) {
                return message;
            }
        }
        return null;
    }

    // Moves the first room manager in the list to the second position
    public static List<MemberInfo> filterPendingNotices(List<MemberInfo> notices) {
        MemberInfo target = null;
        // The loop breaks right after removing the item, so the iterator is not used again after
        // the list changes.
        if (!notices.isEmpty()) {
            Iterator<MemberInfo> iterator = notices.iterator();
            while (iterator.hasNext()) {
                MemberInfo info = iterator.next();
                if (ChatRoomManager.isRoomManager(info.getUserId())) {
                    target = info;
                    notices.remove(info);
                    break;
                }
            }
        }
        if (target != null) {
            // Examples: [A, M, B] becomes [A, B], then M is inserted at index 1, giving [A, M, B].
            // [M, A] becomes [A], then M is appended, giving [A, M]. The caller's list is changed
            // in place and a copy is kept in pendingNotices.
            if (notices.size() > 1) {
                notices.add(1, target);
            } else {
                notices.add(target);
            }
        }
        DaoDaoManager.pendingNotices.clear();
        DaoDaoManager.pendingNotices.addAll(notices);
        return notices;
    }

    public static Queue<ParcelableItem> getDanmakuQueue() {
        return DaoDaoManager.danmakuMessages;
    }

    public static int getTimeLimit() {
        return DaoDaoManager.timeLimit;
    }

    public static int getSpeakerOnlyMode() {
        return DaoDaoManager.speakerOnlyMode;
    }

    public static boolean isFavoriteUser(int userId) {
        // Relies on switchRoom having set favoriteUserIds.
        return favoriteUserIds.contains(userId);
    }

    public static boolean isQueueEmpty() {
        Queue<ParcelableItem> q = DaoDaoManager.currentQueue;
        return q == null || q.isEmpty();
    }

    public static boolean isCurrentTarget(long targetId) {
        return targetId == DaoDaoManager.targetId;
    }

    public static boolean isMaskedUser(int userId) {
        // Relies on switchRoom having set maskedUserIds.
        return maskedUserIds.contains(userId);
    }

    public static boolean removeFavorite(int userId) {
        return DaoDaoManager.favoriteUserIds.remove(userId);
    }

    public static boolean removeMask(int userId) {
        return DaoDaoManager.maskedUserIds.remove(userId);
    }

    public static void clearLastSent() {
        lastSentMessage = null;
    }

    public static void addListener(RoomLikeModel listener) {
        DaoDaoManager.listeners.copyFrom(listener);
    }

    public static void setPendingMessage(ParcelableItem pendingMessage) {
        DaoDaoManager.pendingMessage = pendingMessage;
    }

    public static void setTargetId(long targetId) {
        DaoDaoManager.targetId = targetId;
    }

    public static boolean isLastMessage(ParcelableItem message) {
        // Also returns true when no last-sent message is held.
        return lastSentMessage == null || lastSentMessage.equals(message);
    }

    public static void resetMentionCount() {
        mentionCount = 0;
    }

    public static void resetUnreadCount() {
        DaoDaoManager.unreadCount = 0;
    }

    public static int nextSequence() {
        // Draws from the same counter that numbers incoming and outgoing messages.
        return DaoDaoManager.sequence.incrementAndGet();
    }

    public static MessageCache getSendQueue() {
        return DaoDaoManager.sendQueue;
    }

    public static ParcelableItem getLastSentMessage() {
        return DaoDaoManager.lastSentMessage;
    }

    public static Message2 getPendingMessage() {
        return DaoDaoManager.pendingMessage;
    }

    public static RoomLikeModel getListeners() {
        return DaoDaoManager.listeners;
    }

    public static Queue<ParcelableItem> getCurrentQueue() {
        return DaoDaoManager.currentQueue;
    }

    public static int getMode() {
        return DaoDaoManager.mode;
    }

    public static int getMentionCount() {
        return DaoDaoManager.mentionCount;
    }

    public static int getUnreadCount() {
        return DaoDaoManager.unreadCount;
    }
}
