/*
 * Carries the server's answer to a room join: room identity, owner, member count and list, seats,
 * likes and timing values. The full constructor fills most fields, and autoSeat and joinSource are
 * set afterwards. Being Serializable lets it be passed whole wherever Java serialization is used.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class JoinRoomResponseParam implements Serializable {
    private int roomId;
    private String roomName;
    private int ownerId;
    private int memberNum;
    private String topic;
    /**
     * Stored by reference; the list is neither copied nor wrapped, so the caller's later changes
     * show through getMemberInfoList. Serializing the object needs the list and its MemberInfo
     * items to be serializable.
     */
    private List<MemberInfo> memberInfoList;
    private int roomType;
    private int seatsNum;
    private int likeCount;
    private int forbidTimeout;
    private int autoSeat;
    private int roomRegRegion;
    private int joinSource;

    /**
     * Leaves every field at 0 or null, the list included.
     */
    public JoinRoomResponseParam() {
    }

    public JoinRoomResponseParam(int roomId, String roomName, int ownerId, int memberNum,
                                 String topic, List<MemberInfo> memberInfoList, int roomType, int seatsNum, int likeCount,
                                 int forbidTimeout, int roomRegRegion) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.ownerId = ownerId;
        this.memberNum = memberNum;
        this.topic = topic;
        this.memberInfoList = memberInfoList;
        this.roomType = roomType;
        this.seatsNum = seatsNum;
        this.likeCount = likeCount;
        this.forbidTimeout = forbidTimeout;
        this.roomRegRegion = roomRegRegion;
    }

    /**
     * Returns this, so it can be chained onto the constructor; the other setters here return void.
     */
    public JoinRoomResponseParam setJoinSource(int joinSource) {
        this.joinSource = joinSource;
        return this;
    }

    public int getAutoSeat() {
        return autoSeat;
    }

    public int getForbidTimeout() {
        return forbidTimeout;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<MemberInfo> getMemberInfoList() {
        return memberInfoList;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomRegRegion() {
        return roomRegRegion;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSeatsNum() {
        return seatsNum;
    }

    public int getJoinSource() {
        return joinSource;
    }

    public void setAutoSeat(int autoSeat) {
        this.autoSeat = autoSeat;
    }

    public void setForbidTimeout(int forbidTimeout) {
        this.forbidTimeout = forbidTimeout;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Prints the whole member list through the list's own toString. joinSource is not printed.
     */
    @Override public String toString() {
        return "JoinRoomResponseParam{" +
                "mRoomId=" + roomId +
                ", mRoomName='" + roomName + '\'' +
                ", mOwnerId=" + ownerId +
                ", mMemberNum=" + memberNum +
                ", mTopic='" + topic + '\'' +
                ", mMemberInfoList=" + memberInfoList +
                ", mRoomType=" + roomType +
                ", mSeatsNum=" + seatsNum +
                ", mLikeCount=" + likeCount +
                ", mForbidTimeout=" + forbidTimeout +
                ", mAutoSeat=" + autoSeat +
                ", mRoomRegRegion=" + roomRegRegion +
                '}';
    }
}
