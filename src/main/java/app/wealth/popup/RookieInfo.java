package app.wealth.popup;

/**
 * Plain holder for a user's rookie-guide state: user id, step, a start time and a remaining
 * duration. Each field is set through its setter and stays zero until then. toString labels the
 * fields with names that differ from the getters.
 */
public class RookieInfo {
    private int userId;
    private int step;
    private long startTime;
    private long leftDuration;

    public long getLeftDuration() {
        return leftDuration;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStep() {
        return step;
    }

    public int getUserId() {
        return userId;
    }

    public void setLeftDuration(long leftDuration) {
        this.leftDuration = leftDuration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "RookieInfo{" +
                "mUserId=" + userId +
                ", mStep=" + step +
                ", mStartDT=" + startTime +
                ", leftDuration=" + leftDuration +
                '}';
    }
}
