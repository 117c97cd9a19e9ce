package app.matchgame;

/**
 * One member's share of the heart progress: its progress and the seconds it has left.
 */
public class HeartProgressItem {

    private int userId;
    private int progress;
    private int timeLeft;

    public int getUserId() {
        return userId;
    }

    public int getProgress() {
        return progress;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }
}
