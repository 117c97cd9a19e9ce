/*
 * Orders ExpressionModel items by ascending getWeight, using Integer.compare rather than
 * subtraction.
 */
package app.sorting;

import java.util.Comparator;

import expression.model.ExpressionModel;

public class IndexComparator implements Comparator<ExpressionModel> {

    @Override
    public int compare(ExpressionModel o1, ExpressionModel o2) {
        return Integer.compare(o1.getWeight(), o2.getWeight());
    }
}
