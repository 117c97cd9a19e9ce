/*
 * Pairs a RelativeLayout with a TextView, both set in the constructor and exposed only through
 * getters.
 */
package app.model;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolderPair {

    private RelativeLayout container;

    private TextView label;

    public ViewHolderPair(RelativeLayout container, TextView label) {
        this.container = container;
        this.label = label;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public TextView getLabel() {
        return label;
    }
}
