/*
 * Declares the callbacks that deliver couple operations and server pushes: ornaments, warm and
 * intimacy values, pairing invitations and replies, releases, punches, leave messages, backgrounds
 * and names. Almost every method takes a leading int status or result, which the implementation in
 * this package compares with 0 for success or with specific error codes. The interface imposes no
 * order between calls; each arrives on its own.
 */
package app.accompany.couple;

import app.galvador.ScheduleInfo;
import app.galvador.CheckCoupleMessageResult;
import app.galvador.GalvaDorGetCpValueResult;
import app.galvador.GalvaDorLeaveMsgNotify;
import app.galvador.GalvaDorLeaveMsgWrapper;
import app.galvador.GalvaDorMyOrnament;
import app.galvador.GalvaDorUsingOrnament;
import app.galvador.GalvaDorUsingOrnamentWrapper;
import app.galvador.CpValueLimit;
import app.galvador.DealCoupleMessageResult;
import app.galvador.SendCoupleMessageResult;
import app.galvador.WarmCoupleValueWrapper;

import java.util.List;

/**
 * 情侣调用接口回调
 */
public interface CoupleCallback {
    void onCoupleIntimacyUpdate(int status, int userId, int coupleId, int newValue);

    void onWarmValueQueried(int status, WarmCoupleValueWrapper response);

    /**
     * Callbacks that carry a response object are mostly passed straight to TransactionManager by
     * the handler, which completes whatever request is waiting on the matching key.
     */
    void onOrnamentSet(int status, GalvaDorUsingOrnament ornament);

    void onCpMatchResult(int status, int userId, int operate);

    void onCpStateChanged(int status, int newState);

    void onCurrentOrnamentListQueried(int status, GalvaDorUsingOrnamentWrapper ornamentWrapper);

    void onCoupleReleased(int status, int userId, int msgSeq, int flag);

    void onMyOrnamentListQueried(int status, List<GalvaDorMyOrnament> ornamentList);

    void onWarmValueResult(int status, GalvaDorGetCpValueResult response);

    void onCpRelationChanged(int status, int newState);

    void onOrnamentUnlocked(int status, GalvaDorUsingOrnament ornament);

    void onUserCoupleQueried(int status, ScheduleInfo response);

    void onCoupleMessageSent(int status, SendCoupleMessageResult response);

    /**
     * The handler delivers limit and limitList to a waiting transaction and posts cpValue as an
     * event, but only when status is 0; for any other status nothing is delivered.
     */
    void onCpValueLimitQueried(int status, long limit, int cpValue, List<CpValueLimit> limitList);

    void onCoupleValueNotified(int status, long newValue, int eventType);

    void onCoupleReleaseResult(int status, int userId, int flag);

    void onCoupleNoteReceived(int status, long ts, String remark);

    void onCpPunchResult(int status, int userId, int operate, int msgId, int token);

    void onCpInviteResult(int status, int userId);

    void onCpBackgroundChanged(int status, int userId, String url, int msgId);

    void onCoupleMessageDealt(int status, DealCoupleMessageResult response);

    void onCpValueLimitUpdated(int status, int limit);

    void onCpHonorReceived(int status, GalvaDorLeaveMsgNotify wrapper);

    /**
     * Carries only a result code, which the handler rebroadcasts unchanged.
     */
    void onCpRefreshed(int result);

    void onCpMatchTipShown(int status, int fromId, int seq);

    /**
     * The handler packs the six values after status into one ClockInfo2 in this exact order, so
     * the parameter order must stay aligned with that constructor call.
     */
    void onCpStatusSynced(int status, int userId, int contactId, long keepCpValue, int state, long keepTime, int clockCount);

    void onCoupleMessageQueried(int status, GalvaDorLeaveMsgWrapper wrapper);

    void onCoupleMessageChecked(int status, CheckCoupleMessageResult response);

    void onCoupleNameSet(int status, String result, long eventTime);

    void onCpInviteReplied(int result, int userId, int operate, int msgSeq);

    void onCpMessageReceived(int result, int fromId, String data, int msgId);
}
