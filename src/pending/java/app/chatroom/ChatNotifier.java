package app.chatroom;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import kotlin.Triple;
import app.message.data.GiftNotifyData;
import app.model.AllRoomMsg;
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
 * Callback set for chat-room events. Parameter order is not uniform: roomId comes first in most
 * methods, but last in onCodeChanged and onMsState, second in onNameChanged and onAllRoomMsg, and
 * first in onAllRoomEvent. Implementers must match each signature rather than assume a pattern.
 */
public interface ChatNotifier {

    void onRoomClosed(int roomId);

    void onNoticeText(int roomId, String sender, String text);

    /**
     * The old name comes first and the room id second, the reverse of most room callbacks here.
     */
    void onNameChanged(String oldName, int roomId);

    void onTypeChanged(int newType);

    void onTitleChanged(int roomId, String title, String subTitle, int roomLevel);

    void onKeepAlive(int roomId, int ts);

    void onMsgCount(int status, int msgId, int lastMsgId);

    void onMsgWithType(int autoDel, String json, int msgType);

    void onMembersList(String vip, int roomId, List<MemberInfo> list);

    void onCountChanged(int roomId, int count);

    void onAckResponse(int code, String token, String todo);

    void onEnd();

    void onRefresh();

    void onDataReady();

    /**
     * The SparseIntArray maps int keys to int values. Implementations should read it during the
     * call, because the shown code gives no guarantee that the caller will not reuse it.
     */
    void onSeatMapChanged(SparseIntArray bigHall, boolean active);

    void onInviteTip(int roomId, int type, String title);

    void onGiftMessage(GiftNotifyData data);

    void onRoomBanner(int roomId, int type, int sender, int second, String action);

    void onRoomTypeChanged(int roomId);

    void onStatusChanged(int tab, int second, int ts);

    void onPeerGone(PeerRelation relation);

    void onRoomUpdated(int roomId, int code);

    void onTripleNotify(Triple<Integer, Integer, String> jsonObj);

    void onSeatOpened(int roomId, int roomType);

    void onAllRoomEvent(int roomId, AllRoomMsg jsonObj);

    /**
     * Seat limits arrive keyed by int in a SparseArray. onSeatLimit below carries a single entry
     * instead.
     */
    void onSeatLimits(int roomId, boolean enabled, SparseArray<SeatLimit> seatState);

    void onTripleAlert(Triple<Integer, Integer, String> jsonObj);

    void onSeatChanged(int msgId, int roomId);

    void onRoomNotice(int msgId, int seatId, int sender, int roomId, String text);

    void onGiftRecord(int msgId, RoomGiftRecord record);

    void onGiftInfo(int msgId, String giftName, int receiverId, int itemCount, int comboCount, String giftUrl);

    void onGiftReceived(GiftNotifyData data);

    /**
     * Delivers the full list together with a version and a checksum. onMembersPage delivers the
     * list in pages, and isLast marks the final page.
     */
    void onMembersSync(int roomId, List<MemberInfo> list, int version, int checksum, boolean briefInfo);

    void onMembersPage(int roomId, List<MemberInfo> page, int pageIndex, boolean isLast);

    void onPraiseCount(int msgId, int userId, PraiseGiftCount count);
    void onPraiseGift(int msgId, int giftId, int sender,int slotIndex, PraiseGiftCount count, int praiseCount, int flag);

    /**
     * receiverId is a long here, while every other user id in this interface is an int.
     */
    void onGiftSent(int roomId, String giftName, int itemId, int senderId, long receiverId, String name, int noticeType);

    void onRoomListPage(int msgId, RoomListPage page);

    void onPeerRelation(PeerRelation relation);

    void onPeerUpdate(PeerRelation relation);

    void onVisitorChanged(int roomId, int rtmpId);

    void onSeatLimit(int seatIndex, int userId, @Nullable SeatLimit seatLimit);

    void onCodeChanged(int runTime, int isTimeOut, int roomId);

    void onSeatStatusChanged(int msgId, int seatId, int seatStatus);

    void onLuckyDrawNotice(LuckyDrawNotice notice, int result);

    void onSeatAction(int msgId, int cancelled, int opened);

    void onMemberKicked(int kicked, int roomReason);

    void onPowerQuotas(int tab, List<PowerQuota> quota);

    void onTagsUpdate(int roomId, int roomType, List<String> stats);

    void onGiftBulletin(GiftBulletin bulletin);

    void onRemoved(int roomId);

    void onPositionUpdate(int msgId, int seatCount, int seatId, int rtmpId);
    void onSeatInfo(int msgId, int muted);
    void onTimerTick(int msgId, int countdown);

    void onSetUpdate(Set<Integer> rtmpIds);

    void onIdList(List<Integer> ids);

    void onMuted(int msgId);

    void onKickedOut(int msgId);

    void onRankChanged(int msgId, int rank, int score);

    void onHeadChanged(int msgId);

