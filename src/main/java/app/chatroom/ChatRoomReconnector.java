/*
 * Drives automatic rejoining of a chat room after a disconnect, using static state shared by the
 * whole process. startReconnect snapshots the room and some room flags, then tryReconnect issues a
 * join. handleJoinResult either finishes the cycle, stops it with a hint, or schedules
 * retryAfterDelay, which calls tryReconnect again. Each step goes through setState, whose
 * transition rules stop a cancelled cycle from restarting. getRetryHint and getRetryDelay turn the
 * current retry count into UI text and a wait time.
 */
package app.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import app.context.AppContext;
import app.log.Log2;

import app.model.JoinRoom;
import app.model.RoomInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import request.ChatRoomRequest;

import java.util.concurrent.TimeUnit;

/**
 * 聊天室断线重连控制
 */
public class ChatRoomReconnector {
    /**
     * Attempts allowed before giving up; tryReconnect counts the attempt before comparing, so
     * exactly ten joins are sent.
     */
    private static final int MAX_RETRY_COUNT = 10;
    /**
     * Seconds per attempt in the delay computed by getRetryDelay.
     */
    private static final int RETRY_INTERVAL = 10;
    private static final int STATE_IDLE = 1;
    private static final int STATE_CANCEL = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_RETRY_FAILED = 6;
    private static final int STATE_SUCCESS = 7;
    private static final int STATE_JOINING = 5;
    private static final int STATE_RETRY_CANCEL = 8;

    /**
     * Join attempts made in the current cycle; reset to zero only by startReconnect.
     */
    private static int retryCount;

    // 断线重连的状态
    private static int state = STATE_IDLE;

    // 存储重连的房间
    private static RoomInfo room;

    // 存储状态标志,重连成功之后需要恢复这些标志
    private static ChatRoomManager.StateFlags savedRoom;

    /**
     * 执行重新进房
     */
    private static void retryAfterDelay() {
        // READY must be set first because tryReconnect returns unless the state is READY; after a
        // cancel or abort this set is refused, so the scheduled retry does nothing.
        setState(STATE_READY);
        tryReconnect();
    }

    /**
     * 取消重连
     */
    public static void cancelReconnect() {
        // RETRY_CANCEL makes setState refuse any later READY or JOINING, so a retry already
        // scheduled cannot restart joining.
        setState(STATE_RETRY_CANCEL);
        ChatRoomManager.setChatStage(5);
        ChatRoomRequest.exitChatRoom();
        MessageProxy.sendEmptyMessage(40120243);
    }

    /**
     * 尝试重连
     */
    public static void tryReconnect() {
        log("chatRoomReconnectIfNeed, sState = " + state
                + ", sRoom=null?" + (room == null)
                + ", isJoining = " + ChatRoomManager.isStageFinal());

        // 判断是否存在房间,防止意外
        if (state != STATE_READY || room == null || ChatRoomManager.isStageFinal()) {
            return;
        }
        retryCount++;

        MessageProxy.sendEmptyMessage(40120243);

        // 超出重连次数,提示用户退出
        if (retryCount > MAX_RETRY_COUNT) {
            // Clearing room makes any later tryReconnect return at the guard.
            setState(STATE_RETRY_FAILED);
            room = null;
            MessageProxy.sendMessage(40120244,
                    STATE_RETRY_FAILED, R.string.vst_string_chat_room_retry_failed);
            return;
        }
        // Joins only if the JOINING transition is accepted; it is refused when the cycle was
        // cancelled in the meantime.
        if (setState(STATE_JOINING)) {
            log("willJoin");
            // The join request carries only the saved room's id and type, not the rest of the
            // saved RoomInfo.
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setId(room.getId());
            roomInfo.setRoomType(room.getRoomType());
            JoinRoom joinRoom = new JoinRoom(roomInfo);
            joinRoom.setJoinType(62);
            RoomHelper.enterRoom(joinRoom, RoomHelper.getJoinSource(), false);
        }
    }

