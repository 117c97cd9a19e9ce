/*
 * Start and end angles plus the pivot point of one rotation step, added to BaseAnimModel's timing.
 * AnimGroupXmlParser fills all four from the fromDegrees, toDegrees, pivotX and pivotY attributes,
 * each 0 when missing or malformed, so an absent pivot means 0, 0.
 */
package cn.velmeria.lmkit.animgroup.model;

public class RotateAnimModel extends BaseAnimModel {
    protected float mPivotX;
    protected float mPivotY;
    private float mFromDegrees;
    private float mToDegrees;

    @Override
    public String toString() {
        // The base fields are appended last through super.toString(); the parser logs this text.
        return "RotateAnimModel{" +
                "mPivotX=" + mPivotX +
                ", mPivotY=" + mPivotY +
                ", mFromDegrees=" + mFromDegrees +
                ", mToDegrees=" + mToDegrees +
                ", mBaseModel=" + super.toString() +
                '}';
    }

    public float getFromDegrees() {
        return mFromDegrees;
    }

    public float getPivotX() {
        return mPivotX;
    }

    public float getPivotY() {
        return mPivotY;
    }

    public float getToDegrees() {
        return mToDegrees;
    }

    public void setFromDegrees(float fromDegrees) {
        mFromDegrees = fromDegrees;
    }

    public void setPivotX(float pivotX) {
        mPivotX = pivotX;
    }

    public void setPivotY(float pivotY) {
        mPivotY = pivotY;
    }

    public void setToDegrees(float toDegrees) {
        mToDegrees = toDegrees;
    }
}
