package app.common;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import app.profile.intimate.IntimateFriendInfo;
import app.profile.intimate.IntimateLevelInfo;
import app.profile.intimate.ProfilePraiseInfo;
import app.relation.PeerInfo;
import app.relation.PeerRemindInfo;

import java.util.List;

import profile.guard.model.UserGuardResponse;

/**
 * Callbacks for user card responses. Each method has the name of the UserCardResponse handler that
 * calls it. Every method but onUserNobleValueChanged takes the result code as its first argument.
 */
public interface GuardCallback {
    /**
     * "_totalCount" is passed as totalCount, and "_maxCount" as maxCount.
     */
    void onGetFocusList(int result, int lastUserId, int maxCount, int totalCount, List<PeerInfo> peers);

    /**
     * Registration time is passed before last login time. Both are 0 unless result is 0.
     */
    void onQueryUserAccountState(int result, int beQueryId, int regDT, int lastLoginDT);

    /**
     * Values are -1 when the request failed or the key was not sent.
     */
    void onChatSettingEx(int result, int echatOpen, int echatCharge, int echatExpire, int echatDuration);

    void onQueryUserOfficialLabel(int result);

    /**
     * On failure queryUserId is 0 and roomId is -1.
     */
    void onQueryUserRoom(int result, int queryUserId, int roomId);

    void onQueryCardPraiseCnt(int result, IntimateFriendInfo friendInfo);

    void onSetProperty(int result, int propertyToken);

    void onSetStealthState(int result, int state);

    void onQueryFocusInfo(int result, PeerRemindInfo remindInfo);

    void onQueryMatchingDegree(int result, int peerId, int matchingDegree);

    /**
     * userId is the list owner ("_userID"); lastUserId, maxCount and totalCount come from
     * "_lastUserID", "_maxCount" and "_totalCount".
     */
    void onGetFollowerList(int result, int userId, int lastUserId, int maxCount, int totalCount, List<PeerInfo> peers);

    /**
     * Two separate lists are delivered together in one call.
     */
    void onQueryCardPraiseList(int result, List<ProfilePraiseInfo> praiseList, List<ProfilePraiseInfo> bePraisedList);

    void onSetUserLabel(int result, String labelSign);

    void onQueryUserLabel(int result, int queryId, String labelSign);

    void onCardPraise(int result, IntimateFriendInfo friendInfo);

    /**
     * On failure every value, the user id included, is 0.
     */
    void onQueryUserChatSetting(int result, int queryUserId, int chatOpenState, int callState, int gameState);

    void onChatSetting(int result);

    void onQueryAccountInfo(int result, int userId, String bindPhone, int accountType);

    void onGetTopUserGuard(int result, UserGuardResponse response);

    void onSelfGlobalBroadcastCntNotify(int result, int totalFreeCount, int leftFreeCount);

    void onQueryAccompanyApproachID(int result, IntimateLevelInfo levelInfo);

    void onOperationFocus(int result, int peerId, int opType);

    void onQueryAccompanyDuration(int result, int peerId, int accompanyDuration);

    void onOperationFocusRemind(int result, int peerId, int opType);

    void onOperationFollower(int result, int module, int peerId);

    /**
     * Delivers a single UserHonor.
     */
    void onQueryUserHonorInfo(int result, UserHonor honor);

    /**
     * Takes no result code: it is called on failure too, with 0 for missing values.
     */
    void onUserNobleValueChanged(int nobleValue, int expiredDT);

    void onQueryUserCard(int result, UserCard userCard);
}
