/*
 * Implements the room video event listener: it reconciles pushed member video and screen-share
 * lists with local state, and forwards results of the local user's own video operations. A full
 * member list is treated as a snapshot. Users the engine still tracks who are missing from it are
 * cancelled, or the local user's own video is stopped. Each sharing remote member is then checked
 * for whether its display must be (re)bound. Seat flags (sharing, hidden, shown) are read through
 * two lookups, and outcomes reach the UI as MessageProxy messages, with pending TransactionManager
 * transactions ended by string key.
 */
package app.config2;

import app.chatroom.AppServices;
import app.chatroom.ChatRoomManager;
import app.chatroom.RoomUIManager;
import app.common.NotificationHelper;
import app.log.Log2;
import app.model.MemberInfo;
import app.toast.ToastUtil;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import videoinfo.JoinVideoResult;
import videoinfo.MemberEntry;
import videoinfo.VideoCaptureInfo;
import videochat.VideoManager;

import request.ChatRoomRequest;

import java.util.List;

public class RoomVideoCallback implements VideoEventListener {
    @SuppressWarnings("AlibabaMethodTooLong")
    @Override
    public void onMemberVideoStateChange(int roomId, List<MemberEntry> memberEntries, boolean full) {
        // With a full list, anyone in the engine's user list but absent from memberEntries is
        // treated as having stopped, so the reconciliation below runs only in that case.
        if (full) {
            List<Integer> pendingJoinList = VideoManager.getUserIdList();
            // While recording, the display of every tracked remote user is stopped through a
            // request before reconciling.
            if (RoomUIManager.isRecording()) {
                for (int pendingJoinMemberId : pendingJoinList) {
                    if (pendingJoinMemberId != MasterManager.getMasterId()) {
                        ChatRoomRequest.stopVideoDisplay(pendingJoinMemberId);
                    }
                }
            }
            boolean isSending = VideoManager.isSelfSharingActive();//正在推自己的屏幕
            if (isSending) {
                // Adding the local id lets the removal step below decide self-sharing too: if the
                // incoming list lacks it, the local video is stopped.
                if (!pendingJoinList.contains(MasterManager.getMasterId())) {
                    pendingJoinList.add(MasterManager.getMasterId());
                }
            }
            // 去掉本次列表中仍然存在的用户
            for (MemberEntry memberEntry : memberEntries) {
                // Integer.valueOf forces List.remove(Object). Removing user 7 from [5, 7] yields
                // [5], whereas remove(int) would treat 7 as an index and throw.
                pendingJoinList.remove(Integer.valueOf(memberEntry.getUserId()));
            }
            if (pendingJoinList.size() > 0) {
                int userId;
                for (int i = 0; i < pendingJoinList.size(); i++) {
                    userId = pendingJoinList.get(i);
                    // Remote leftovers are cancelled and their seats marked not sharing and
                    // hidden. The local id instead stops the own video and posts a message
                    // carrying that id.
                    if (userId != MasterManager.getMasterId()) {
                        VideoManager.cancelVideoJoin(userId);
                        MemberInfo memberInfo = ChatRoomManager.getSeat(userId);
                        if (memberInfo != null) {
                            memberInfo.setSharingVideo(false);
                            memberInfo.setVideoHidden(true);
                        }
                    } else {
                        VideoManager.stopSelfVideo();
                        MessageProxy.sendMessage(40122010, userId);
                    }
                }
            }
        }
        // Runs for every entry whether or not the list is full; the full flag only matters inside
        // the rebind check.
        for (MemberEntry member : memberEntries) {
            if (member.isSharing()) { // 视频数据流开始
                // 接收到推流的userId非当前登录用户
                if (member.getUserId() != MasterManager.getMasterId()) {
                    // needRebind starts from the entry's display flag. The seat flags are
                    // consulted only when that is false, the list is full and a seat is found;
                    // otherwise it stays false.
                    boolean needRebind = member.isDisplay();
                    // 判断是否需要重新绑定
                    if (!needRebind) {
                        MemberInfo memberInfo = findMember(member.getUserId());
                        if (memberInfo != null && full) {
                            Log2.info("onMemberVideo", "member isSharingVideo = " + memberInfo.isSharingVideo() + " isVideoHidden = " + memberInfo.isVideoHidden());
                            // Sharing and hidden means the user was deliberately hidden, so the
                            // entry is skipped. Example: full list, isDisplay false, seat sharing
                            // and not hidden gives stopVideoDisplay, then rebind; seat not sharing
                            // gives rebind without a stop.
                            if (memberInfo.isSharingVideo() && memberInfo.isVideoHidden()) {
                                continue;
                            }
                            if (memberInfo.isSharingVideo()) {//说明观众在推流
                                if (!memberInfo.isVideoHidden()) {
                                    VideoManager.stopVideoDisplay(member.getUserId());
                                    needRebind = true;
                                }
                            } else {
                                needRebind = true;
                            }
                        }
                    }
                    if (needRebind) {
                        VideoManager.addToUserList(member.getUserId());//发送可以连视频的信息进 ui
                        MessageProxy.sendMessage(40122009, member.getUserId());
                    }
                }
            } else {
                // A non-sharing entry stops the own video or cancels the remote join, and in both
                // cases sends video order 1 for that user.
                if (member.getUserId() == MasterManager.getMasterId()) {
                    VideoManager.stopSelfVideo();
                } else {
                    VideoManager.cancelVideoJoin(member.getUserId());
                }
                ChatRoomVideoHelper.sendVideoOrder(member.getUserId(), 1);
            }
        }
        // Posted after every call, including for an empty list.
        MessageProxy.sendEmptyMessage(40122033);
    }


