/*
 * Hands out the two ids every locally built Message2 needs and builds several fixed kinds of local
 * message. Sequence ids come from a static counter guarded by seqLock. initSeqId seeds the counter
 * from stored values and should run before nextSeqId, or counting starts from 0. nextSeqId
 * persists each new value, and syncSeqIdFromDb can raise the counter to match the message table.
 * Local sms ids count down from a value kept in SettingsStore. The builders fill Message2 fields
 * and data parts and return the message without dispatching it.
 */
package app.message2;

import androidx.annotation.NonNull;

import api.cpp.response.MessageResponse;

import cn.velmeria.common.torvedor.base.db.TableMessageSeq;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import app.config.model.ActionMenuItem;

import app.context.AppContext;
import app.context.ClipboardUtils;
import app.context.FileUtils;

import database.DbConfig;

import app.database.MainDatabase;

import java.util.List;

import app.log.Log2;

import app.message.data.AnswerData;
import app.message.data.LongTextAttachmentData;
import app.message.data.MatchFeedbackData;
import app.message.data.Message2;
import app.message.data.TextData;
import app.message.data.TipsData;

import app.db2.MessageTable;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.AppSettings;
import app.settings.SettingsStore;

import app.toast.ToastUtil;

public class MessageFactory {

    /**
     * 上次生成的消息的序列号
     */
    private static int seqId;
    /**
     * 生成消息序列号的线程锁
     */
    private static final Object seqLock = new Object();

    /**
     * 生成下一个SeqId
     */
    public static int nextSeqId() {
        // Under the lock, the new value goes to AppSettings right away and to the table later on
        // the DB dispatcher. The lambda gets a final copy so it saves this value, not whatever
        // seqId holds when the task runs.
        synchronized (seqLock) {
            seqId++;
            Log2.error("initSeqId: generateSeqId = " + seqId);
            final int seqId = MessageFactory.seqId;
            AppSettings.setBaseMessageSeqId(seqId);
            Dispatcher.runOnDBSingleThread(() -> saveMaxSeqId(seqId));
            return MessageFactory.seqId;
        }
    }

    /**
     * 数据库异步保存最大SeqId，这个函数要在单独线程中执行
     */
    private static void saveMaxSeqId(int seqId) {
        DatabaseManager.getDataTable(DbConfig.class, TableMessageSeq.class).updateMaxSeqId(seqId);
    }

    /**
     * 生成一个本地Sms Id，准确来说是生成一个唯一ID
     */
    public static synchronized long nextLocalId() {
        //每保存一个消息，则减少一个
        int smsId = SettingsStore.getLastGenerateSmsId(-10000) - 1;
        // Ids count down and are negative. If the store returns the default -10000, the first id
        // is -10001, then -10002. The class lock keeps two callers from reading the same stored
        // value.
        SettingsStore.setLastGenerateSmsId(smsId);
        return smsId;
    }

    /**
     * 初始化SeqId
     */
    public static void initSeqId() {
        synchronized (seqLock) {
            // Both the table and AppSettings are read, because nextSeqId writes AppSettings at
            // once but the table only later. The larger value wins, so table 120 and settings 125
            // resume at 125.
            TableMessageSeq table = DatabaseManager.getDataTable(DbConfig.class, TableMessageSeq.class);
            seqId = table.getMaxSeqId();
            Log2.error("initSeqId: messageSeqId read from TableMessageSeq is " + seqId);
            int baseSeqId = AppSettings.getBaseMessageSeqId();
            if (seqId < baseSeqId) {
                Log2.error("initSeqId: sSeqId = " + seqId + " < baseSeqId = " + baseSeqId);
                seqId = baseSeqId;
            }
            // When both stores give 0 or less, table.insertIfNeeded() is called.
            if (seqId <= 0) {
                table.insertIfNeeded();
            }
        }
    }

    @NonNull
    public static String groupSendKey(int userId) {
        // For example, user 42 gives "sendGroupMessage_42".
        return "sendGroupMessage_" + userId;
    }

    public static String sendMessageKey(int userId) {
        return "sendMessage_" + userId;
    }

    @NonNull
    public static Message2 createBlacklistRemoveTip(int uid, int leaveTime) {
        // This tip gets a local sms id but no sequence id, and its leave time is one second after
        // the given time.
        Message2 message = new Message2();
        message.setUserId(uid);
        message.setMediaType(8);
        message.setSmsId(nextLocalId());
        message.setIoType(0);
        message.setState(2);
        message.setLeaveTime(leaveTime + 1);
        TipsData data = new TipsData();
        data.setTipType(9);
        data.setContent(AppContext.getAppContext().getString(R.string.message_in_black_list_remove_tips));
        message.addData(data);
        return message;
    }

