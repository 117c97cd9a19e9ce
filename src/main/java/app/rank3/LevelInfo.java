/*
 * Simple bean for a rank, a level and a name.
 */
package app.rank3;

public class LevelInfo {
    private int rank;
    private int level;
    private String name;

    public int getRank() {
        return rank;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        // Returns an empty string for an unset name, so callers need no null check.
        return name == null ? "" : name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }
}
