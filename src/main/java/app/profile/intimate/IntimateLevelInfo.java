/*
 * A mutable level record with five int fields; only score and level can be read back, while
 * experience, rank and total can only be set.
 */
package app.profile.intimate;

public class IntimateLevelInfo {
    private int experience;
    private int level;
    private int rank;
    private int score;
    private int total;

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }


    public void setTotal(int total) {
        this.total = total;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
