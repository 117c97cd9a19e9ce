/*
 * Holds an order id, room id, type and rank value, all set once by the constructor. No setter
 * exists, so the values stay as constructed and are read through getters and toString.
 */
package room.info;

@SuppressWarnings("unused")
public class TalriLixInfo {
    private int orderId;
    private int roomId;
    private int type;
    private int rankValue;

    public TalriLixInfo(int orderId, int roomId, int type, int rankValue) {
        this.orderId = orderId;
        this.roomId = roomId;
        this.type = type;
        this.rankValue = rankValue;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getRankValue() {
        return rankValue;
    }

    public int getRoomId() {
        return roomId;
    }

    @Override
    public String toString() {
        // type appears here even though it has no getter.
        return "TalriLixInfo{" +
                "mOrderId=" + orderId +
                ", mRoomId=" + roomId +
                ", mType=" + type +
                ", mRankValue=" + rankValue +
                '}';
    }
}
