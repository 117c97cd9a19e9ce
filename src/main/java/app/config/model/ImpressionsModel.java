/*
 * Serializable impression tag with an id, name, color string, priority, display threshold and a
 * selected flag, all filled through setters.
 */
package app.config.model;

import java.io.Serializable;

public class ImpressionsModel implements Serializable {
    private boolean selected;
    private String impressionsName;
    private int priority;
    private String impressionsColor;
    private int id;
    /**
     * Kept apart from selected; nothing in this class changes it from its false default.
     */
    private boolean checked = false;
    private int displayThreshold;

    public void setDisplayThreshold(int displayThreshold) {
        this.displayThreshold = displayThreshold;
    }

    public void setId(int mId) {
        this.id = mId;
    }

    public void setImpressionsColor(String mImpressionsColor) {
        this.impressionsColor = mImpressionsColor;
    }

    public void setImpressionsName(String mImpressionsName) {
        this.impressionsName = mImpressionsName;
    }

    public void setPriority(int mPriority) {
        this.priority = mPriority;
    }

    public void setSelected(boolean mSelected) {
        this.selected = mSelected;
    }

    /**
     * Debug text uses the label "SingleMatchImpressionsModel" and m-prefixed field names, so log
     * searches must use those labels rather than the class or field names.
     */
    @Override
    public String toString() {
        return "SingleMatchImpressionsModel{" +
                "mId=" + id +
                ", mSelected=" + selected +
                ", mImpressionsName='" + impressionsName + '\'' +
                ", mPriority=" + priority +
                ", mImpressionsColor='" + impressionsColor + '\'' +
                ", mIsChecked='" + checked + '\'' +
                ", mDisplayThreshold='" + displayThreshold + '\'' +
                '}';
    }
}
