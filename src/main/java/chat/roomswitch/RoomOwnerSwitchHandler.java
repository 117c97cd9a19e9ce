package chat.roomswitch;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.ui.BaseActivity;

import request.ChatRoomRequest;

/**
 * Room owner switch: the owner invites a member to take over the room (inviteChangeRoom), the
 * invited member gets a countdown dialog (40120284, seconds in arg1) and answers with
 * dealChangeRoom (1 agree, 0 refuse). The switch counts as active from the invitation until it
 * is answered or a room has been joined.
 */
public class RoomOwnerSwitchHandler implements RoomSwitchListener {

    private volatile boolean active;

    /**
     * Invites the member to become the room owner.
     */
    public void setRoomMaster(int peerId) {
        ChatRoomRequest.inviteChangeRoom(peerId);
    }

    /**
     * The invited member's answer from the countdown dialog: 1 agrees, 0 refuses.
     */
    public void handleAction(int opType) {
        active = false;
        ChatRoomRequest.dealChangeRoom(opType);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * A room was joined, so any switch still pending is over.
     */
    public void onRoomJoined(BaseActivity activity) {
        active = false;
    }

    @Override
    public void onMemberInviteChangeRoom(int duration) {
        active = true;
        MessageProxy.sendMessage(40120284, duration, 0);
    }

    @Override
    public void onMemberInviteChangeRoomResult(int opType, int peerId) {
        active = false;
    }

    @Override
    public void onSelfDealChangeRoom(int result, int opType, int roomId) {
        active = false;
    }

    @Override
    public void onSelfInviteChangeRoom(int result, int duration, int inviteId, int roomId) {
        // Only an invitation the server accepted waits for the member's answer.
        active = result == 0;
    }
}
