/*
 * Keeps the process-wide state of a public chat room in static fields: the message list for the
 * active chat type, the user's sending rules, and the gift banner that rotates on screen. Outgoing
 * messages pass through trySend or trySendWithCallback, which apply the free-mode and coin checks,
 * then reach prepareAndSend, which stamps the message, appends it and reports it through
 * PublicRoomRequest. Server replies come back through onMessageSendResult and onHistoryLoaded.
 * Incoming messages enter onMessageReceived, which drops other chat types and routes each message
 * by its type to the list, the gift handlers or the room config. The UI learns of changes only
 * through MessageProxy event ids, and every access to messages locks on the list itself.
 */
package app.zalvira;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import app.account2.LoginManager2;
import app.api.ChatApi;
import app.api.HttpResult;
import app.build.PrivilegeChecker;
import app.chatroom.web.ChatRoomReportApi;
import app.coin2.CoinPurchaseHelper;
import app.common.FilePaths;
import app.common.UserCardManager;
import app.context.AppContext;
import app.message.data.AttachmentData;
import app.message.data.BubbleData;
import app.message.data.ZalviRaMessage;
import app.message.data.GiftNotifyData;
import app.message.data.GiftSpreadData;
import app.message.data.LongTextAttachmentData;
import app.message.data.Message2;
import app.message.data.VoiceAttachmentMessage;
import app.message2.MessageFactory;
import app.message2.MessageUtils;
import request.PublicRoomRequest;
import app.schedule.TaskScheduler;
import app.toast.ToastUtil;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.config.sharedprefs.SettingsObject;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.model.LimitMessageQueue;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.dialog.CustomDialog;
import common.widget.dialog.CustomDialogController;

import grade.cache.GradeCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.TimerTask;

import message2.Countdown;

public class ZalviRaManager {

    /**
     * Non-null only while the 3-second banner rotation is running; handleLatestMessage starts a
     * rotation when this is null.
     */
    private static TaskScheduler refreshTimer;
    /**
     * Stores the time of the last reported send under the key "lastSendTime", so the value
     * outlives the process.
     */
    private static SettingsObject lastSendTimePrefs = new SettingsObject(AppContext.getAppContext(), "lastSendTime");
    /**
     * Counts down ordinary received messages; resetChat sets it to 50, and reaching zero triggers
     * a throttled member-count query.
     */
    private static int batchCountdown;
    private static long lastSendTime;

    /**
     * The active room type; callbacks that carry any other chat type are ignored through
     * isCurrentChatType.
     */
    private static int chatType = 1;
    /**
     * Kept oldest first: history is inserted at index 0 and new messages are appended; the list is
     * also its own lock.
     */
    private static final LinkedList<Message2> messages = new LinkedList<>();

    /**
     * The last distinct message the user sent, compared with isSameContent to count repeated sends
     * in pendingCount.
     */
    private static Message2 lastMessage;
    private static SparseArray<Integer> roomLevels = new SparseArray<>();
    /**
     * Per chat type, the wall-clock millis of the last member-count query made by
     * syncRoomThrottled.
     */
    private static SparseArray<Long> lastNotifyTimes = new SparseArray<>();
    /**
     * The type-2 gift notification with the highest product coin seen so far; on a tie the newer
     * message wins.
     */
    private static Message2 latestMessage;
    /**
     * The notification the banner shows now; the refresh timer replaces it from pendingQueue or
     * latestMessage.
     */
    private static Message2 currentMessage;
    /**
     * Set to the gift spread id of the most recent type-6 message.
     */
    private static long currentSessionId = 0;

    /**
     * Type-5 notifications with magic level 2, waiting for the UI; removePendingMessage takes them
     * out.
     */
    private static List<Message2> pendingList = new ArrayList<>();
    /**
     * Holds type-2 notifications that arrive within 3 seconds of the shown one; constructed with a
     * limit of 10.
     */
    private static Queue<Message2> pendingQueue = new LimitMessageQueue<>(10);
    /**
     * Coin cost per paid send and the remaining free sends, both set by setSpendInfo.
     */
    private static int spendCoins = 0;
    private static int freeTimes = 0;
    /**
     * Becomes true once the user confirms the coin dialog, so later sends skip the dialog and go
     * straight to the balance check.
     */
    private static boolean coinCheckEnabled = false;
    /**
     * While true, canSend returns false.
     */
    private static boolean hasMoreHistory;
    private static Countdown roomConfig;

