/*
 * Declares the callbacks a chat component delivers its events through, one method per event kind,
 * each taking primitives, strings, a list or data objects from app.message.data. Most methods
 * carry a leading result or error code ahead of the event's values. Implementers receive raw
 * numbers and must interpret the codes, ids and times themselves.
 */
package app.message2;

import app.message.data.Message2;
import app.message.data.RoomInfo;
import app.message.data.MatchFeedbackData;
import app.message.data.AnswerData;
import app.message.data.RecommendRoomInfo;
import app.message.data.StatInfo;

import java.util.List;

/**
 * 聊天事件回调
 */
public interface ChatEventListener {

    void onNoticeReceived(int result, String reason, int senderId, int adapterId, int mode, String url);

    void onMessageDeleted(int leaveTime, int userId, int sceneCount);

    void onDataChanged(int id, int op, int count);

    void onAckReceived(int result, int userId, int leaveTime);

    void onMessageStatusChanged(int result, int chatType, int status);

    void onMediaReceived(int result, int seqId, long smsId, int state, int total);

    void onMessageRead(int result, int chatType, int time, int state);

    void onVoiceReceived(int errorCode, int errorMsg, int sender, int modifyTime, long count);

    /**
     * The only callback that carries a single long value and no result code.
     */
    void onTimeSynced(long ts);

    /**
     * Delivers the recommended rooms as a list, alongside id, cap and count values.
     */
    void onListReceived(int result, int id, int cap, int count, List<RecommendRoomInfo> list);

    void onGiftReceived(int errorCode, int seqId, int userId, int smsId, MatchFeedbackData answerData);

    void onPacketReceived(int errorCode, AnswerData answerData);

    void onTextReceived(int result, int userId, String text, int sensitiveWordCount);

    void onCountUpdated(int id, int cap, int count, int chatType, int state);

    void onPeerInfoReceived(int roomId, RoomInfo roomInfo);

    void onUserStatusChanged(int result, RoomInfo roomInfo);

    void onUserLeft(int result, RoomInfo roomInfo);

    void onUserJoined(int result, RoomInfo roomInfo);

    void onSceneRemoved(int sceneId);

    void onSceneStatusChanged(int result, int userId);

    /**
     * Receives the whole Message2 rather than separate fields, with no result code.
     */
    void onMessageSent(Message2 message2);

    void onCoupleChanged(StatInfo statInfo);

    void onRoomStateChanged(int result, int userId);
}
