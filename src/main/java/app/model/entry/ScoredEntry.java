/*
 * Carries a title, score, level and count, and orders entries from highest score to lowest.
 */
package app.model.entry;

public class ScoredEntry implements Comparable<ScoredEntry> {

    private String title;
    private int score;
    private int level;
    private int count;

    @Override
    public int compareTo(ScoredEntry entry) {
        // The argument's score comes first to give descending order: scores 10, 30, 20 sort as 30,
        // 20, 10; level and count are ignored.
        return Integer.compare(entry.getScore(), this.score);
    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
