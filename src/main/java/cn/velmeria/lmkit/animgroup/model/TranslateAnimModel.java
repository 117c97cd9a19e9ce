/*
 * Start and end offsets on each axis for one movement step, added to BaseAnimModel's timing.
 * AnimGroupXmlParser reads them as plain floats from fromXDelta, fromYDelta, toXDelta and
 * toYDelta; a missing or malformed value becomes 0, and a form such as "50%" fails float parsing
 * and so also becomes 0.
 */
package cn.velmeria.lmkit.animgroup.model;

public class TranslateAnimModel extends BaseAnimModel {
    private float mFromXDelta;
    private float mFromYDelta;
    private float mToXDelta;
    private float mToYDelta;

    @Override
    public String toString() {
        // super.toString() supplies the base fields for the parser's log.
        return "TranslateAnimModel{" +
                "mFromXDelta=" + mFromXDelta +
                ", mFromYDelta=" + mFromYDelta +
                ", mToXDelta=" + mToXDelta +
                ", mToYDelta=" + mToYDelta +
                ", mBaseModel=" + super.toString() +
                '}';
    }

    public float getFromXDelta() {
        return mFromXDelta;
    }

    public float getFromYDelta() {
        return mFromYDelta;
    }

    public float getToXDelta() {
        return mToXDelta;
    }

    public float getToYDelta() {
        return mToYDelta;
    }

    public void setFromXDelta(float fromXDelta) {
        mFromXDelta = fromXDelta;
    }

    public void setFromYDelta(float fromYDelta) {
        mFromYDelta = fromYDelta;
    }

    public void setToXDelta(float toXDelta) {
        mToXDelta = toXDelta;
    }

    public void setToYDelta(float toYDelta) {
        mToYDelta = toYDelta;
    }
}
