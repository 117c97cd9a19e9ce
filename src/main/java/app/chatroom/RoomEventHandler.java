/*
 * Receives room network responses. Each handler checks the result code, with 0 as success, and
 * updates caches, room managers or the temp database. It then ends any pending TransactionManager
 * request and rebroadcasts the result through MessageProxy for the UI.
 */
package app.chatroom;

import app.database.TempDatabase;
import app.db2.RoomInfoTable;
import app.room.list.RoomsListManager;
import app.toast.ToastUtil;

import app.model.BeckonInfo;
import app.model.ExtendedRoom;
import app.model.RoomInfo;
import app.model.RoomInfo2;
import app.model.RoomOnlineInfo;
import app.model.RoomSpecialFocusInfo;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.pengpeng.R;

import network.ping.NetworkPingHelper;

import ping2.PingLostRate;

import roomtopic.manager.RoomTopicManager;

import java.util.List;

/**
 * 聊天室事件处理类
 * <p>
 * 本类负责处理聊天室网络回调事件
 */
public class RoomEventHandler implements RoomCommonResponse {

    @Override
    public void onQueryBeckonCnt(int result, BeckonInfo beckon) {
        // Only a successful beckon count for the logged-in user is broadcast.
        if (result == 0 && beckon.getUserId() == MasterManager.getMasterId()) {
            MessageProxy.sendMessage(40120291, beckon);
        }
    }

    @Override
    public void onGetRoomOnlineInfo(int result, RoomOnlineInfo info) {
        if (DebugConfig.isEnabled()) {
            ChatRoomManager.logChatRoom("----------onGetRoomOnlineInfo(), result:" + result + ", info:" + info.toString());
        }

        // Both 0 and 1100000 count as usable results for caching the online info.
        if (result == 0 || result == 1100000) {
            RoomsListManager.cacheRoomProperty(info);
        }
    }

    @Override
    public void onSaveChatRoomSetting(int result, int userId, RoomInfo2 roomInfo) {
        // Logs before checking the result; the broadcast and the topic reset below run on failure
        // too.
        ChatRoomManager.logChatRoom("----------onSaveChatRoomSetting(), result:" + result + ", uid:" + userId + ", info:" + roomInfo.toString());
        if (result == 0) {
            RoomInfoManager.updateRoomInfo(userId, roomInfo);
        }
        MessageProxy.sendMessage(40120035, result);

        // 清空当前话题
        RoomTopicManager.INSTANCE.setCurrentTopic(null);
    }

    @Override
    public void onGetChatRoomInfo(int result, RoomInfo2 roomInfo) {
        ChatRoomManager.logChatRoom("----------onGetChatRoomInfo(), result:" + result + ", info:" + roomInfo.toString());
        if (result == 0) {
            roomInfo.setLastRefreshDT(System.currentTimeMillis());
            // The favorite count is taken from the record RoomInfoManager returns for this owner,
            // so the fresh info keeps that value.
            roomInfo.setFavoriteCount(RoomInfoManager.requestRoomInfo(roomInfo.getOwnerId(), null, false).getFavoriteCount());

            //缓存房间信息
            RoomInfoManager.cacheRoomInfo(roomInfo);
            RoomInfoManager.ensureMasterRoomName();
            // The background id is copied only for the current room's owner, and not while the
            // stored background id is 999.
            if (roomInfo.getOwnerId() == ChatRoomManager.getCurrentRoom().getOwnerId() &&
                    ChatRoomManager.getRoomBgId() != 999) {
                ChatRoomManager.setRoomBgId(roomInfo.getRoomBgId());
            }
            RoomInfo2 roomInfo2 = new RoomInfo2(roomInfo);
            DatabaseManager.getDataTable(TempDatabase.class, RoomInfoTable.class).saveRoomInfo(roomInfo2);
        } else {
            // On failure the room is still marked refreshed, without changing cached data.
            RoomInfoManager.markRefreshed(roomInfo.getRoomId());
        }
        // Ends the request keyed by owner id on both paths, so waiters are released. For example
        // owner 1234 gives "1234_getChatRoomInfo".
        TransactionManager.endTransaction(String.format("%s_getChatRoomInfo", roomInfo.getOwnerId()), roomInfo);
        MessageProxy.sendMessage(40120037, result, roomInfo.getOwnerId());
    }

    @Override
    public void onQueryRoomPropertyInfo(int result, ExtendedRoom info) {
        // The key uses the room id cast to int; a failed result completes the transaction with
        // null.
        TransactionManager.endTransaction(RoomsListManager.getRoomPropertyKey((int) info.getId()), result != 0 ? null : info);
    }

    @Override
    public void onSelfChatroomPraise(int result) {
        if (result == 0) {
            RoomUIManager.startLikeCountdown();
        } else if (result == 1020062) {
            ToastUtil.showToastRes(R.string.vst_string_common_Illegal_likes);
        }
        MessageProxy.sendMessage(40120056, result);
    }

    @Override
    public void onInviteFriendJoinRoom(int result) {
        ChatRoomManager.logChatRoom("----------onInviteFriendJoinRoom(), result:" + result);
        MessageProxy.sendMessage(40120036, result);
    }

    @Override
    public void onBeckonUser(int result, int roomId) {
        if (result == 0) {
            MessageProxy.sendMessage(40120292, roomId);
        }
    }

    @Override
    public void onGetMyRoomList(int result, int type, int currentPage, List<RoomInfo> roomList, int pageNo) {
        ChatRoomManager.logChatRoom("----------onGetMyRoomList(), result:" + result + ", type:" + type + ", size:" + roomList.size());
    }

    @Override
    public void onMusicNetworkStat(int result, List<PingLostRate> list) {
        if (result == 0) {
            // Music stats go to the ping helper with type 2; audio stats below use type 1.
            NetworkPingHelper.INSTANCE.pingPrimary(2, list);
        }
    }

    @Override
    public void onSelfChatroomReport(int result, int roomId, int userId, int reportType) {
        MessageProxy.sendMessage(40120087, result, reportType);
    }

    @Override
    public void onGetSpecialFocusFriendRoomList(int result, List<RoomSpecialFocusInfo> memberList) {
        if (result == 0) {
            RoomsListManager.onMembersChanged(memberList);
        }
    }

    @Override
    public void onAudioNetworkStat(int result, List<PingLostRate> list) {
        if (result == 0) {
            NetworkPingHelper.INSTANCE.pingPrimary(1, list);
        }
    }
}
