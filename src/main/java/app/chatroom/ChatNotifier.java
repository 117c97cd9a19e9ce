/*
 * Declares the receiver side of a chat room: an implementer gets one void callback per push or
 * reply. The interface keeps no state and fixes no call order, so any ordering comes from the
 * caller. Many callbacks lead with an int named result and then carry payloads. Those payloads are
 * model objects, lists, a Set, Android sparse arrays or a kotlin Triple. Because every method
 * returns void, an implementation cannot hand anything back through these calls.
 */
package app.chatroom;

import android.util.SparseArray;
import android.util.SparseIntArray;

import kotlin.Triple;

import app.message.data.GiftNotifyData;
import app.model.AllRoomMsg;
import app.model.BaseMember;
import app.model.DrawCountConfig;
import app.model.GiftBulletin;
import app.model.ItemDetail;
import app.model.JoinRoomResponseParam;
import app.model.LuckyDrawNotice;
import app.model.MemberInfo;
import app.model.MemberWealthInfo;
import app.model.PeerRelation;
import app.model.PowerQuota;
import app.model.PraiseGiftCount;
import app.model.RoomCounters;
import app.model.RoomGiftRecord;
import app.model.RoomLikeModel;
import app.model.RoomMemberEntry;
import app.model.ScrawlStartModel;
import app.model3.ItemInfo;
import app.seat.limit.SeatLimit;
import videoinfo.MemberEntry;
import room.parser.RoomListPage;

import java.util.List;
import java.util.Set;

/**
 * Chat-room pushes and replies, one method per native callback of the same name in
 * ChatRoomResponse, which parses the JSON and hands the values on here.
 */
public interface ChatNotifier {
    /**
     * Three callbacks share GiftNotifyData, and this one adds an int priority. Code that handles
     * all three can share its parsing of the gift but must take priority from here alone.
     */
    void onMemberReceiveGift(GiftNotifyData giftData, int priority);

    void onApplyCancelForbid(int result);

    void onAudioError(int what);

    void onChatRoomShutDown(int uid, int flag);

    /**
     * Has no parameters, so the call itself is the whole signal; the same holds for the disconnect
     * and start-media callbacks.
     */
    void onChatRoomRestore();

    void onClearSupport(int michId);

    void onForbidSpeak(int uid, int type, int speakState, int duration, int operatorId, String operatorName);

    void onGetRecommendChatroomList(int result, RoomListPage list);

    /**
     * Carries two separate lists for one roomId. RoomCounters is also the element type of the
     * lottery-draw callback, so both can feed one view of the counters.
     */
    void onGetRoomLotteryDrawCfg(int result, int roomId, List<RoomCounters> list, List<DrawCountConfig> list2);

    void onMdsAliveDelay(int result, int masterId);

    /**
     * SparseIntArray.get returns 0 for a missing key, so a missing entry looks the same as a
     * stored 0 unless indexOfKey or size is checked.
     */
    void onMemberAction(SparseIntArray sparseIntArray, boolean isInit);

    void onMemberAdminKickOut(int userID, String userName);

    void onMemberAllRoomBlindBox(int who, int roomID, int intimacyId);

    void onMemberAllRoomGift(int result, RoomGiftRecord gift);

    void onMemberAllRoomLotteryDraw(LuckyDrawNotice notice, int roomId);

    void onMemberAllRoomMsgs(AllRoomMsg msg, int type);

    /**
     * receiveTime is the only long among int ids. Keep it as a long, because narrowing it to int
     * would drop its high bits.
     */
    void onMemberAllRoomSeriesGift(int giverId, String giverName, int seriesId, int receiverId, long receiveTime, String receiverName, int productId);

    void onMemberBeckonGift(int peerId, int productId, int productCount, int duration);

    void onMemberCoupleToTieTheKnot(int masterId, int coupleId);

    void onMemberDynamicExpression(int id, int petId, int seatId);

    void onMemberExitChatRoom(int userId, String userName, int managerSeat);

    void onMemberGiftInfo(boolean isFinished, List<ItemDetail> infos);

    void onMemberGraffitiColourChg(int result, int userId, int count);

    void onMemberInteractExpression(int i, int petId, int seatId, int i4);

    /**
     * Nine positional parameters with two adjacent id and name pairs, so the user and related user
     * are easy to swap at a call site. The order must match between caller and implementer.
     */
    void onMemberJoinChatRoom(int userId, String userName, int memberNum, int joinType, int relatedUserId, String relatedUserName, MemberWealthInfo wealthInfo, RoomMemberEntry entry, int specialEffectId);

    void onMemberKickOut(int uid, String userName, int member, int id, int reason, String channelId);

    void onMemberKickToListen(int what, int leaderOrDeputy, int userId, int position, String deputyName);

