/*
 * Holds process-wide static state for the current accompany room: the room model, a seconds-based
 * update timestamp, a member queue, a mode and a room type. Event handlers store the room together
 * with the current time, and getCurrentRoomUpdated then adds the seconds since that timestamp to
 * the room's progress and duration and moves the timestamp forward, so each read adds only newly
 * elapsed time. reset and clearCurrentRoom return the state to "no room". A background upload
 * started by downloadAccompanyFile reports back through onFileDownloaded, which either forwards
 * the file path to a chat room request or shows a toast and sends two UI messages.
 */
package chatroom.accompany;

import app.accompany.couple.AccompanyCpResources;
import app.api.ProfileBackgroundWebApi;
import app.chatroom.RoomUIManager;
import app.context.AppContext;
import app.log.Log2;
import app.model.MemberInfo;
import app.model.RoleType;
import app.model3.AccompanyApproachModel;
import app.toast.ToastUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import request.ChatRoomRequest;

public class AccompanyRoomManager {
    /**
     * Null means no room. getCurrentRoomUpdated changes this model in place rather than copying
     * it.
     */
    private static AccompanyApproachModel currentRoom;
    private static boolean ready;
    private static int mode = 1;
    /**
     * Whole seconds since the epoch, stored as int. Zero means there is no baseline yet, so the
     * next update adds nothing and only records the time.
     */
    private static int lastUpdateTime;
    private static List<MemberInfo> seatList;
    /**
     * Created once and never reassigned. reset clears it in place, so any list obtained earlier
     * from getQueue is emptied too.
     */
    private static List<MemberInfo> queue = new ArrayList<>();
    private static RoleType roomType = RoleType.Normal;

    /**
     * Adds the elapsed seconds to both curProgress and duration, then moves the baseline to now.
     * Example: lastUpdateTime 100 and now 130 adds 30 to each field and stores 130, so a second
     * call in the same second adds 0. Returns null, with nothing changed, when no room is set.
     */
    public static AccompanyApproachModel getCurrentRoomUpdated() {
        if (currentRoom != null) {
            int lastTime = 0;
            // With a zero baseline, lastTime stays 0, but the timestamp is still stored on the
            // following line, so time starts counting from this call.
            if (lastUpdateTime != 0) {
                lastTime = (int) (System.currentTimeMillis() / 1000L - lastUpdateTime);
            }
            currentRoom.setCurProgress(currentRoom.getCurProgress() + lastTime);
            currentRoom.setDuration(currentRoom.getDuration() + lastTime);
            lastUpdateTime = (int) (System.currentTimeMillis() / 1000L);
        }

        return currentRoom;
    }

    /**
     * True only when a room exists and its current step has reached the total step.
     */
    public static boolean isMaster() {
        return currentRoom != null && currentRoom.getCurStep() == currentRoom.getTotalStep();
    }

    /**
     * On success, logs the path and passes it to ChatRoomRequest.pictureFight. On failure, shows a
     * toast, clears the stored room notice and sends the same two messages that
     * CoupleRoomEventHandler sends when a description is cleared.
     */
    private static void onFileDownloaded(boolean success, String filepath) {
        if (success) {
            Log2.debug("AccompanyRoomManager  filepath", filepath);
            ChatRoomRequest.pictureFight(filepath);
        } else {
            ToastUtil.showToast(AppContext.getAppContext().getString(R.string.vst_string_chat_room_modify_failed));
            RoomUIManager.setLastRoomNotice("");
            MessageProxy.sendMessage(40120406);
            MessageProxy.sendMessage(40120264);
        }
    }

    /**
     * Unlike clearCurrentRoom, this leaves lastUpdateTime and mode as they were and sends no
     * message.
     */
    public static void reset() {
        setCurrentRoom(null);
        seatList = null;
        getQueue().clear();
        setReady(false);
        roomType = RoleType.Normal;
    }

    /**
     * Uploads under the master's id and name with the fixed value 2. The callback's outcome goes
     * to onFileDownloaded.
     */
    public static void downloadAccompanyFile(String fileName) {
        ProfileBackgroundWebApi.uploadBackground(MasterManager.getMasterId(),
                MasterManager.getMasterName(), fileName, 2, (success, filepath) -> {

                    onFileDownloaded(success, filepath);
                });
    }

    public static List<MemberInfo> getQueue() {
        return queue;
    }

    public static RoleType getRoomType() {
        return roomType;
    }

    public static int getMode() {
        return mode;
    }

    public static Boolean isCurrentRoomType() {
        return isRoomType(getRoomType());
    }

    /**
     * A room type counts as a couple room type when AccompanyCpResources has a background video
     * for it.
     */
    public static Boolean isRoomType(RoleType roomType) {

        return AccompanyCpResources.getCpBackgroundVideo(roomType) != null;
    }

    public static void setCurrentRoom(AccompanyApproachModel currentRoom) {
        AccompanyRoomManager.currentRoom = currentRoom;
    }

    public static void setUpdateTime(int lastUpdateTime) {
        AccompanyRoomManager.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Takes the numeric code and converts it through RoleType.Companion.fromCode.
     */
    public static void setRoomType(int roomType) {
        AccompanyRoomManager.roomType = RoleType.Companion.fromCode(roomType);
    }

    public static void setMode(int mode) {
        AccompanyRoomManager.mode = mode;
    }

    public static void setReady(boolean ready) {
        AccompanyRoomManager.ready = ready;
    }

    /**
     * Clears the room and zeroes the timestamp so a later room starts without a stale baseline,
     * then announces the change. CoupleRoomEventHandler runs the same three steps for reason 4.
     */
    public static void clearCurrentRoom() {
        AccompanyRoomManager.setCurrentRoom(null);
        AccompanyRoomManager.setUpdateTime(0);
        MessageProxy.sendEmptyMessage(40120402);
    }
}
