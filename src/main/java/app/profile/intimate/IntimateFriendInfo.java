/*
 * A mutable holder for status, rank, total days, level and score; level can be set but has no
 * getter.
 */
package app.profile.intimate;

public class IntimateFriendInfo {
    private int status;
    private int rank;
    private int totalDays;
    private int level;
    private int score;

    public int getRank() {
        return rank;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True only when status is exactly 1; the result is a boxed Boolean built from a comparison,
     * so it is never null.
     */
    public Boolean isActive() {
        return status == 1;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public int getScore() {
        return score;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalDays(int days) {
        this.totalDays = days;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