    /**
     * Switches rooms by resetting the counters and clearing the list; unlike clearAll it leaves
     * the banner, the timer and pendingQueue alone. The class lock is taken before the messages
     * lock.
     */
    public static synchronized void resetChat(int type) {
        chatType = type;
        batchCountdown = 50;
        pendingCount = 3;
        synchronized (messages) {
            messages.clear();
        }
        hasMoreHistory = false;
    }

    public static synchronized void clearAll() {
        chatType = 1;
        synchronized (messages) {
            messages.clear();
        }
        lastMessage = null;
        lastSendTime = 0;
        currentMessage = null;
        cancelRefreshTimer();
        pendingQueue.clear();
    }

    /**
     * False while more history is reported or the list has reached 1000 messages.
     */
    public static boolean canSend() {
        return !hasMoreHistory && !isMessageListFull();
    }

    /**
     * Throttles member-count queries to one per type per minute, for example: last query at t=0, a
     * call at 30000 ms is skipped, and one at 60001 ms queries and records the new time.
     */
    public static void syncRoomThrottled(int type) {
        long lastNotify = lastNotifyTimes.get(type, 0L);
        if (System.currentTimeMillis() - lastNotify > 60000L) {
            lastNotifyTimes.put(type, System.currentTimeMillis());
            PublicRoomRequest.queryMemberCount(type);
        }
    }

    /**
     * Skips the privilege check that trySendMessage makes, and discards whether the send happened.
     */
    public static void sendWithCoinCheck(Message2 message, Context ctx) {
        trySend(message, ctx);
    }

    /**
     * The privilege check comes first; on failure a toast is shown on the UI thread and nothing is
     * sent.
     */
    public static boolean trySendMessage(Message2 message, Context ctx, Callback<Boolean> listener) {
        if (isDisconnected(message)) return false;
        return trySendWithCallback(message, ctx, listener);
    }