    @Override
    public void onSelfStartVideoDisplay(int result, JoinVideoResult joinVideoResult) {
        // joinUid stays 0 when the result, its list or its first element is missing, so the
        // transaction key becomes "key_join_video0". For user 42 it is "key_join_video42".
        int joinUid = 0;
        try {
            joinUid = joinVideoResult.getVideoDisplayingInfos().get(0).getUserId();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // On a non-zero result the transaction ends with null instead of the result object.
        TransactionManager.endTransaction("key_join_video" + joinUid, result == 0 ? joinVideoResult : null);
        MessageProxy.sendMessage(40122014, result, joinUid);
    }

    @Override
    public void onSelfStartScreenVideoCapture(int result, VideoCaptureInfo videoCaptureInfo) {
        // Unlike the join-display callback, the capture info is passed whatever the result.
        TransactionManager.endTransaction("key_start_share_screen", videoCaptureInfo);
        MessageProxy.sendMessage(40122030, result, videoCaptureInfo);
    }

    @Override
    public void onSelfStartVideoCapture(int result, VideoCaptureInfo videoCaptureInfo) {
        TransactionManager.endTransaction("key_start_video", videoCaptureInfo);
        MessageProxy.sendMessage(40122013, result, videoCaptureInfo);
    }

    @Override
    public void onSelfStopVideoCapture(int result, int roomId, int userId, int peerId) {
        // On failure only a toast is shown and no message carries this peerId.
        if (result == 0) {
            MessageProxy.sendMessage(40122016, peerId);
        } else {
            ToastUtil.showToastRes(R.string.stop_video_capture_failed);
        }
    }

    @Override
    public void onMemberScreenVideoStateChange(int roomId, int managerId, List<MemberEntry> userList, boolean full) {
        for (MemberEntry member : userList) {
            if (member.isSharing()) { // 视频数据流开始
                // 接收到推流的userId非当前登录用户
                if (member.getUserId() != MasterManager.getMasterId()) {
                    boolean needRebind = member.isDisplay();
                    // 判断是否需要重新绑定
                    if (!needRebind) {
                        MemberInfo memberInfo = findMember(member.getUserId());
                        if (memberInfo != null && full) {
                            if (memberInfo.isVideoShown() && memberInfo.isVideoHidden()) continue;
                            if (memberInfo.isVideoShown()) {//说明观众在推流
                                if (!memberInfo.isVideoHidden()) {
                                    VideoManager.stopVideoDisplay(member.getUserId());
                                    needRebind = true;
                                }
                            } else {
                                needRebind = true;
                            }
                        }
                    }
                    if (needRebind) {
                        VideoStateHelper.setEnabled(true);
                        VideoManager.addToUserList(member.getUserId());//发送可以连视频的信息进 ui
                        MessageProxy.sendMessage(40122009, member.getUserId());
                    }
                }
            } else {
                VideoStateHelper.setEnabled(false);
                // The local user's screen share ended: a message with the own id is posted rather
                // than stopping the camera video.
                if (member.getUserId() == MasterManager.getMasterId()) {
                    // The notification appears only when managerId differs from our own user id.
                    if (managerId != MasterManager.getMasterId()) {
                        NotificationHelper.showRoomClosedNotification();
                    }
                    MessageProxy.sendMessage(40122026, member.getUserId());
                } else {
                    VideoManager.cancelVideoJoin(member.getUserId());
                }
            }
        }
    }

    @Override
    public void onMemberScreenVideoInvite(int roomId, int peerId, int opType, int managerId, int reason) {
        // opType 1 posts one message. Any other opType posts a second message unless reason is 3,
        // in which case nothing is sent.
        if (opType == 1) {
            MessageProxy.sendMessage(40122027, peerId, managerId);
        } else {
            if (reason != 3) {
                MessageProxy.sendMessage(40122028, peerId, managerId);
            }
        }

    }

    @Override
    public void onSelfStopVideoDisplay(int result, int roomId, int userId, List<Integer> memberIds) {
        // Failed results and null lists are ignored. The room and user ids are not used here.
        if (result != 0 || memberIds == null) {
            return;
        }
        // Each listed member's seat, when present, is marked hidden before one notification
        // message is posted.
        for (int memberId : memberIds) {
            MemberInfo memberInfo = ChatRoomManager.getSeat(memberId);
            if (memberInfo != null) {
                memberInfo.setVideoHidden(true);
            }
        }
        MessageProxy.sendMessage(40122006);
    }

    @Override
    public void onMemberVideoInvite(int roomId, int peerId, int opType, int managerId, int cancelManagerId) {
        if (opType == 1) {
            MessageProxy.sendMessage(40122001, peerId, managerId);
        } else {
            MessageProxy.sendMessage(40122019, peerId, managerId);
        }
    }

    /**
     * Looks seats up through the session cache, whereas other handlers here use
     * ChatRoomManager.getSeat.
     */
    private MemberInfo findMember(int userId) {
        return AppServices.getSessionCache().findSeatByUser(userId);
    }

    @Override
    public void onSelfVideoInvite(int result, int roomId, int userId, int peerId, int opType) {
        MessageProxy.sendMessage(40122002, result);
    }

    @Override
    public void onSelfStopScreenVideoCapture(int result, int roomId, int userId, int peerId) {
        // Posts the same message id as a successful camera-capture stop, regardless of result.
        MessageProxy.sendMessage(40122016, peerId);
    }

    @Override
    public void onSelfScreenVideoInvite(int result, int roomId, int userId, int peerId, int opType) {
        MessageProxy.sendMessage(40122029, result);
    }
}
