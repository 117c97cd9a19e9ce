/*
 * Holds the state of an approach step: a reason code, current and total progress, current and
 * total step, a duration, and two click flags. The constructor fixes the reason and both step
 * counts, which have no setters. Progress, total progress, duration and the flags can change
 * later. Both flags start false until set.
 */
package app.model3;

public class AccompanyApproachModel {

    private int reason;

    private int curProgress;

    private int curStep;

    private int totalProgress;

    private int totalStep;

    private int duration;

    /**
     * 按钮是否可点
     */
    private boolean canClickApproach;

    /**
     * Set independently of canClickApproach, and nothing in this class keeps the two flags
     * consistent with each other.
     */
    private boolean clickApproach;

    public AccompanyApproachModel(int reason, int curProgress, int curStep, int totalProgress, int totalStep, int duration) {
        this.reason = reason;
        this.curProgress = curProgress;
        this.curStep = curStep;
        this.totalProgress = totalProgress;
        this.totalStep = totalStep;
        this.duration = duration;
    }

    public int getCurProgress() {
        return curProgress;
    }

    public int getCurStep() {
        return curStep;
    }

    public int getDuration() {
        return duration;
    }

    public int getReason() {
        return reason;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public boolean isCanClickApproach() {
        return canClickApproach;
    }

    public boolean isClickApproach() {
        return clickApproach;
    }

    public void setCanClickApproach(boolean canClickApproach) {
        this.canClickApproach = canClickApproach;
    }

    public void setClickApproach(boolean clickApproach) {
        this.clickApproach = clickApproach;
    }

    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    @Override
    public String toString() {
        // The printed names use an m prefix and an Is prefix for the flags, so they do not match
        // the field names one to one.
        return "AccompanyApproachModel{" +
                "mReason=" + reason +
                ", mCurProgress=" + curProgress +
                ", mCurStep=" + curStep +
                ", mTotalProgress=" + totalProgress +
                ", mTotalStep=" + totalStep +
                ", mDuration=" + duration +
                ", mIsCanClickApproach=" + canClickApproach +
                ", mIsClickApproach=" + clickApproach +
                '}';
    }
}
