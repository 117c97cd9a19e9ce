/*
 * A Serializable pair of an animation file name and its duration, with plain getters and setters
 * and a toString showing both; the fields stay null and 0 until set.
 */
package expression.model;

import java.io.Serializable;

public class MagicAnimInfo implements Serializable {
    private String mFileName;
    private int mDuration;

    public int getDuration() {
        return mDuration;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    @Override
    public String toString() {
        return "MagicAnimInfo{" +
                "mFileName='" + mFileName + '\'' +
                ", mDuration=" + mDuration +
                '}';
    }
}
