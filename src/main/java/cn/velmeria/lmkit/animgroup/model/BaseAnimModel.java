package cn.velmeria.lmkit.animgroup.model;

/**
 * Timing shared by every animation step of a group: duration and start offset (ms), how often
 * and how it repeats, what it keeps after it ends, and its easing.
 */
public class BaseAnimModel {
    private long mDuration;
    /** 1 = forwards (keep the end state), 2 = backwards (show the start state before starting), -1 = unknown */
    private int mFillMode;
    private int mRepeatCount;
    /** 1 = restart, 2 = reverse */
    private int mRepeatMode;
    /** 0 = default, 1 = easeIn, 2 = easeOut, 3 = easeInOut */
    private int mEasingFunction;
    private long mStartOffset;

    @Override
    public String toString() {
        return "BaseAnimModel{" +
                "mDuration=" + mDuration +
                ", mFillMode=" + mFillMode +
                ", mRepeatCount=" + mRepeatCount +
                ", mRepeatMode=" + mRepeatMode +
                ", mEasingFunction=" + mEasingFunction +
                ", mStartOffset=" + mStartOffset +
                '}';
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public int getFillMode() {
        return mFillMode;
    }

    public void setFillMode(int fillMode) {
        mFillMode = fillMode;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public int getRepeatMode() {
        return mRepeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
    }

    public int getEasingFunction() {
        return mEasingFunction;
    }

    public void setEasingFunction(int easingFunction) {
        mEasingFunction = easingFunction;
    }

    public long getStartOffset() {
        return mStartOffset;
    }

    public void setStartOffset(long startOffset) {
        mStartOffset = startOffset;
    }
}