    public static void sendFakeSystemMessage(ActionMenuItem item) {
        try {
            JSONObject json = new JSONObject();
            // Leave time defaults to ten minutes ago. When messages for 10002 are cached, it is
            // one second after the last one instead.
            long defaultLeaveTime = System.currentTimeMillis() / 1000 - 10 * 60;
            // 有缓存消息时取最后一条消息之后的时间
            List<Message2> list = ChatCacheManager.getMessages(10002);
            json.put("_leaveDT", !list.isEmpty() ? list.get(list.size() - 1).getLeaveTime() + 1 : defaultLeaveTime);
            json.put("_senderID", 10002);
            json.put("_seqID", System.currentTimeMillis());
            json.put("_senderName", 10002);
            json.put("_smsID", System.nanoTime());
            json.put("_smsType", 0);
            json.put("_mediaType", 11);
            // The item's extra info must parse as a JSON object. If it does not, the JSONException
            // is caught and printed, and nothing is delivered.
            JSONObject extra = new JSONObject(item.getExtraInfo());
            extra.put("uid", MasterManager.getMasterId());
            json.put("_exInfo", extra);
            json.put("_smsState", 0);
            // The JSON is passed as a string to MessageResponse.onRecvMsg with result 0, on the
            // common thread.
            Dispatcher.runOnCommonThread(() -> deliverRecvMsg(json));
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }

    private static void deliverRecvMsg(JSONObject json) {
        MessageResponse.onRecvMsg(0, json.toString());
    }

    /**
     * 根据消息表中的最大SeqId校正当前SeqId
     */
    public static void syncSeqIdFromDb() {
        // Does nothing on the UI thread, since it reads the message table.
        if (Dispatcher.isOnUiThread()) {
            return;
        }
        MessageTable table = DatabaseManager.getDataTable(MainDatabase.class, MessageTable.class);
        if (table == null) {
            return;
        }
        // The read happens outside the lock; only the compare and set are locked. Table max 200
        // and seqId 150 set seqId to 201, so the next id is 202. The new value reaches AppSettings
        // and TableMessageSeq only at that next nextSeqId call.
        int realMaxSeqId = table.getMaxSeqId();
        synchronized (seqLock) {
            Log2.error("initSeqId: realMaxSeqId = " + realMaxSeqId + ", sSeqId = " + seqId);
            if (realMaxSeqId > seqId) {
                seqId = realMaxSeqId + 1;
            }
        }
    }

    /**
     * 消息复制到剪切板
     */
    public static void copyMessageText(Message2 message) {
        // The text part is used first, then the unescaped long-text attachment; if neither exists,
        // an empty string is copied.
        String content = message.findData(TextData.class) != null ? message.findData(TextData.class).getText() :
                (message.findData(LongTextAttachmentData.class) != null ?
                        FileUtils.unescapeUnicode(message.findData(LongTextAttachmentData.class).getLongText()) : "");
        ClipboardUtils.copyLabeledText("message", content);
        ToastUtil.showToastRes(R.string.vst_string_message_copy_tip);
    }

    public static Message2 createTeamMessage(int userId, MatchFeedbackData answerData) {
        // The three builders share one shape: fresh local and sequence ids, io type 1, state 4,
        // and leave and reach times set to now in seconds. Only the media type (1207 team, 1208
        // custom, 1206 tip) and the data part differ.
        Message2 originMsg = new Message2();
        originMsg.setSmsId(nextLocalId());
        originMsg.setSeqId(nextSeqId());
        originMsg.setMediaType(1207);
        originMsg.setUserId(userId);
        originMsg.setIoType(1);
        originMsg.setState(4);
        originMsg.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        originMsg.setReachTime((int) (System.currentTimeMillis() / 1000));
        originMsg.addData(answerData);
        return originMsg;
    }

    public static Message2 createCustomMessage(int userId, AnswerData answerData) {
        Message2 originMsg = new Message2();
        originMsg.setSmsId(nextLocalId());
        originMsg.setSeqId(nextSeqId());
        originMsg.setMediaType(1208);
        originMsg.setUserId(userId);
        originMsg.setIoType(1);
        originMsg.setState(4);
        originMsg.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        originMsg.setReachTime((int) (System.currentTimeMillis() / 1000));
        originMsg.addData(answerData);
        return originMsg;
    }

    public static Message2 createTipMessage(int userId, int string) {
        Message2 originMsg = new Message2();
        originMsg.setSmsId(nextLocalId());
        originMsg.setSeqId(nextSeqId());
        originMsg.setMediaType(1206);
        originMsg.setUserId(userId);
        originMsg.setIoType(1);
        originMsg.setState(4);
        originMsg.setLeaveTime((int) (System.currentTimeMillis() / 1000));
        originMsg.setReachTime((int) (System.currentTimeMillis() / 1000));
        // string is a resource id, resolved to text at build time.
        originMsg.addData(new TextData(AppContext.getString3(string)));
        return originMsg;
    }
}