    void onRoomJoined(int msgId, JoinRoomResponseParam param);

    void onStringEvent(String text, int result, int code);

    void onWealthUpdate(int roomId, int userId, String username, MemberWealthInfo wealth);

    void onKicked(int msgId);

    void onSeatsUpdate(SparseIntArray runCount, int peopleCount);

    void onSeatInfoUpdate(boolean immediately, SparseIntArray seats);

    void onComboUpdate(int msgId, int userId, int userRtmp, int comboCount, int savedPosition);

    void onEntriesLoaded(int pageIndex, List<MemberEntry> position, boolean isLast);

    void onMicStateChanged(int msgId, boolean opened);

    /**
     * itemCount is a long. The other counts in this method are int.
     */
    void onDetailUpdate(int cmd, int itemId, String desc, int slotId, String transid, long itemCount, int coinCount, int deleteTime, int shopId);

    void onNoticeSent(int paused, int effect, int luckInfo, int sender);

    void onSpeakChanged(int roomId, int totalGifts);

    void onRecommend(int msgId);

    void onLevelChanged(int isCardTimeOut, int msState, int msgId);

    void onDurationChanged(int msgId, int isForbidden);

    void onLikeModel(int msgId, RoomLikeModel model);

    void onPeerLeft(PeerRelation peerInfo);

    void onPeerJoined(PeerRelation peerInfo);

    void onCostChanged(int msgId, int mainWaiter);

    void onMagicEffect(int msgId, int userId, int effectId, int second);

    void onSwitchChanged(int roomId, int seatId, String title, int coinCount, String giftWall, boolean hasText);

    void onIdsLoaded(int roomType, List<Integer> ids);

    void onRecordUpdate(int anim, int itemId, int sender, int giftSeq);

    void onInfoChanged(int code, int isForbidden, int cardTime);

    void onDrawConfigUpdate(int fromId, int roomtype, List<RoomCounters> seats, List<DrawCountConfig> configs);

    /**
     * Same payload type as onAllRoomEvent, but the argument order is (msg, roomId) rather than
     * (roomId, msg).
     */
    void onAllRoomMsg(AllRoomMsg msg, int roomId);

    void onRoomInfo(int msgId, int isC, int memberCount, int capacity, String content);

    void onRectUpdate(int xiaoyu, int mainRtmpId, int bodyX2, int absY2);

    void onSwitched(int msgId);

    void onCodeResult(int isVideoDuo, int xpRoomTheme, int taskStatus);

    void onMemberUpdate(int msgId, MemberInfo memberInfo);

    void onUserTip(int msgId, int seatId, int msgStatus, int duration, String content);

    void onItemsLoaded(boolean fromCache, List<ItemDetail> detail);

    void onMembersUpdate(List<MemberInfo> info);

    void onLikeChanged(int autoResize, int bigwinOn);

    void onStatusSet(int msgId, int listBannerStatus);

    void onKeepKicked(int total);

    void onMemberFull(int msgId, String username, int role, int confId, int itemCount, String content, MemberWealthInfo wealthInData, RoomMemberEntry unreadNoticeCn, int roomType);

    void onTextChanged(int msgId, String curLine);

    void onFlagChanged(int msgId, int ctnt);

    void onCancelled(int msgId, int sid);

    void onGuestChanged(int roomId, int buyUserNum);

    void onNickChanged(int msgId, String template);

    void onMsState(int msgId, int msState, int roomId);

    void onNameUpdate(int msgId, String scrawlName);

    void onIdsUpdate(int targetUid, List<Integer> flatShred);

    void onSize(int posId, int paw, int handResult, int mainRtmpId);

    void onPendingChanged(int pendingState, int q);

    void onVoteUpdate(int textType, int startLen);

    void onEntriesRefresh(int targetUid, List<MemberEntry> xpRoomTheme, boolean mixVideo);

    void onRangeUpdate(int operatorView, int handEdges, int faceX, int faces);

    void onSeatMuted(int msgId, int seatId, int isForceMute);

    void onBanned(int msgId);

    void onReadyStatus(int msgId, int readyStatus);

    void onStartModel(int msgId, ScrawlStartModel model);

    void onSeatRange(int i, int end, int buyUserId, int sType);

    void onSeatClosed(int roomId, int seatId);

    void onSeatsBatch(int roomId, int capacity, SparseIntArray rtmpIds);

    void onSeatLocked(int roomId, int seatId);

    void onGiftSeat(GiftNotifyData data, int mside);

    void onCodeReceived(int code);

    void onPairUpdate(int first, int second);

    void onTripleUpdate(int first, int second, int third);

    void onDetailText(int msgId, int type, int value, int extra, int flag, String text);

    void onCountersUpdate(int roomId, List<RoomCounters> counters);

    void onItemInfo(int msgId, ItemInfo info, int count);

    void onMemberInfo(int msgId, MemberInfo memberInfo);
}
