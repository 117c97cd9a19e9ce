package app.matchgame;

/**
 * One seat's remaining choose time, sent once a second while the countdown timer runs.
 */
public class CountdownInfo {

    private final int row;
    private final int col;
    private final int remainingSeconds;

    public CountdownInfo(int row, int col, int remainingSeconds) {
        this.row = row;
        this.col = col;
        this.remainingSeconds = remainingSeconds;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }
}
