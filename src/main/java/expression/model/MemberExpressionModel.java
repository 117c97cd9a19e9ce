/*
 * Holds two Displayable expressions for a member, one shown often and one ordinary. Each is set
 * and read on its own, and either stays null until set.
 */
package expression.model;

import java.io.Serializable;

import app.ui.anim.Displayable;

/**
 * 成员动画相关
 */
public class MemberExpressionModel implements Serializable {

    /**常用表情*/
    private Displayable mOftenShowExpression;
    /**普通表情*/
    private Displayable mCommonExpression;

    public Displayable getCommonExpression() {
        return mCommonExpression;
    }

    public Displayable getOftenShowExpression() {
        return mOftenShowExpression;
    }

    public void setCommonExpression(Displayable commonExpression) {
        mCommonExpression = commonExpression;
    }

    public void setOftenShowExpression(Displayable oftenShowExpression) {
        mOftenShowExpression = oftenShowExpression;
    }

    @Override
    public String toString() {
        // Uses each expression's own toString and prints null for an unset one.
        return "MemberExpressionModel{" +
                "mOftenShowExpression=" + mOftenShowExpression +
                ", mCommonExpression=" + mCommonExpression +
                '}';
    }
}
