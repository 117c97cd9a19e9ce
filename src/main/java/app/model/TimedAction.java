package app.model;

/**
 * Mutable holder for a runnable with its delay, interval, start time and listener. Nothing in this
 * class runs or schedules the action. The listener is the gift bulletin the action belongs to.
 */
public class TimedAction {

    private Runnable action;

    private long delayMillis;

    private long intervalMillis;

    private GiftBulletin listener;


    public Runnable getAction() {
        return action;
    }

    public GiftBulletin getListener() {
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

    public void setListener(GiftBulletin mListener) {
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
