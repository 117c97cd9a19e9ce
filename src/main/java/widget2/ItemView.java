/*
 * Inflates a stored layout resource id into a new view on request.
 */
package widget2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemView extends ListItem {

    private int layoutId;

    public ItemView(int layoutId) {
        this.layoutId = layoutId;
    }

    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        // False applies the parent's layout params but leaves attaching the view to the caller.
        return inflater.inflate(layoutId, parent, false);
    }

}
