/*
 * Mutable holder for vote limits and progress, with every value set through setters. Only the
 * count and the enabled flag can be read back, and the state starts disabled.
 */
package app.room.vote;

public class VoteState {
    private int maxCount;
    private boolean mEnable = false;
    private int index;
    private int count;
    private int total;

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return mEnable;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enable) {
        mEnable = enable;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
