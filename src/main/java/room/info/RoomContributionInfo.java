/*
 * Holds one contribution entry of a room: order, user, room and rank value, with an optional extra
 * string and a settable tag and flag.
 */
package room.info;

/**
 * 房间贡献信息
 */
public class RoomContributionInfo {

    private int orderId;
    private int userId;
    private int roomId;
    private int rankValue;
    private String extra;

    private int tag;
    private boolean flag;

    /**
     * Leaves extra null, and tag and flag at their defaults, 0 and false.
     */
    public RoomContributionInfo(int orderId, int userId, int roomId, int rankValue) {
        this.orderId = orderId;
        this.userId = userId;
        this.roomId = roomId;
        this.rankValue = rankValue;
    }

    public RoomContributionInfo(int orderId, int userId, int roomId, int rankValue, String extra) {
        this.orderId = orderId;
        this.userId = userId;
        this.roomId = roomId;
        this.rankValue = rankValue;
        this.extra = extra;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getRankValue() {
        return rankValue;
    }

    public int getUserId() {
        return userId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Only the four ints appear; extra, tag and flag are left out.
        return "RoomContributionInfo{" +
                "mOrderId=" + orderId +
                ", mUserId=" + userId +
                ", mRoomId=" + roomId +
                ", mRankValue=" + rankValue +
                '}';
    }
}
