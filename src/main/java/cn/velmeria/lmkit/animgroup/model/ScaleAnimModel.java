/*
 * Start and end scale factors on each axis for one scaling step, added to BaseAnimModel's timing.
 * AnimGroupXmlParser reads them from fromXScale, fromYScale, toXScale and toYScale, using 0 for
 * any missing or malformed value, so an omitted attribute scales to zero rather than 1.
 */
package cn.velmeria.lmkit.animgroup.model;

public class ScaleAnimModel extends BaseAnimModel {
    private float mFromXScale;
    private float mFromYScale;
    private float mToXScale;
    private float mToYScale;

    @Override
    public String toString() {
        // Appends the base fields through super.toString() for the parser's log.
        return "ScaleAnimModel{" +
                "mFromXScale=" + mFromXScale +
                ", mFromYScale=" + mFromYScale +
                ", mToXScale=" + mToXScale +
                ", mToYScale=" + mToYScale +
                ", mBaseModel=" + super.toString() +
                '}';
    }

    public float getFromXScale() {
        return mFromXScale;
    }

    public float getFromYScale() {
        return mFromYScale;
    }

    public float getToXScale() {
        return mToXScale;
    }

    public float getToYScale() {
        return mToYScale;
    }

    public void setFromXScale(float fromXScale) {
        mFromXScale = fromXScale;
    }

    public void setFromYScale(float fromYScale) {
        mFromYScale = fromYScale;
    }

    public void setToXScale(float toXScale) {
        mToXScale = toXScale;
    }

    public void setToYScale(float toYScale) {
        mToYScale = toYScale;
    }
}
