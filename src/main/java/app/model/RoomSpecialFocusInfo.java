/*
 * Immutable record tying a user to a room with the time the user joined. It is Serializable, so it
 * can be stored or passed whole.
 */
package app.model;

import java.io.Serializable;

public class RoomSpecialFocusInfo implements Serializable {
    private int userId;
    private int roomId;
    private long joinDT;

    /**
     * Takes roomId before userId, the reverse of the field order, so argument order matters at
     * call sites.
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

    public int getRoomId() {
        return roomId;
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
