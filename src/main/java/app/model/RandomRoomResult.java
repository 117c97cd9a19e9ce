package app.model;

/**
 * Reply to the random room query: the room picked for the user, where it was picked from (its
 * kind) and how to join it.
 */
public class RandomRoomResult {
    private final int userId;
    private final int roomId;
    private final int roomKind;
    private final int joinType;
    private final String roomName;

    public RandomRoomResult(int userId, int roomId, int roomKind, int joinType, String roomName) {
        this.userId = userId;
        this.roomId = roomId;
        this.roomKind = roomKind;
        this.joinType = joinType;
        this.roomName = roomName;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getRoomKind() {
        return roomKind;
    }

    public int getJoinType() {
        return joinType;
    }
}
