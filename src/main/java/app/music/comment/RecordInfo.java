/*
 * Holds one user's score record, filled in through setters and read through getters. isSameRecord
 * decides whether two records match by comparing a subset of their fields.
 */
package app.music.comment;

public class RecordInfo {

    private long userId;
    private String name;
    private int score;
    private int rank;
    private int type;
    private int count;
    private int level;
    private long timestamp;

    /**
     * Two records match on user id, level, timestamp, name and score only. Rank, count and type
     * are ignored, so records that differ only in those still match. Null or any object that is
     * not a RecordInfo gives false.
     */
    public boolean isSameRecord(Object other) {
        if (!(other instanceof RecordInfo)) {
            return false;
        }

        RecordInfo record = (RecordInfo) other;
        // The checks run in this order and stop at the first mismatch. The name check calls equals
        // on the other record's name, so a null name there throws NullPointerException once user
        // id, level and timestamp all match.
        return record.getUserId() == this.getUserId() &&
                record.getLevel() == this.getLevel() &&
                record.getTimestamp() == this.getTimestamp() &&
                record.getName().equals(this.getName()) &&
                record.getScore() == this.getScore();
    }

    public int getCount() {
        return count;
    }

    public int getRank() {
        return rank;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getLevel() {
        return level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUserId(long userid) {
        this.userId = userid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String uname) {
        this.name = uname;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
