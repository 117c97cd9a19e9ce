package app.model;

/**
 * Mutable holder for a runnable with its delay, interval, start time and listener. Nothing in this
 * class runs or schedules the action.
 */
public class TimedAction {

    private Runnable action;

    private long delayMillis;

    private long intervalMillis;

    private IntimateRelationRepository listener;


    public Runnable getAction() {
        return action;
    }

    public IntimateRelationRepository getListener() {
        return listener;
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public void setAction(Runnable mAction) {
        this.action = mAction;
    }

    public void setStartedAt(long mStartedAt) {
        this.startedAt = mStartedAt;
    }

    public void setListener(IntimateRelationRepository mListener) {
        this.listener = mListener;
    }

    public void setDelayMillis(long mDelayMillis) {
        this.delayMillis = mDelayMillis;
    }

    public void setIntervalMillis(long mIntervalMillis) {
        this.intervalMillis = mIntervalMillis;
    }

    private long startedAt;
}
