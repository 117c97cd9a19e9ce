/*
 * A basic Displayable expression holding an id, a name, a type, a weight, an animation time and a
 * movement speed. getTitle returns the name, and getIcon always returns null, so callers that show
 * icons must handle a missing drawable. ExpressionDetail builds on this class.
 */
package expression.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.ui.anim.Displayable;

public class ExpressionModel implements Displayable {

    private int mExpressionID;//表情ID
    private String mExpressionName;//表情名称
    private int mExpressionType;//表情类型
    private int mWeight;//表情权重
    private int mTime;//动画时长
    /**
     * No setter exists and the copy constructor skips this field, so every instance keeps 375.
     */
    private int mSpeed = 375;//移动速度：375 宽的屏幕上每秒移过的点数


    public ExpressionModel() {
    }

    /**
     * Copies the id, name, type, weight and time through the source's getters; passing null throws
     * NullPointerException.
     */
    public ExpressionModel(ExpressionModel expressionModel) {
        mExpressionID = expressionModel.getExpressionId();
        mExpressionName = expressionModel.getTitle();
        mExpressionType = expressionModel.getExpressionType();
        mWeight = expressionModel.getWeight();
        mTime = expressionModel.getTime();
    }

    @Override
    public Drawable getIcon(Context context) {
        return null;
    }

    public int getExpressionId() {
        return mExpressionID;
    }

    public int getExpressionType() {
        return mExpressionType;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public int getTime() {
        return mTime;
    }

    public int getWeight() {
        return mWeight;
    }

    public void setExpressionId(int expressionID) {
        mExpressionID = expressionID;
    }

    public void setExpressionName(String expressionName) {
        mExpressionName = expressionName;
    }

    public void setExpressionType(int expressionType) {
        mExpressionType = expressionType;
    }

    public void setTime(int time) {
        mTime = time;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }

    @Override
    public String getTitle() {
        return mExpressionName;
    }

    /**
     * The speed is left out of this text.
     */
    @Override
    public String toString() {
        return "ExpressionModel{" +
                "mExpressionID=" + mExpressionID +
                ", mExpressionName='" + mExpressionName + '\'' +
                ", mExpressionType=" + mExpressionType +
                ", mWeight=" + mWeight +
                ", mTime=" + mTime +
                '}';
    }
}
