/*
 * Declares the callbacks a chat event source delivers to one listener: outcomes of requests such
 * as sending messages, setting a chat scene, feedback, hellos and accompany invites, and pushed
 * notices such as received messages, scene actions, tutor and rookie task steps, coin progress and
 * card praise. Of the 23 methods, 18 take an int result or error code as the first argument,
 * followed by the ids of the peer, user, room or sequence involved.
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

    void onNotifyChatsceneID(int result, String peerName, int peerId, int sceneId, int reason, String sceneName);

    void onNotifyWeekPermanentCoin(int sendTime, int weekPermanentCoin, int totalProgress);

    void onQueryChatscene(int result, int peerId, int sceneId);

    void onNotifyTutorGiveUp(int result, int rookieId, int sendTime);

    void onDealAccompanyInvite(int result, int tutorId, int opType);

    void onSendMsg(int result, int seqId, long smsId, int leaveTime, int duration);

    void onSetChatscene(int result, int peerId, int sceneId, int reason);

    void onSendReadNotification(int errorCode, int userId, int senderId, int seqId, long smsId);

    /**
     * Carries only the highest received message id, as a long like the smsId values of the other
     * callbacks.
     */
    void onUpdMaxRecvMsgID(long maxMsgId);

    void onGetRecomRoomList(int result, int type, int userId, int count, List<RecommendRoomInfo> list);

    void onSendFeedback(int errorCode, int seqId, int leaveTime, int userId, MatchFeedbackData feedbackData);

    void onSelectFeedbackQuestion(int errorCode, AnswerData answerData);

    void onNotifyCardPraise(int result, int praiseId, String praiseName, int praiseTime);

    void onNotifyChatsceneAction(int result, int sendTime, int module, int peerId, int actionId);

    /**
     * Unlike the other tutor and rookie task callbacks, the first argument here is a room id, not
     * a result code.
     */
    void onNotifyTutorTaskEnd(int roomId, RoomInfo roomInfo);

    void onNotifyTutorTaskStart(int result, RoomInfo roomInfo);

    void onNotifyTutorStep(int result, RoomInfo roomInfo);

    void onNotifyRookieTaskStart(int result, RoomInfo roomInfo);

    void onSayHello(int result);

    void onAddAccompanyInvite(int result, int rookieId);

    /**
     * Delivers a whole received message object rather than a result code plus ids.
     */
    void onRecvMsg(Message2 message2);

    void onCallRecordNotify(StatInfo statInfo);

    void onGiveUpRookie(int result, int rookieId);
}
