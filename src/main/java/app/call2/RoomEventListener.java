/*
 * Declares the callbacks that receive match-game room replies and notices. Each protocol-named
 * default method passes its arguments, unchanged and in the same order, to one abstract event
 * method. The values an implementer sees under an event method's parameter names are therefore the
 * protocol method's values in those positions, whatever the names say. Overriding a protocol
 * method directly bypasses its event method for that notice only.
 */
package app.call2;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import app.matchgame.CallUser;
import app.matchgame.HeartProgressInfo;
import app.matchgame.MaskedBallChooseInfo;
import app.message.data.GiftNotifyData;
import app.videocall.MessageItem;

import java.util.List;

/**
 * Callback set for match-game room events. MatchGameResponse calls the protocol-named methods at
 * the bottom; each one hands on to the event method above it that does that job, so an
 * implementer supplies only the event methods. The first int of a reply is its result code.
 */
public interface RoomEventListener {

    void onMessageReceived(int status, MessageItem msg);

    void onFollowChanged(int status, int userId);

    void onLevelChanged(int status, int level);

    void onHealthUpdated(int status, int health, int userId);

    void onScoreChanged(int status, int score);

    void onHeatChanged(int status, int heat);

    void onSeatNameChanged(int status, @NonNull String seatName);

    void onMicPositionChanged(int status, int userId, int position, int reserved);

    void onAttributesChanged(int status, boolean locked, @NonNull SparseIntArray attrs);

    void onRankListUpdated(int status, int bisexual, int gender, int total, int round, List<CallUser> members);

    void onRoomInfoChanged(GiftNotifyData data);

    void onVolumeChanged(int status, int volume);

    void onBalanceChanged(int status, int balance);

    void onMatchCancelResult(int status, int balance);

    /**
     * Reached from onCallinReady: userId is the user who is ready and state carries the callerId.
     */
    void onUserStateChanged(int userId, int state);

    void onEffectPlayed(int status, HeartProgressInfo data);

    void onCountdownChanged(int heat, int uid, int speakCount, int speakDuration);

    void onItemUsed(int status, HeartProgressInfo data);

    void onStateChanged(int status, int uid);

    void onLockChanged(int status, boolean locked);

    void onSeatStatusChanged(int status, int seatIndex);

    void onMemberRemoved(int status, int userId, int reason);

    /**
     * Reached from onMatchCountDown: seatIndex receives the request id, callType the countdown
     * type and code the countdown value.
     */
    void onUserKicked(int seatIndex, int callType, int code);

    void onSpeakerChanged(int status, int role);

    void onUserLeft(int status);

    void onUserJoined(int status, int reason, int role);

    void onMembersUpdated(int status, List<Integer> memberIds);

    void onBannersUpdated(int status, List<MaskedBallChooseInfo> banners);

    void onTaskAdded(int status, CallUser user);

    void onTimeChanged(int status, long time);

    void onRoleChanged(int status, int role);

    void onEmojiPlayed(int status, int emojiId);

    /**
     * Takes no arguments, so whatever onMaskedBallStartMedia would report is dropped before it
     * arrives here.
     */
    void onRoomClosed();

    /**
     * Reached from onMemberMaskedBallSuccess, so userId, reviewerId, speakSeat and reviewSeat hold
     * the user id, peer id, true user id and true peer id.
     */
    void onPrivilegeChanged(int status, int userId, int reviewerId, int speakSeat, int reviewSeat);

    // Device and record errors (113, 114).
    default void onMaskedBallAudioError(int requestId) {
        // The request id arrives in onUserLeft's status parameter; no other value is passed.
        onUserLeft(requestId);
    }

    default void onMaskedBallStartMedia() {
        // Any onRoomClosed implementation also runs when media starts, since both notices end in
        // the same method.
        onRoomClosed();
    }

    default void onAddHeartProgress(int requestId, HeartProgressInfo progressInfo) {
        onEffectPlayed(requestId, progressInfo);
    }

    default void onCalleeReady(int callerId, int calleeId) {
        // callerId lands in the status parameter and calleeId in seatIndex.
        onSeatStatusChanged(callerId, calleeId);
    }

    default void onCallinReady(int userId, int callerId) {
        onUserStateChanged(userId, callerId);
    }

    default void onExitMaskedBall(int requestId, int reason) {
        onBalanceChanged(requestId, reason);
    }

    default void onJoinMaskedBall(int requestId, int callScene, int roomId, int select, int durationAdmin, List<CallUser> callUserList) {
        // Six values pass in order: callScene becomes bisexual, roomId gender, select total and
        // durationAdmin round.
        onRankListUpdated(requestId, callScene, roomId, select, durationAdmin, callUserList);
    }

    default void onMaskedBallDislike(int requestId, int peerId) {
        // A dislike reaches onStateChanged with peerId as uid.
        onStateChanged(requestId, peerId);
    }