    void onMemberLiveModeChg(int result);

    /**
     * SparseArray.get returns null for a seat key with no SeatLimit, so implementers must handle
     * null entries.
     */
    void onMemberLockSeat(int result, boolean isInit, SparseArray<SeatLimit> array);

    void onMemberMagicFinger(int result, ItemInfo info, int type);

    void onMemberNotification(int result, String newAnnouncement);

    void onMemberNotifyMsg(String s, int i, int i1);

    void onMemberPlayRoomAudio(int result, int soundId, int extra);

    void onMemberRandomExpression(int result, int id, int value, int seatId);

    void onMemberRankParam(int sex, int roomNum, int boyOrGirl, int onlyName);

    /**
     * PeerRelation is shared by five transfer and join callbacks. A handler for one receives the
     * same object type as the others and must tell them apart by which method was called.
     */
    void onMemberRequestTransfer(PeerRelation transfer);

    void onMemberReceiveBestGift(GiftNotifyData giftData);

    void onMusicRoomGift(GiftBulletin bulletin);

    void onThumbUpFlowerGift(GiftNotifyData giftNotifyData);

    void onMemberRoomSpecialPower(int result, List<PowerQuota> infos);

    void onScreenVideoInvite(int result, int uid, int openCloseTxt, int micWheat, String text);

    void onMemberScreenVideoStateChange(int result, List<MemberEntry> entries, boolean isCamera);

    void onMemberSeatStateChanged(int uid, int wealth, String vipLevel, MemberWealthInfo wealthGrade);

    void onMemberSettingChange(int result, String englishName, String alternateName);

    /**
     * Elements are boxed Integers; unboxing a null element into an int throws
     * NullPointerException.
     */
    void onMemberShakeResponse(List<Integer> list);

    void onMemberShakeResult(List<BaseMember> admins);

    void onMemberShakeState(int state, int seatId);

    void onMemberSpeakerOrderCnt(int result, int userId);

    /**
     * A Set holds each member id at most once, and it may be empty.
     */
    void onMemberSpeaking(Set<Integer> memberIds);

    /**
     * receiverId is a long while uid is an int, so comparing the two ids needs a widening
     * conversion.
     */
    void onMemberSpreadFlowers(int result, int uid, String name, int giftId, String bgDesc, long receiverId, int giftCount, int bgGravity, int textAlpha);

    void onMemberStartGraffiti(int result, ScrawlStartModel model);

    void onMemberStartSolo(int oldUid, int type, String name);

    void onMemberStopGraffiti(int result, int sex, int weight);

    void onMemberStopSolo(int result);

    /**
     * Missing keys in this SparseIntArray read as 0 through get, the same rule as the other
     * sparse-array callbacks.
     */
    void onMemberSupportSpeaker(boolean isTriple, SparseIntArray sparseIntArray);

    void onMemberTips(int result, String subtitle);

    void onMemberTransferRoom(PeerRelation transfer);

    void onMemberUnApplyCancelForbidSpeak(int uid);

    void onVideoInvite(int result, int type, int isMusic, int seatId, String content);

    /**
     * Same parameter types as the screen-video callback, so calls to the two can be swapped
     * without a compile error.
     */
    void onMemberVideoStateChange(int result, List<MemberEntry> entries, boolean isCache);

    void onNotifyChatroomOpen(int id, int type, int memberId, int tickTime, String tickInfo);

    void onNotifyDisconnectChatroom();

    void onNotifyInviteChgSeat(int result, int userId);

    void onNotifyJoinChatroom(PeerRelation transfer);

    void onNotifyReconnectChatroom(String ownerName, int roomType, List<MemberInfo> mermbers);

    /**
     * PraiseGiftCount is also the type of the last argument of onSelfSetPraiseCost, so one handler
     * can serve both paths.
     */
    void onNotifySettingChg(int result, int bgId, int bgIndex, int managerSeat, PraiseGiftCount count, int isAdmin, int roomSkin);

    void onPcsAliveDelay(int result, int delay);

    /**
     * Dice values arrive keyed by int in a SparseIntArray. Iterate with size, keyAt and valueAt,
     * because get returns 0 for absent keys.
     */
    void onPlayDiceGame(SparseIntArray dices, int mode);

    void onQueryMagicInfo(int result, MemberInfo info);

    void onQueryRoomCoin(int id, int word, int flag);

    void onQueryUserGiftInfo(int result, MemberInfo info);

    void onReconnectChatroomSyncFinish(int result, int type, List<String> list);

    void onRoomFamilyBattleFinishNotify(int result, String memberNum, String onlyName);

    void onRoomFamilyBattleStartNotify(int result, String memberNum, String onlyName, int ownerId);

