package group;

import android.view.View;

/**
 * Data-binding adapters that show a view while a condition holds and remove it (GONE) otherwise.
 */
public final class FirstWithdrawIndicatorHelper {

    private FirstWithdrawIndicatorHelper() {
    }

    /** The first-withdrawal badge of a withdrawal option. */
    public static void bindIndicator(View view, boolean visible) {
        setVisible(view, visible);
    }

    /** An empty-list placeholder, shown while the list is empty. */
    public static void setEmptyVisible(View view, boolean isEmpty) {
        setVisible(view, isEmpty);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
