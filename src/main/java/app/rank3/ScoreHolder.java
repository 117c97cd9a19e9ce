/*
 * Wraps a single score that is set once in the constructor and never changed.
 */
package app.rank3;

public class ScoreHolder {
    private int score;

    public ScoreHolder(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