    void onRoomLotteryDraw(int result, List<RoomCounters> list);

    void onRoomCoinNotifyID(int result);

    void onSelfApplyCancelForbid(int result);

    void onSelfAudioMix(int result, int userId);

    void onSelfChangeSeatState(int result, int userSeat, int orderId, int orderCount);

    void onSelfChatroomShake(int result, int userId);

    void onSelfDealTransfer(PeerRelation transfer);

    void onSelfExitChatRoom(int result);

    void onSelfForbidSpeak(int result, int operator, int target, int action);

    /**
     * Parameter order differs from onSelfGetMemberList below, even though both carry a
     * List<MemberInfo>. Implementers must not copy one signature's argument handling into the
     * other.
     */
    void onSelfGetChatRoomMemberList(int page, List<MemberInfo> members, int result, boolean isFinished);

    /**
     * Here the code comes first and the page comes fourth, the reverse of the order in
     * onSelfGetChatRoomMemberList.
     */
    void onSelfGetMemberList(int code, List<MemberInfo> members, int reason, int page, boolean total);

    void onSelfGetRoomPraiseList(int result, RoomLikeModel model);

    /**
     * Unlike most callbacks, the outcome value ret comes second, after location.
     */
    void onSelfInviteChgSeat(int location, int ret);

    void onSelfJoinChatRoom(int enterResult, JoinRoomResponseParam param);

    void onSelfKickMemberToListen(int result, int num);

    void onSelfKickOut(int result, int operator);

    void onSelfLockSeat(int result, int userId, SeatLimit fee);

    /**
     * Read the Triple from Java with getFirst, getSecond and getThird. Unboxing a null Integer
     * component throws NullPointerException.
     */
    void onSelfModifyChatRoomNamePlate(Triple<Integer, Integer, String> reason);

    void onSelfOperateSpeakOrder(int result, int userId, int operatorId, int state);

    void onSelfPlayDiceGame(int result, int type);

    void onSelfPlayRoomAudio(int result, int giftCount);

    /**
     * Same Triple shape and null rule as onSelfModifyChatRoomNamePlate.
     */
    void onSelfQueryChatRoomNamePlate(Triple<Integer, Integer, String> reason);

    void onSelfQuerySpeakOrderList(int result, List<Integer> list);

    void onSelfQuerySpeakOrderListSize(int result, int count);

    void onSelfReceiveBeckonGift(int result, int type, int seatId);

    void onSelfSendAllRoomMsgs(int result, AllRoomMsg msg);

    void onSelfSendNotification(int result);

    void onSelfSetAction(int result, int seatId, int expressionId);

    void onSelfSetBackground(int id, int bgId);

    void onSelfSetBlackList(int result, int what, int giftRank);

    void onSelfSetDynamicExpression(int result, int userId);

    /**
     * The argument named result sits second here, after what, so it is not in the leading position
     * it has elsewhere.
     */
    void onSelfSetEnterLimit(int what, int result, int duration, int limitType);

    void onSelfSetInteractExpression(int result, int masterId, int hostId);

    void onSelfSetManager(int result, int type);

    /**
     * Takes the same PraiseGiftCount type as the settings-change push.
     */
    void onSelfSetPraiseCost(int result, int time, PraiseGiftCount k);

    void onSelfSetRandomExpression(int result, int cryCount, int leftCryCount, int money, int drawCount);

    void onSelfSetSkin(int sex, int id);

    void onSelfSetSubsSpeakerOrderState(int result, boolean is520);

    void onSelfSetTimeLimitSpeakState(int result, int type, int target);

    void onSelfShakeResponse(int result, int flag);

    void onSelfStartMagicFinger(int result, int masterId, int hostId);

    void onSelfStartSolo(int response, int operator);

    void onSelfStopSolo(int result, int seatId);

    /**
     * Carries a SparseIntArray as well as the user id, with the same zero-for-missing rule on get.
     */
    void onSelfSupportSpeaker(int result, int userId, SparseIntArray sparseIntArray);

    void onSelfTransferAccompanyRoom(PeerRelation transfer);

    void onSelfUnApplyCancelForbidSpeak(int result);

    void onSelfUnlockSeat(int result, int userId);

    void onSetChatRoomWarn(String msg, int time);

    void onSetCostRoomCoin(int result);

    void onSetEnterLimit(int userId);

    void onSetTimeLimitSpeakState(int result, int id, String nullTitle, int times, String version, boolean isNull);

    /**
     * Boxed list elements follow the same null-unboxing rule as onSelfQuerySpeakOrderList.
     */
    void onSpeakOrderListChg(int result, List<Integer> list);

    /**
     * A parameterless signal; whatever it triggers depends only on implementer state, since the
     * call passes no data.
     */
    void onStartMedia();
}
