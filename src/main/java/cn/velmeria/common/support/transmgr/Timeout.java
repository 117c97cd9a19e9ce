package cn.velmeria.common.support.transmgr;

/**
 * A task that the {@link HashedWheelTimer} runs once its deadline has passed; the task gets the
 * sequence it was made for.
 */
public class Timeout {

    private final int sequence;
    private final long createdMs;
    private final Action<Integer> task;
    private volatile long deadlineMs;

    public Timeout(int sequence, long createdMs, Action<Integer> task) {
        this.sequence = sequence;
        this.createdMs = createdMs;
        this.task = task;
        this.deadlineMs = createdMs;
    }

    public int getSequence() {
        return sequence;
    }

    public long getCreatedMs() {
        return createdMs;
    }

    public long getDeadline() {
        return deadlineMs;
    }

    public void setDeadline(long deadlineMs) {
        this.deadlineMs = deadlineMs;
    }

    void expire() {
        task.run(sequence);
    }
}
