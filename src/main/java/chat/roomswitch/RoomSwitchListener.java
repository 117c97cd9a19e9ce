package chat.roomswitch;

/**
 * Replies and pushes of the owner's "move the room" invitation: the owner invites the members
 * to follow into another room, each member accepts or refuses.
 */
public interface RoomSwitchListener {
    void onMemberInviteChangeRoom(int duration);

    void onMemberInviteChangeRoomResult(int opType, int peerId);

    void onSelfDealChangeRoom(int result, int opType, int roomId);

    void onSelfInviteChangeRoom(int result, int duration, int inviteId, int roomId);
}
