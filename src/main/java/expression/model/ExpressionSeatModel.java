/*
 * Holds one expression's id, resource id, name and drawable resource id, none of which change
 * after construction, and exposes the name and icon through Displayable so UI code can show it.
 */
package expression.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.ui.anim.Displayable;

public class ExpressionSeatModel implements Displayable {


    private int mExpressionId;
    private int mResId;
    private String mExpressionName;
    private int mDrawableResId;

    /**
     * Argument order differs from field order: the drawable id comes third and the name last, so
     * swapping the two int ids compiles but shows the wrong icon.
     */
    public ExpressionSeatModel(int id, int resId, int drawableResId, String expressionName) {
        mExpressionId = id;
        mResId = resId;
        mExpressionName = expressionName;
        mDrawableResId = drawableResId;
    }

    public ExpressionSeatModel(ExpressionSeatModel expressionModel) {
        mExpressionId = expressionModel.getExpressionId();
        mResId = expressionModel.getResId();
        mExpressionName = expressionModel.getTitle();
        mDrawableResId = expressionModel.getDrawableResId();
    }

    @Override
    public Drawable getIcon(Context context) {
        // The drawable is loaded from resources on every call, not cached.
        return context.getResources().getDrawable(mDrawableResId);
    }

    public int getExpressionId() {
        return mExpressionId;
    }

    public int getDrawableResId() {
        return mDrawableResId;
    }

    public int getResId() {
        return mResId;
    }

    @Override
    public String getTitle() {
        return mExpressionName;
    }

    @Override
    public String toString() {
        // The drawable resource id is left out of this text.
        return "ExpressionSeatModel{" +
                "mExpressionId=" + mExpressionId +
                ", mResId=" + mResId +
                ", mExpressionName='" + mExpressionName + '\'' +
                '}';
    }
}
