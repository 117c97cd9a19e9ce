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

    void onNotifyChatsceneID(int result, String reason, int senderId, int adapterId, int mode, String url);

    void onNotifyWeekPermanentCoin(int leaveTime, int userId, int sceneCount);

    void onQueryChatscene(int id, int op, int count);

    void onNotifyTutorGiveUp(int result, int userId, int leaveTime);

    void onDealAccompanyInvite(int result, int chatType, int status);

    void onSendMsg(int result, int seqId, long smsId, int state, int total);

    void onSetChatscene(int result, int chatType, int time, int state);

    void onSendReadNotification(int errorCode, int errorMsg, int sender, int modifyTime, long count);

    void onUpdMaxRecvMsgID(long ts);

    void onGetRecomRoomList(int result, int id, int cap, int count, List<RecommendRoomInfo> list);

    void onSendFeedback(int errorCode, int seqId, int userId, int smsId, MatchFeedbackData answerData);

    void onSelectFeedbackQuestion(int errorCode, AnswerData answerData);

    void onNotifyCardPraise(int result, int userId, String text, int sensitiveWordCount);

    void onNotifyChatsceneAction(int id, int cap, int count, int chatType, int state);

    void onNotifyTutorTaskEnd(int roomId, RoomInfo roomInfo);

    void onNotifyTutorTaskStart(int result, RoomInfo roomInfo);

    void onNotifyTutorStep(int result, RoomInfo roomInfo);

    void onNotifyRookieTaskStart(int result, RoomInfo roomInfo);

    void onSayHello(int sceneId);

    void onAddAccompanyInvite(int result, int userId);

    void onRecvMsg(Message2 message2);

    void onCallRecordNotify(StatInfo statInfo);

    void onGiveUpRookie(int result, int userId);
}
