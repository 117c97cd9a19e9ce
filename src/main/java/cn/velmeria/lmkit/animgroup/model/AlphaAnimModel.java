/*
 * Start and end alpha of one fade step, added to BaseAnimModel's timing; AnimGroupXmlParser fills
 * them from fromAlpha and toAlpha, with 0 when an attribute is missing or malformed.
 */
package cn.velmeria.lmkit.animgroup.model;

public class AlphaAnimModel extends BaseAnimModel {
    private float mFromAlpha;
    private float mToAlpha;

    @Override
    public String toString() {
        return "AlphaAnimModel{" +
                "mFromAlpha=" + mFromAlpha +
                ", mToAlpha=" + mToAlpha +
                ", mBaseModel=" + super.toString() +
                '}';
    }

    public float getFromAlpha() {
        return mFromAlpha;
    }

    public float getToAlpha() {
        return mToAlpha;
    }

    public void setFromAlpha(float fromAlpha) {
        mFromAlpha = fromAlpha;
    }

    public void setToAlpha(float toAlpha) {
        mToAlpha = toAlpha;
    }
}
