/*
 * Snapshot of a room's live state, filled through setters: open or closed, limit type, member
 * count, room type and last update time. Every field starts at 0 or false, and nothing here
 * compares or refreshes values, so lastUpdateDT holds whatever the caller last stored.
 */
package app.model;

public class RoomOnlineInfo {
    private long roomId;
    private boolean open;
    private int limitType;
    private int memberCount;
    private int roomType;
    private long lastUpdateDT;
    private boolean loaded = false;

    public long getLastUpdateDT() {
        return lastUpdateDT;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Stored as given; no unit conversion or clock is applied here.
     */
    public void setLastUpdateDT(long lastUpdateDT) {
        this.lastUpdateDT = lastUpdateDT;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @Override public String toString() {
        return "RoomOnlineInfo{" +
                "mRoomId=" + roomId +
                ", mIsOpen=" + open +
                ", mLimitType=" + limitType +
                ", mMemberCount=" + memberCount +
                ", mRoomType=" + roomType +
                ", mLastUpdateDT=" + lastUpdateDT +
                '}';
    }
}
