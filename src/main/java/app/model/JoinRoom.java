/*
 * Wraps a room reference together with how it was joined: a join type, an optional related id and
 * name, a room type and a pending flag. Constructors taking an int build a fresh RoomInfo whose id
 * and owner id are both that int, while those taking a RoomInfo reuse the given instance and copy
 * its room type. The accessors and setters simply read and replace these values.
 */
package app.model;

public class JoinRoom {
    private int joinType;
    private RoomInfo room;
    private int relatedId;
    /**
     * Starts as an empty string, so getRelatedName stays non-null unless the four-argument
     * constructor or setRelatedName is given null.
     */
    private String relatedName = "";
    private int roomType;
    private boolean pending;
    private String extraName;

    /**
     * Like every int-id constructor, this leaves roomType at 0, since there is no RoomInfo to read
     * it from.
     */
    public JoinRoom(int id) {
        room = new RoomInfo();
        room.setId(id);
        room.setOwnerId(id);
        joinType = 0;
        relatedId = 0;
        relatedName = "";
    }

    /**
     * The room must be non-null because its room type is read here; the reference itself is
     * stored, so later changes to that object show through getRoom.
     */
    public JoinRoom(RoomInfo room) {
        this.room = room;
        joinType = 0;
        relatedId = 0;
        relatedName = "";
        roomType = room.getRoomType();
    }

    public JoinRoom(RoomInfo room, int joinType) {
        this.room = room;
        this.joinType = joinType;
        relatedId = 0;
        relatedName = "";
        roomType = room.getRoomType();
    }

    public JoinRoom(int id, int type, int relatedId, String relatedName) {
        room = new RoomInfo();
        room.setId(id);
        room.setOwnerId(id);
        joinType = type;
        this.relatedId = relatedId;
        this.relatedName = relatedName;
    }

    public JoinRoom(int id, int type, int relatedId) {
        room = new RoomInfo();
        room.setId(id);
        room.setOwnerId(id);
        joinType = type;
        this.relatedId = relatedId;
        relatedName = "";
    }

    /**
     * Stores extraName in place of a related name; relatedName keeps its empty-string initializer
     * and relatedId stays at 0.
     */
    public JoinRoom(int id, int type, String extraName) {
        room = new RoomInfo();
        room.setId(id);
        room.setOwnerId(id);
        this.joinType = type;
        this.extraName = extraName;
    }

    public JoinRoom(int id, int type) {
        room = new RoomInfo();
        room.setId(id);
        room.setOwnerId(id);
        joinType = type;
        relatedId = 0;
        relatedName = "";
    }

    public int getJoinType() {
        return joinType;
    }

    public int getRelatedId() {
        return relatedId;
    }

    public String getRelatedName() {
        return relatedName;
    }

    public RoomInfo getRoom() {
        return room;
    }

    /**
     * Returns 0 when setRoom has been given null, instead of throwing.
     */
    public long getRoomId() {
        return room != null ? room.getId() : 0L;
    }

    public int getRoomType() {
        return roomType;
    }

    public boolean isPending() {
        return pending;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setRelatedId(int relatedId) {
        this.relatedId = relatedId;
    }

    public void setRelatedName(String relatedName) {
        this.relatedName = relatedName;
    }

    public void setRoom(RoomInfo room) {
        this.room = room;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Prints the room, join type, related id and name, and room type; pending and extraName are
     * not included.
     */
    @Override public String toString() {
        return "JoinRoom{" +
                "mRoom=" + room +
                ", mJoinType=" + joinType +
                ", mRelatedId=" + relatedId +
                ", mRelatedName='" + relatedName + '\'' +
                ", mRoomType=" + roomType +
                '}';
    }
}
