/*
 * Declares the callbacks through which results of guard operations reach a listener. Every method
 * takes an int result as its first argument, followed by plain integers, strings or model objects
 * carrying the payload. The positional ints named first through fourth carry no meaning in the
 * interface itself, so callers and implementers must agree on their order.
 */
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

public interface GuardCallback {
    void onGuardBatch(int result, int first, int second, int third, List<PeerInfo> peers);

    void onGuardBuy(int result, int first, int second, int third);

    void onGuardCharge(int result, int first, int second, int third, int fourth);

    void onGuardClear(int result);

    void onGuardCount(int result, int first, int second);

    void onGuardDetail(int result, IntimateFriendInfo friendInfo);

    void onGuardExpire(int result, int first);

    void onGuardHide(int result, int first);

    void onGuardInfoUpdate(int result, PeerRemindInfo remindInfo);

    void onGuardLevelUp(int result, int first, int second);

    /**
     * Like onGuardBatch, but with a fourth positional int before the peer list.
     */
    void onGuardListLoaded(int result, int first, int second, int third, int fourth, List<PeerInfo> peers);

    /**
     * Delivers two separate praise lists in one call; which list is which depends only on
     * position, like the ints elsewhere.
     */
    void onGuardListsUpdate(int result, List<ProfilePraiseInfo> firstList, List<ProfilePraiseInfo> secondList);

    void onGuardMessage(int result, String message);

    void onGuardNameChanged(int result, int first, String text);

    void onGuardPrivilege(int result, IntimateFriendInfo friendInfo);

    void onGuardRank(int result, int first, int second, int third, int fourth);

    void onGuardRefresh(int result);

    /**
     * The string sits between two ints here, unlike onGuardNameChanged, where it comes last.
     */
    void onGuardRenew(int result, int first, String text, int second);

    void onGuardResponse(int result, UserGuardResponse response);

    void onGuardReward(int result, int first, int second);

    void onGuardSettings(int result, IntimateLevelInfo levelInfo);

    void onGuardStatus(int result, int first, int second);

    void onGuardSwitch(int result, int first, int second);

    void onGuardTransfer(int result, int first, int second);

    void onGuardTrial(int result, int first, int second);

    void onHonorLoaded(int result, UserHonor honor);

    void onSetGuardVisible(int result, int first);

    void onUserCardLoaded(int result, UserCard userCard);
}
