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

    void onRequestFollowResult(int smsId, String content, int seqId, int code, int userId, String imgUrl);

    void onRequestLikeResult(int code, int sendId, int smsId);

    void onMutualFollowResult(int code, int sendId, int smsId);

    void onAcceptFollowResult(int code, int sendId, int smsId);

    void onBlacklistResult(int code, int sendId, int smsId);

    void onVoiceCallInfo(int code, int roomId, long state, int seqId, int duration);

    void onVoiceSessionResult(int code, int sendId, int smsId, int seqId);

    void onRequestAvatarResult(int code, int sendId, int smsId, int seqId, long desc);

    /**
     * smsId is a long here, while the other callbacks pass it as an int.
     */
    void onDisconnected(long smsId);

    void onSampleMessages(int code, int smsId, int seqId, int type, List<RecommendRoomInfo> question);

    void onAnswerQuestionList(int code, int smsId, int seqId, int type, MatchFeedbackData matchRoom);

    void onAnswer(int code, AnswerData answer);

    /**
     * Here seqId is a String, while the other callbacks pass it as an int.
     */
    void onVisitorVoiceRequest(int code, int smsId, String seqId, int type);

    void onVisitorVoiceTips(int code, int smsId, int seqId, int type, int tipType);

    void onVideoSessionInfo(int sendId, RoomInfo room);

    void onVoiceSessionInfo(int sendId, RoomInfo room);

    void onGreetingChallengeTips(int smsId, RoomInfo roomInfo);

    void onRequestCompleted(int smsId, RoomInfo roomInfo);

    void onGreetingReply(int code);

    void onSendTips(int code, int smsId);

    void onNewMessage(Message2 message);

    void onUserState(StatInfo isBlackUser);

    void onLikeMessage(int code, int formUserId);
}
