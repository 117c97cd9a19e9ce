/*
 * Holds a status with start, end and update times as longs, each with a getter and a setter.
 */
package app.model2;

public class PetTimeRange {
    private int status;
    /**
     * No method here checks that startTime comes before endTime or converts between time units.
     */
    private long startTime;
    private long endTime;
    private long updateTime;

    public PetTimeRange() {
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public int getStatus() {
        return this.status;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
