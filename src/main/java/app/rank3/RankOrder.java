/*
 * Carries a user id, order id and rank value read from a JSON object, plus a separately settable
 * extra value.
 */
package app.rank3;

import org.json.JSONObject;

public class RankOrder {
    private int userId;
    private int orderId;
    private int rankValue;
    private int extra;

    /**
     * optInt yields 0 for a missing or non-numeric key, so {"user_id":12} gives user 12 with order
     * and rank 0; extra is not read here.
     */
    public static RankOrder parse(JSONObject obj) {
        int uid = obj.optInt("user_id");
        int oid = obj.optInt("order_id");
        int rank = obj.optInt("rank_value");
        RankOrder rankOrder = new RankOrder();
        rankOrder.setUserId(uid);
        rankOrder.setOrderId(oid);
        rankOrder.setRankValue(rank);
        return rankOrder;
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

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setRankValue(int rankValue) {
        this.rankValue = rankValue;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
