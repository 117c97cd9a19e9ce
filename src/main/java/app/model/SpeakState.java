/*
 * Mutable holder of a forbid duration, the previous forbid duration, time spent and a start speak
 * date, with getters, setters and a toString of all four.
 */
package app.model;

public class SpeakState {
    private int mForbidDuration;

    /**
     * Starts at -1 while the other fields start at 0, so a stored 0 can be told apart from a value
     * never set.
     */
    private int mLastForbidDuration = -1;

    private int mTimeSpent;

    private long mStartSpeakDate;

    public int getForbidDuration() {
        return mForbidDuration;
    }

    public int getLastForbidDuration() {
        return mLastForbidDuration;
    }

    public long getStartSpeakDate() {
        return mStartSpeakDate;
    }

    public int getTimeSpent() {
        return mTimeSpent;
    }

    public void setForbidDuration(int forbidDuration) {
        this.mForbidDuration = forbidDuration;
    }

    public void setLastForbidDuration(int lastForbidDuration) {
        this.mLastForbidDuration = lastForbidDuration;
    }

    public void setStartSpeakDate(long startSpeakDate) {
        this.mStartSpeakDate = startSpeakDate;
    }

    public void setTimeSpent(int timeSpent) {
        this.mTimeSpent = timeSpent;
    }

    @Override
    public String toString() {
        return "SpeakState{" + "mForbidDuration=" + mForbidDuration + ", mLastForbidDuration=" + mLastForbidDuration + ", mTimeSpent=" + mTimeSpent + ", mStartSpeakDate=" + mStartSpeakDate + '}';
    }
}