    default void onMaskedBallLike(int requestId, int peerId) {
        // A like reaches onFollowChanged with peerId as userId.
        onFollowChanged(requestId, peerId);
    }

    default void onMaskedBallPlayDice(int requestId, boolean isSuccess) {
        onLockChanged(requestId, isSuccess);
    }

    default void onMaskedBallReport(int requestId, int peerId) {
        onHeatChanged(requestId, peerId);
    }

    default void onMaskedBallShutDown(int requestId, int reason) {
        onMatchCancelResult(requestId, reason);
    }

    // Our own one-sided choice: arg2 0 of message 40250044.
    default void onMaskedBallUnrequitedLove(int requestId, int peerId) {
        // Our own one-sided choice reaches onLevelChanged with peerId as the level.
        onLevelChanged(requestId, peerId);
    }

    default void onMatchCountDown(int requestId, int countDownType, int countDown) {
        // The countdown value ends up in the code parameter, not a countdown field.
        onUserKicked(requestId, countDownType, countDown);
    }

    default void onMatchOver(int requestId, int reason) {
        // The reason for the match ending arrives as onVolumeChanged's volume.
        onVolumeChanged(requestId, reason);
    }

    default void onMemberMaskedBallInfo(int requestId, List<MaskedBallChooseInfo> chooseInfoList) {
        onBannersUpdated(requestId, chooseInfoList);
    }

    default void onMemberMaskedBallJoin(int requestId, CallUser callUser) {
        onTaskAdded(requestId, callUser);
    }

    default void onMemberMaskedBallLeave(int requestId, int maskId, int reason) {
        // maskId becomes userId and reason passes through as reason.
        onMemberRemoved(requestId, maskId, reason);
    }

    // The new master holds the topic.
    default void onMemberMaskedBallMaster(int requestId, int masterId) {
        // masterId reaches onScoreChanged as score.
        onScoreChanged(requestId, masterId);
    }

    default void onMemberMaskedBallPcsAliveDelay(int requestId, int delay) {
        // The delay value arrives as onSpeakerChanged's role.
        onSpeakerChanged(requestId, delay);
    }

    default void onMemberMaskedBallPlayDice(int requestId, boolean isSuccess, SparseIntArray diceResult) {
        // isSuccess becomes locked and the dice result array becomes attrs, passed as the same
        // object.
        onAttributesChanged(requestId, isSuccess, diceResult);
    }

    default void onMemberMaskedBallReceiveGift(GiftNotifyData giftNotifyData) {
        onRoomInfoChanged(giftNotifyData);
    }

    default void onMemberMaskedBallSelected(int requestId, int userId, int chooseUserId, int countDown) {
        // userId becomes uid, chooseUserId speakCount and countDown speakDuration.
        onCountdownChanged(requestId, userId, chooseUserId, countDown);
    }

    default void onMemberMaskedBallSms(int requestId, MessageItem item) {
        onMessageReceived(requestId, item);
    }

    default void onMemberMaskedBallSpeaking(int requestId, List<Integer> userList) {
        onMembersUpdated(requestId, userList);
    }

    default void onMemberMaskedBallSuccess(int requestId, int userId, int peerId, int trueUserId, int truePeerId) {
        onPrivilegeChanged(requestId, userId, peerId, trueUserId, truePeerId);
    }

    // Someone's one-sided choice: arg2 of message 40250044 is not 0.
    default void onMemberMaskedBallUnrequitedLove(int requestId, int userId, int peerId) {
        // Someone else's one-sided choice reaches onHealthUpdated with userId as health and peerId
        // as userId.
        onHealthUpdated(requestId, userId, peerId);
    }

    default void onMemberMaskedBallUpdTopic(int requestId, String topic) {
        // The topic string is passed as seatName, which the event method marks NonNull.
        onSeatNameChanged(requestId, topic);
    }

    default void onMemberVoiceChg(int requestId, int userId, int pitch, int reverb) {
        // pitch becomes position and reverb the reserved parameter.
        onMicPositionChanged(requestId, userId, pitch, reverb);
    }

    default void onQueryHeartProgress(int requestId, HeartProgressInfo progressInfo) {
        // A heart progress query reply reaches onItemUsed, while a heart progress add goes to
        // onEffectPlayed.
        onItemUsed(requestId, progressInfo);
    }

    default void onSelfMatchChangeSeatState(int requestId, int userSeat) {
        // The seat state of this user arrives as role.
        onRoleChanged(requestId, userSeat);
    }

    default void onSelfVoiceChg(int requestId, int pitch, int reverb) {
        // pitch arrives as reason and reverb as role.
        onUserJoined(requestId, pitch, reverb);
    }

    default void onSendMaskedBallSms(int requestId, long seqId) {
        // The sequence id is a long and passes whole into onTimeChanged's time.
        onTimeChanged(requestId, seqId);
    }

    default void onSetRandomAvatar(int requestId, int avatar) {
        // The avatar value arrives as emojiId.
        onEmojiPlayed(requestId, avatar);
    }
}
