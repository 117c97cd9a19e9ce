/*
 * Holds one user's ranking row (order id, score, rank, mission items, update time and title) and
 * can absorb another row for the same user through merge.
 */
package app.rank3;

import invitedata.InvitationMissionItem;

import java.util.List;

public class RankEntry {
    private int orderId;
    private int score;
    private int rank;
    private int userId;
    private List<InvitationMissionItem> items;
    private long updateTime;
    private String title;

    public RankEntry() {
    }

    /**
     * Ignores entries for a different user id. Keeps this order id unless it is 0, so 0 merged
     * with 7 gives 7 while 3 stays 3. Score, rank, update time and items are overwritten, and
     * title is left untouched.
     */
    public void merge(RankEntry o) {
        if (o.getUserId() == this.userId) {
            this.orderId = orderId == 0 ? o.getOrderId() : orderId;
            this.score = o.getScore();
            this.rank = o.getRank();
            this.userId = o.getUserId();
            this.updateTime = o.getUpdateTime();
            // Stores the other entry's list reference, so both entries share one list object.
            this.items = o.getItems();
        }
    }

    public RankEntry(int userId) {
        this.userId = userId;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getScore() {
        return score;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public List<InvitationMissionItem> getItems() {
        return items;
    }

    public int getRank() {
        return rank;
    }

    public int getUserId() {
        return userId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setItems(List<InvitationMissionItem> items) {
        this.items = items;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