    /**
     * 重新请求的提示文案
     *
     * @return 提示文案
     */
    public static String getRetryHint() {
        // Checks run in order, so a cancel wins over every count-based text, and count zero is
        // split by network state.
        if (state == STATE_RETRY_CANCEL) {
            return AppContext.getAppContext().getString(R.string.vst_string_chat_room_retry_cancel);
        } else if (retryCount == 0 && !NetworkHelper.isConnected(AppContext.getAppContext())) {
            return AppContext.getAppContext().getString(R.string.vst_string_chat_room_retry_wait_network);
        } else if (retryCount == 0) {
            return AppContext.getAppContext().getString(R.string.chat_room_retry_ready);
        } else if (retryCount > MAX_RETRY_COUNT) {
            return AppContext.getAppContext().getString(R.string.vst_string_chat_room_retry_failed);
        } else {
            // Shows progress as the attempt number and the limit, for example "3" and "10" on the
            // third attempt.
            return AppContext.getAppContext().getString(R.string.vst_string_new_room_connectting_an,
                    String.valueOf(retryCount), String.valueOf(MAX_RETRY_COUNT));
        }
    }

    /**
     * 处理重连逻辑
     *
     * @param result 返回结果
     */
    public static void handleJoinResult(int userId, int result, int micSeatCount) {
        log("handlerRoomRetryIfNeed, result = " + result);
        // 这里不是正常的重连流程,跳过处理
        if (state != STATE_JOINING) {
            return;
        }
        // 重连失败提示文案
        int hintRes = -1;

        // Each listed non-zero result picks a hint and ends the cycle; any other code keeps
        // hintRes at -1 and leads to a timed retry.
        switch (result) {
            case 22:
                hintRes = R.string.vst_string_chat_room_join_failed_blacklist;
                break;
            case 28:
                hintRes = R.string.chat_room_limit_password_tip;
                break;
            case 29:
                hintRes = R.string.vst_string_user_in_sys_blacklist_for_into_chat_room_an;
                // 针对房主的进房提示
                if (userId == MasterManager.getMasterId()) {
                    hintRes = R.string.chat_room_in_sys_blacklist_by_create;
                }
                break;
            case 43:
                hintRes = R.string.chat_room_limit_friend_tip_1;
                break;
            case 52:
                hintRes = R.string.chat_room_not_been_invite;
                break;
            case 60:
                hintRes = R.string.vst_string_chat_room_join_failed_blacklist_for_owner;
                break;
            case 1040003:
                hintRes = R.string.vst_string_room_change_give_flower_tips;
                break;
            case 1100034:
                hintRes = R.string.vst_string_chat_room_limit_family_join_error;
                break;
            default:
                break;
        }

        // 进房成功
        if (hintRes == -1 && result == 0) {
            // The state is JOINING here because of the guard above, so this branch depends on
            // whether the rejoined room's mic seat count differs from the stored count.
            if (isReconnecting() && micSeatCount != RoomUIManager.getMicSeatCount()) {
                Activity activity = AppContext.getTopActivity();
                if (ActivityHelper.isActivityRunning(activity)) {

                    // 显示对话框提示用户
                    Dispatcher.runOnUiThread(() -> showRetryDialog(activity, userId));
                }
                // SUCCESS is set before IDLE because setState refuses IDLE while the state is
                // JOINING.
                setState(STATE_SUCCESS);
                setState(STATE_IDLE);
            } else {
                // Restores the manager mode, audio and danmaku flags captured by startReconnect,
                // and only once, since the snapshot is then cleared.
                if (savedRoom != null) {
                    ChatRoomManager.setManagerMode(savedRoom.managerMode);
                    ChatRoomManager.setAudioEnabled(savedRoom.pendingRecord);
                    DanmakuPlugin.setDanmakuTempOpen(savedRoom.danmakuOn);
                    savedRoom = null;
                }
                setState(STATE_SUCCESS);
                setState(STATE_IDLE);
                RoomUIManager.setMicSeatCount(micSeatCount);
                MessageProxy.sendEmptyMessage(40120058);
            }
        }

        // 强制退出
        if (hintRes != -1) {
            setState(STATE_RETRY_FAILED);
            room = null;
            MessageProxy.sendMessage(40120244,
                    STATE_RETRY_FAILED, hintRes);
        } else {
            // 如果不是强制退出的话,按照一定时间重连
            if (result != 0) {
                Dispatcher.runOnScheduledThread(ChatRoomReconnector::retryAfterDelay,
                        getRetryDelay(), TimeUnit.SECONDS);
            }
        }
        // 广播进房结果
        MessageProxy.sendMessage(40120241, result);
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {
        MessageProxy.sendEmptyMessage(40120004);
        MessageProxy.sendEmptyMessage(40120016);
        ChatRoomRequest.exitChatRoom();
        dialog.dismiss();
    }

    private static void onDialogConfirm(int userId, DialogInterface dialog, int which) {
        MessageProxy.sendEmptyMessage(40120033);
        MessageProxy.sendEmptyMessage(40120016);
        MessageProxy.sendMessage(40120341, userId);
        dialog.dismiss();
    }

    /**
     * 显示提示框
     */
    private static void showRetryDialog(Activity activity, int userId) {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(RoomUIManager.getShutdownMessage(6));
        builder.setNegativeButton(AppContext.getAppContext().getString(R.string.common_cancel),
                ChatRoomReconnector::onDialogCancel);
        builder.setPositiveButton(AppContext.getAppContext().getString(R.string.vst_string_common_ok),
                (dialog, which) -> onDialogConfirm(userId, dialog, which));
        Dialog alertDialog = builder.create();
        // The dialog cannot be dismissed by back or outside touch, so one of the two buttons must
        // be chosen.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public static void log(String info) {
        Log2.error("ChatRoomReconnect", info, false);
    }

    /**
     * 设置断线重连的状态
     *
     * @param newState 新的状态
     * @return 是否成功切换
     */
    public static synchronized boolean setState(int newState) {
        switch (newState) {
            case STATE_IDLE:
                if (state != STATE_JOINING) {
                    state = newState;
                }
                break;
            case STATE_READY:
            case STATE_JOINING:
                if (state != STATE_RETRY_CANCEL && state != STATE_CANCEL) {
                    state = newState;
                }
                break;
            default:
                state = newState;
        }
        log("setState, state = " + newState);
        return state == newState;
    }

    /**
     * 开始断线重连
     *
     * @param curRoom 当前房间
     */
    public static void startReconnect(RoomInfo curRoom) {
        log("startReconnect");
        // Only one cycle can run; a call made while any other state is set is ignored.
        if (state != STATE_IDLE) {
            return;
        }
        setState(STATE_READY);
        room = curRoom;
        retryCount = 0;

        // Snapshot of flags that handleJoinResult restores when a rejoin succeeds without a mic
        // seat change.
        savedRoom = new ChatRoomManager.StateFlags();
        savedRoom.managerMode = ChatRoomManager.isInManagerMode();
        savedRoom.pendingRecord = ChatRoomManager.isPendingRecord();
        savedRoom.danmakuOn = DanmakuPlugin.isDanmakuTempOpen();

        AppServices.releaseAll();
        MessageProxy.sendEmptyMessage(40120239);

        // When offline or the user is not online, the state stays READY with no join sent, so a
        // later tryReconnect call can still start the attempt.
        if (NetworkHelper.isConnected(AppContext.getAppContext()) && MasterManager.isUserOnline()) {
            tryReconnect();
        }
    }

    /**
     * 获取重连的间隔
     *
     * @return 倒计时间隔
     */
    public static int getRetryDelay() {
        // Equals retryCount times ten seconds, for example 30 seconds after the third attempt, and
        // 0 while no attempt has been made.
        return (retryCount - 1) * RETRY_INTERVAL + RETRY_INTERVAL;
    }

    /**
     * 判断当前是否处于空闲状态
     *
     * @return 是否空闲
     */
    public static boolean isIdle() {
        return state == STATE_IDLE;
    }

    /**
     * 判断是否正在重连
     */
    public static boolean isReconnecting() {
        // READY counts as reconnecting too, including a cycle waiting for the network.
        return state == STATE_READY || state == STATE_JOINING;
    }

    /**
     * 置空断线重连标志位
     */
    public static void reset() {
        setState(STATE_IDLE);
    }

    /**
     * 设置断线重连状态为取消
     */
    public static void abort() {
        setState(STATE_CANCEL);
    }
}
