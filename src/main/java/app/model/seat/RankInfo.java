/*
 * Holder of one rank entry whose order id, user id, type, rank value and sort index are set only
 * in the constructor, with getters for all but the type.
 */
package app.model.seat;

public class RankInfo {

    private int orderId;
    private int userId;
    private int type;
    private int rankValue;
    private int sortIndex;

    public RankInfo(int orderId, int userId, int type, int rankValue, int sortIndex) {
        this.orderId = orderId;
        this.userId = userId;
        this.type = type;
        this.rankValue = rankValue;
        this.sortIndex = sortIndex;
    }

    public int getSortIndex() {
        return sortIndex;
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

    @Override
    public String toString() {
        // The text leaves out sortIndex and labels the fields with an m prefix.
        return "RenlaliaRankInfo{" +
                "mOrderId=" + orderId +
                ", mUserId=" + userId +
                ", mType=" + type +
                ", mRankValue=" + rankValue +
                '}';
    }
}
