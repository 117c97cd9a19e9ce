package app.chatroom;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import request.ChatRoomRequest;

/**
 * The room's speak order (line-up for the mic): the ids of the members waiting, first in line
 * first. The list comes from the server (querySpeakOrderList and its change notices) and is
 * changed in place when members join or leave the line-up.
 */
public class LineUpManager {

    private static final List<Integer> lineUpList = new ArrayList<>();

    /** True while the user's own request to join the line-up is pending. */
    public static boolean selfApplying = false;

    /** The user's own place in the line-up as the server last gave it, 0 when not queued. */
    private static int orderId;

    /** Seconds before the user may join the line-up again; nothing in the room sets it yet. */
    private static int lineUpBanTime;

    /**
     * Asks the server for the current speak order; the answer arrives through setOrderList.
     */
    public static void refreshSpeakOrder() {
        ChatRoomRequest.querySpeakOrderList();
    }

    /**
     * Stops the speak order change notices for this client.
     */
    public static void stopOrderRefresh() {
        ChatRoomRequest.setSubsSpeakerOrderState(false);
    }

    /**
     * Moves a member in the line-up (opType 1: to the top) or takes it out (opType 0).
     */
    public static void changeSpeakOrder(int roomId, int userId, int opType) {
        ChatRoomRequest.operateSpeakOrder(roomId, userId, opType);
    }

    public static void setOrderList(List<Integer> list) {
        synchronized (lineUpList) {
            lineUpList.clear();
            lineUpList.addAll(list);
        }
    }

    /**
     * Appends the member at the end of the line-up unless it is already in it.
     */
    public static void addMember(int userId) {
        synchronized (lineUpList) {
            if (!lineUpList.contains(userId)) {
                lineUpList.add(userId);
            }
        }
    }

    public static void removeMember(int userId) {
        synchronized (lineUpList) {
            lineUpList.remove(Integer.valueOf(userId));
        }
    }

    /**
     * A copy of the line-up, first in line first.
     */
    public static List<Integer> getLineUpList() {
        synchronized (lineUpList) {
            return new ArrayList<>(lineUpList);
        }
    }

    public static boolean isInLineUp(int userId) {
        synchronized (lineUpList) {
            return lineUpList.contains(userId);
        }
    }

    public static boolean isSelfInLineUp() {
        return isInLineUp(MasterManager.getMasterId());
    }

    /**
     * The member's 0-based place in the line-up, or -1 when it is not in it.
     */
    public static int getLineUpPosition(int userId) {
        synchronized (lineUpList) {
            return lineUpList.indexOf(userId);
        }
    }

    public static void setOrderId(int id) {
        orderId = id;
    }

    public static int getLineUpBanTime() {
        return lineUpBanTime;
    }

    /**
     * The user is no longer in the line-up.
     */
    public static void resetSelfState() {
        orderId = 0;
    }

    /**
     * Tells the screens that show the line-up to read it again.
     */
    public static void notifyChanged() {
        MessageProxy.sendMessage(40120071, 0);
    }

    /**
     * Empties the line-up and the user's own line-up state, e.g. when the room is left.
     */
    public static void clear() {
        synchronized (lineUpList) {
            lineUpList.clear();
        }
        orderId = 0;
        selfApplying = false;
    }
}