    private static boolean trySend(Message2 message, Context ctx) {

        // Sends at once in free mode or when the media type is 1. Otherwise, once coin checks are
        // enabled, it sends only if promptIfNotEnough returns false. If coin checks are not yet
        // enabled, it shows a confirm dialog. A true result means the message went out
        // synchronously.
        if (!isFreeMode() && message.getMediaType() != 1) {
            if (canSpendCoins()) {
                if (CoinPurchaseHelper.promptIfNotEnough(ctx, spendCoins)) {
                    return false;
                }
                prepareAndSend(message);
                return true;
            } else {
                if (ctx == null) return false;
                // The dialog shows spendCoins formatted into the string; ctx must be a
                // FragmentActivity for the cast in show. Confirming runs onCoinDialogOk.
                new CustomDialog.Builder(ctx)
                        .setExitBtnVisible(false)
                        .setClearOnDetach(false)
                        .setWidth(ViewHelper.dp2px(ctx, 270))
                        .addTextView(
                                String.format(Locale.ENGLISH, AppContext.getString3(R.string.vst_string_chat_hall_spend_coin), spendCoins),
                                false,
                                new CustomDialogController.TextViewElement(AppContext.getTopActivity())
                                        .setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.common_text_black))
                                        .setMargins(ViewHelper.dp2px(AppContext.getAppContext(), 10), ViewHelper.dp2px(ctx, 20), ViewHelper.dp2px(AppContext.getAppContext(), 10), ViewHelper.dp2px(AppContext.getAppContext(), 10))
                                        .setTextSize(12f)
                        )
                        .addNegativeButton(R.string.common_cancel, CustomDialog::dismiss)
                        .addPositiveButtonText(AppContext.getString3(R.string.vst_string_common_ok), true, dialog -> onCoinDialogOk(ctx, message, dialog))
                        .show((FragmentActivity) ctx, "");
                // Returns false even if the user later confirms, because the send then happens
                // inside the dialog callback.
                return false;
            }
        } else {
            prepareAndSend(message);
            return true;
        }
    }

    /**
     * The same decision as trySend but without the media-type exemption. The listener is called
     * only when a dialog confirmation leads to a send; direct sends just return true.
     */
    private static boolean trySendWithCallback(Message2 message, Context ctx, Callback<Boolean> listener) {

        if (isFreeMode()) {
            prepareAndSend(message);
            return true;
        }

        if (canSpendCoins()) {
            if (CoinPurchaseHelper.promptIfNotEnough(ctx, spendCoins)) {
                return false;
            }
        } else {
            if (ctx == null) return false;
            new CustomDialog.Builder(ctx)
                    .setExitBtnVisible(false)
                    .setClearOnDetach(false)
                    .setWidth(ViewHelper.dp2px(ctx, 270))
                    .addTextView(
                            String.format(Locale.ENGLISH, AppContext.getString3(R.string.vst_string_chat_hall_spend_coin), spendCoins),
                            false,
                            new CustomDialogController.TextViewElement(AppContext.getTopActivity())
                                    .setTextColor(AppContext.getColor(cn.velmeria.lmkit.R.color.common_text_black))
                                    .setMargins(ViewHelper.dp2px(AppContext.getAppContext(), 10), ViewHelper.dp2px(ctx, 20), ViewHelper.dp2px(AppContext.getAppContext(), 10), ViewHelper.dp2px(AppContext.getAppContext(), 10))
                                    .setTextSize(12f)
                    )
                    .addNegativeButton(R.string.common_cancel, CustomDialog::dismiss)
                    .addPositiveButtonText(AppContext.getString3(R.string.vst_string_common_ok), true, dialog -> onCoinDialogOkWithCallback(ctx, message, listener, dialog))
                    .show((FragmentActivity) ctx, "");
            return false;
        }

        prepareAndSend(message);
        return true;
    }

    /**
     * Rechecks the balance when the user confirms. If it is enough, the message is sent and coin
     * checks are enabled for later sends. The dialog closes in every case.
     */
    private static void onCoinDialogOk(Context ctx, Message2 message, CustomDialog dialog) {
        if (!CoinPurchaseHelper.promptIfNotEnough(ctx, spendCoins)) {
            prepareAndSend(message);
            setCoinCheckEnabled(true);
        }
        dialog.dismiss();
    }

    /**
     * Reset to 3 for each new distinct content and lowered once per repeat: sending the same text
     * three times leaves it at 3, then 2, then 1.
     */
    private static int pendingCount;

    private static void prepareAndSend(Message2 message) {
        // 仅对 messages 加锁
        synchronized (messages) {
            // Marks the message as the user's own (io type 0, state 2), with a fresh seq id and a
            // leave time in epoch seconds.
            message.setSeqId(MessageFactory.nextSeqId());
            message.setIoType(0);
            message.setState(2);
            message.setUserId(MasterManager.getMasterId());
            message.setUserName(MasterManager.getMasterName());
            message.setLeaveTime((int) (System.currentTimeMillis() / 1000));
            int grade = GradeCache.getLevel();
            // A grade bubble is added only for grades other than 1 and only once per message.
            if (grade != 1 && !message.hasData(BubbleData.class)) {
                BubbleData mgc = new BubbleData(GradeCache.getLevel());
                message.addData(mgc);
            }
            messages.add(message);

            if (lastMessage != null && lastMessage.isSameContent(message)) {
                pendingCount--;
            } else {
                lastMessage = message;
                pendingCount = 3;
            }

            // Messages that carry an AttachmentData are not reported here; voice messages are
            // reported by updateWpPath once their remote path is known, and long text by the
            // upload callback onSendResult.
            if (message.findData(AttachmentData.class) == null) {
                reportSentMessage(chatType, message);
                lastSendTime = System.currentTimeMillis();
                lastSendTimePrefs.setLong("lastSendTime", lastSendTime);
            }
            // Event 40220002 tells listeners the message list changed; it is posted while the lock
            // is still held.
            MessageProxy.sendEmptyMessage(40220002);
        }

        // The long-text upload starts outside the lock; its result arrives asynchronously in
        // onSendResult.
        if (message.findData(LongTextAttachmentData.class) != null) {
            ChatApi.uploadSmsFile(message.findData(LongTextAttachmentData.class), result -> onSendResult(message, result));
        }
    }

    /**
     * Shows hours once at least 60 minutes remain, using integer division: 125 minutes shows 2
     * hours, while 59 shows 59 minutes.
     */
    private static void showCheckGradeFailed() {
        int min = UserCardManager.getRemainingMinutes(MasterManager.getMasterId());
        if (min >= 60) {
            int hour = min / 60;
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.chat_hall_check_grade_failed_hour, hour));
        } else {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_chat_hall_check_grade_failed_minutes, min));
        }
    }

    /**
     * Finds the voice message by its local path, newest first, then stores the remote path and
     * reports the message. Does nothing if no message matches.
     */
    public static void updateWpPath(String lpPath, String wpPath) {
        Message2 message = findMessageByKey(lpPath);
        if (message != null) {
            VoiceAttachmentMessage data = message.findData(VoiceAttachmentMessage.class);
            if (data != null) {
                data.setWpPath(wpPath);
                reportSentMessage(chatType, message);
                lastSendTime = System.currentTimeMillis();
                lastSendTimePrefs.setLong("lastSendTime", lastSendTime);
            }
        }
    }

    /**
     * Returns false while a load with the same transaction key is still open; the transaction
     * times out after 15 s, or onHistoryLoaded ends it.
     */
    public static boolean loadPublicRoomHistory() {
        if (TransactionManager.newTransaction("transaction_key_load_public_room_history_msg", null, 15000L,
                new ClientTransaction.SimpleTransactionListener() {}).isRepeated()) return false;

        // The first message with a positive smsId is the oldest one the server has confirmed,
        // since history is prepended; when none exists, Long.MAX_VALUE is sent.
        long smsId = Long.MAX_VALUE;
        synchronized (messages) {
            for (Message2 message : messages) {
                if (message.getSmsId() > 0) {
                    smsId = message.getSmsId();
                    break;
                }
            }
        }
        PublicRoomRequest.getHistoryMsg(chatType, smsId);
        return true;
    }

    private static void onSendResult(Message2 message, HttpResult result) {
        if (result.isSuccess()) {
            reportSentMessage(chatType, message);
            lastSendTime = System.currentTimeMillis();
            lastSendTimePrefs.setLong("lastSendTime", lastSendTime);
        }
    }

    private static void onAccuseResult(HttpResult result) {
        // A null result object becomes -1. Code -4 is checked before success, so it shows the
        // "feedbacking" toast whatever isSuccess returns.
        int errorCode = result.getObject() != null ? ((int) result.getObject()) : -1;
        if (errorCode == -4) {
            ToastUtil.showToastRes(R.string.vst_string_accuse_user_feedbacking);
        } else if (result.isSuccess()) {
            ToastUtil.showToastRes(R.string.vst_string_accuse_success);
        } else {
            ToastUtil.showToastRes(R.string.vst_string_accuse_failed);
        }
    }

    private static void sendAccuse(int seqId, int cp, String roomName, int masterId, int type, String content, int category, String desc, String photos) {
        ChatRoomReportApi.reportRoom(seqId, cp, roomName, masterId, type, content, category, desc, photos, LoginManager2.getPublicKey(), result -> onAccuseResult(result));
    }

    /**
     * The listener receives true only when the confirmation leads to a send; a cancel or a low
     * balance produces no callback.
     */
    private static void onCoinDialogOkWithCallback(Context ctx, Message2 message, Callback<Boolean> listener, CustomDialog dialog) {
        if (!CoinPurchaseHelper.promptIfNotEnough(ctx, spendCoins)) {
            prepareAndSend(message);
            if (listener != null) {
                listener.onCallback(0, 0, true);
            }
            setCoinCheckEnabled(true);
        }
        dialog.dismiss();
    }

    /**
     * True when the privilege limit is not met; the toast is posted to the UI thread, so this can
     * be called from any thread.
     */
    public static boolean isDisconnected(Message2 message) {
        if (!PrivilegeChecker.getInstance().meetsPublicRoomLimit()) {
            Dispatcher.runOnUiThread(() -> showCheckGradeFailed());
            return true;
        }
        return false;
    }

    /**
     * Every 3 s after a 3 s delay, one tick shows the next queued notification. When the queue is
     * empty, the tick shows latestMessage once, and the tick after that stops the timer. Each
     * switch resets the leave time to now and posts 40220005.
     */
    private static void startRefreshTimer() {
        cancelRefreshTimer();
        refreshTimer = new TaskScheduler();
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!pendingQueue.isEmpty()) {
                    currentMessage = pendingQueue.poll();
                    currentMessage.setLeaveTime((int) (System.currentTimeMillis() / 1000));
                } else {
                    if (currentMessage != latestMessage) {
                        currentMessage = latestMessage;
                        currentMessage.setLeaveTime((int) (System.currentTimeMillis() / 1000));
                    } else {
                        // The task shuts down its own scheduler; the next handleLatestMessage that
                        // finds a banner showing starts a new one.
                        releaseTimer();
                    }
                }
                MessageProxy.sendEmptyMessage(40220005);
            }
        }, 3000, 3000);
    }

    /**
     * Clearing the field is what lets handleLatestMessage start a fresh timer later.
     */
    private static void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.shutdown();
            refreshTimer = null;
        }
    }

    public static void setCurrentSessionId(long seqId) {
        currentSessionId = seqId;
    }

    /**
     * Compares the id with the gift spread id last stored by a type-6 message or by
     * setCurrentSessionId.
     */
    public static boolean isCurrentSession(long seqId) {
        return seqId == currentSessionId;
    }

    /**
     * The first argument is checked as a chat type. Every gift spread in the list whose id matches
     * is marked finished.
     */
    public static void resetAttachmentState(int result, long seqId) {
        if (isCurrentChatType(result)) {
            synchronized (messages) {
                for (Message2 message : messages) {
                    GiftSpreadData data = message.findData(GiftSpreadData.class);
                    if (data != null && data.getGiftSpreadId() == seqId) {
                        data.markFinished();
                    }
                }
            }
        }
    }

    /**
     * On result 0 the server smsId is stored, which history paging later relies on; any other
     * result sets state 3. Event 40220006 is posted for the current chat type even when no message
     * matches.
     */
    public static void onMessageSendResult(int result, int chatType, long messageSeqId, long smsId) {
        if (isCurrentChatType(chatType)) {
            Message2 message = findMessageById(messageSeqId);
            if (message != null) {
                if (result == 0) {
                    message.setSmsId(smsId);
                } else {
                    message.setState(3);
                }
            }
            MessageProxy.sendMessage(40220006, result);
        }
    }

    /**
     * The cap of 1000 is read without the messages lock.
     */
    public static boolean isMessageListFull() {
        return messages.size() >= 1000;
    }

    /**
     * Searches newest first, since replies usually refer to recent sends.
     */
    private static Message2 findMessageById(long seqId) {
        synchronized (messages) {
            for (Iterator<Message2> it = messages.descendingIterator(); it.hasNext(); ) {
                Message2 message = it.next();
                if (message.getSeqId() == seqId) {
                    return message;
                }
            }
            return null;
        }
    }

    /**
     * Results for any other chat type are ignored whole, so their load transaction stays open
     * until its timeout. Otherwise the transaction ends so the next load can start, the history is
     * prepended, paths are resolved outside the lock, and the event carries the number of messages
     * added.
     */
    static void onHistoryLoaded(int chatType, List<Message2> history, boolean hasMore) {
        if (isCurrentChatType(chatType)) {
            TransactionManager.endTransaction("transaction_key_load_public_room_history_msg", null);
            synchronized (messages) {
                messages.addAll(0, history);
            }
            for (Message2 message : history) {
                resolveMediaUrls(message);
            }
            hasMoreHistory = hasMore;
            MessageProxy.sendMessage(40220003, history.size());
        }
    }

    /**
     * Returns a snapshot, so callers can iterate it without holding the lock.
     */
    public static List<Message2> getMessageListCopy() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    private static void resolveMediaUrls(Message2 message) {
        List<AttachmentData> list = message.findDataList(AttachmentData.class);
        for (AttachmentData attachment : list) {
            // Type 3 (text) gets a local path and starts a download keyed by smsId; type 1 (voice)
            // gets only a local path; other types are left unchanged.
            switch (attachment.getAttachmentType()) {
                case 3:
                    attachment.setLpPath(FilePaths.getZalviRaTextFilePath(attachment.getFileName()));
                    ChatApi.downloadSmsAttachment(message.getSmsId(), attachment);
                    break;
                case 1:
                    attachment.setLpPath(FilePaths.getZalviRaVoiceFilePath(attachment.getFileName()));
                    break;
                default:
                    break;
            }
        }
    }

    public static boolean isFreeMode() {
        return freeTimes > 0;
    }

    public static boolean canSpendCoins() {
        return coinCheckEnabled;
    }

    public static void removePendingMessage(Message2 message) {
        pendingList.remove(message);
    }

    /**
     * The last argument is 1 in free mode and 0 otherwise.
     */
    public static void reportSentMessage(int chatType, Message2 message) {
        PublicRoomRequest.sendMsg(chatType, message, isFreeMode() ? 1 : 0);
    }

    public static void setCoinCheckEnabled(boolean enable) {
        coinCheckEnabled = enable;
    }

    public static void setRoomLevel(int chatType, int level) {
        roomLevels.put(chatType, level);
    }

    /**
     * Posts 40220017 with both values so the UI can update its cost display.
     */
    public synchronized static void setSpendInfo(int spend, int freeTime) {
        spendCoins = spend;
        freeTimes = freeTime;
        MessageProxy.sendMessage(40220017, spend, freeTime);
    }

    /**
     * Routes each message by type. Type 5 goes to gift notifications, type 2 to the banner and
     * type 10 to the room config. Type 6 goes to gift spreads, and anything else is appended as an
     * ordinary message.
     */
    public static void onMessageReceived(int chatType, Message2 message) {
        if (isCurrentChatType(chatType) && message != null) {
            resolveMediaUrls(message);
            // A message that mentions the current user posts 40220010 before any list handling.
            if (MessageUtils.findSelfMasterId(message) != -1) {
                MessageProxy.sendMessage(40220010, message);
            }
            synchronized (messages) {
                if (message.getMsgType() == 5) {
                    // Type-5 messages are assumed to carry GiftNotifyData. Only those with a room
                    // id above 0 are kept, and they join the list only at magic level 1 or higher.
                    boolean isCurrentMsg = message.findData(GiftNotifyData.class).getRoomId() > 0;
                    if (isCurrentMsg) {
                        if (message.findData(GiftNotifyData.class).getMagicLevel() >= 1) {
                            messages.add(message);
                        }
                        handleSpecialMessage(message);
                    }
                    // Returning here releases the lock, and type-5 messages never count toward
                    // batchCountdown.
                    return;
                }
                if (message.getMsgType() == 2) {
                    handleLatestMessage(message);
                    return;
                }
                if (message.getMsgType() == 10) {
                    setRoomConfig(message.findData(ZalviRaMessage.class));
                    return;
                }
                if (message.getMsgType() == 6) {
                    messages.add(message);
                    GiftSpreadData data = message.findData(GiftSpreadData.class);
                    currentSessionId = data.getGiftSpreadId();
                    MessageProxy.sendMessage(40220011, chatType, data.getGiftId(), data);
                    MessageProxy.sendEmptyMessage(40220002);
                } else {
                    messages.add(message);
                    // After resetChat, the 50th ordinary message takes the count to 0; the count
                    // is reset to 50 and a throttled member-count query goes out.
                    batchCountdown--;
                    if (batchCountdown == 0) {
                        batchCountdown = 50;
                        syncRoomThrottled(chatType);
                    }
                    MessageProxy.sendEmptyMessage(40220002);
                }
            }
        }
    }

    /**
     * Reports the chat hall itself: master id 0, the current chat type used as both room and type,
     * and the title used as both name and content. The request runs on the common thread.
     */
    public static void sendCommonChat(int seqId, int category, String desc, String photos) {
        int roomType = chatType;
        String roomName = AppContext.getAppContext().getString(R.string.vst_string_commom_chat_hall_title);
        String subject = AppContext.getAppContext().getString(R.string.vst_string_commom_chat_hall_title);
        Dispatcher.runOnCommonThread(() -> sendAccuse(seqId, roomType, roomName, 0, roomType, subject, category, desc, photos));
    }

    /**
     * Compares each voice attachment's local path with equals, searching from the newest message.
     */
    public static Message2 findMessageByKey(String lpPath) {
        synchronized (messages) {
            for (Iterator<Message2> it = messages.descendingIterator(); it.hasNext(); ) {
                Message2 message = it.next();
                VoiceAttachmentMessage data = message.findData(VoiceAttachmentMessage.class);
                if (data != null && data.getLpPath().equals(lpPath)) {
                    return message;
                }
            }
            return null;
        }
    }

    /**
     * Posts 40220013 so listeners reread getRoomConfig.
     */
    public static void setRoomConfig(Countdown data) {
        roomConfig = data;
        MessageProxy.sendEmptyMessage(40220013);
    }

    /**
     * Magic level 1 only posts 40220009; level 2 also queues the message in pendingList and posts
     * 40220008. Other levels do nothing.
     */
    static void handleSpecialMessage(Message2 message) {
        if (message == null) return;
        GiftNotifyData data = message.findData(GiftNotifyData.class);
        if (data == null) return;
        if (data.getMagicLevel() == 1) {
            MessageProxy.sendEmptyMessage(40220009);
        } else if (data.getMagicLevel() == 2) {
            pendingList.add(message);
            MessageProxy.sendEmptyMessage(40220008);
        }
    }

    /**
     * Keeps the higher product coin: with 100 held, an 80 leaves 100 in place, while another 100
     * replaces it. When a banner is showing, this makes sure a timer runs; a message whose leave
     * time is within 3 s of the shown one is queued (shown at 1000, one at 1002 is queued, one at
     * 1004 is shown at once).
     */
    static void handleLatestMessage(Message2 message) {
        GiftNotifyData latest = message.findData(GiftNotifyData.class);
        if (latest == null) return;
        if (latestMessage != null) {
            GiftNotifyData nextLatest = latestMessage.findData(GiftNotifyData.class);
            if (latest.getProductCoin() >= nextLatest.getProductCoin()) {
                latestMessage = message;
            }
        } else {
            latestMessage = message;
        }

        if (currentMessage != null) {
            if (refreshTimer == null) {
                startRefreshTimer();
            }
            if (message.getLeaveTime() - currentMessage.getLeaveTime() <= 3) {
                pendingQueue.offer(message);
                return;
            }
        }
        currentMessage = message;
        MessageProxy.sendEmptyMessage(40220005);
    }

    public static boolean isCurrentChatType(int msgChatType) {
        return msgChatType == getChatType();
    }

    public static int getChatType() {
        return chatType;
    }

    public static Message2 getCurrentMessage() {
        return currentMessage;
    }

    public static List<Message2> getPendingMessages() {
        return pendingList;
    }

    public static Countdown getRoomConfig() {
        return roomConfig;
    }

    public static int getMaxHistoryCount() {
        // Uses the config end time plus 10 while time remains: an end time of 5 gives 15, and the
        // default is 10.
        return (roomConfig != null && roomConfig.getRemainingSeconds() > 0) ? roomConfig.getEndTime() + 10 : 10;
    }

    /**
     * Called from inside the timer task.
     */
    static void releaseTimer() {
        cancelRefreshTimer();
    }
}
