package app.model;

public class RoomSpecialFocusInfo {
    private int userId;
    private int roomId;
    private long joinDT;

    /**
     * Takes the room first, then the user, while the fields are declared the other way round.
     */
    public RoomSpecialFocusInfo(int roomId, int userId, long joinDT) {
        this.roomId = roomId;
        this.userId = userId;
        this.joinDT = joinDT;
    }

    public long getJoinDT() {
        return joinDT;
    }

    public int getUserId() {
        return userId;
    }

    @Override public String toString() {
        return "{RoomSpecialFocusInfo:{" +
                "mRoomId: " + roomId +
                ", mUserId: " + userId +
                ", mJoinDT: " + joinDT +
                '}'
                + '}';
    }
}
