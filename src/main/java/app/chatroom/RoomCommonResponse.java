package app.chatroom;

import app.model.BeckonInfo;
import app.model.ExtendedRoom;
import app.model.RoomInfo;
import app.model.RoomInfo2;
import app.model.RoomOnlineInfo;
import app.model.RoomSpecialFocusInfo;

import java.util.List;

import ping2.PingLostRate;

/**
 * Room replies that are not tied to the room the user is in: room info and settings, room lists,
 * summons, praise, reports and the network quality lists.
 */
public interface RoomCommonResponse {
    void onQueryBeckonCnt(int result, BeckonInfo beckon);

    void onGetRoomOnlineInfo(int result, RoomOnlineInfo info);

    void onSaveChatRoomSetting(int result, int userId, RoomInfo2 roomInfo);

    void onGetChatRoomInfo(int result, RoomInfo2 roomInfo);

    void onQueryRoomPropertyInfo(int result, ExtendedRoom info);

    void onSelfChatroomPraise(int result);

    void onInviteFriendJoinRoom(int result);

    void onBeckonUser(int result, int roomId);

    void onGetMyRoomList(int result, int type, int maxCount, List<RoomInfo> roomList, int lastUserId);

    void onMusicNetworkStat(int result, List<PingLostRate> list);

    void onSelfChatroomReport(int result, int roomId, int userId, int reportType);

    void onGetSpecialFocusFriendRoomList(int result, List<RoomSpecialFocusInfo> roomList);

    void onAudioNetworkStat(int result, List<PingLostRate> list);
}
